/*
 * Holds the array it was given without copying it; ByteChunks.copyOf is what makes a copy.
 */
package unnamed;

/** A chunk of audio bytes. */
public final class ByteChunk {
    public final byte[] bytes;

    ByteChunk(byte[] bytes) {
        this.bytes = bytes;
    }
}
