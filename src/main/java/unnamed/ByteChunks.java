/*
 * copyOf pads with zeros when length exceeds the array, and throws NegativeArraySizeException for
 * a negative length.
 */
package unnamed;

import java.util.Arrays;

/** Makes byte chunks. */
public final class ByteChunks {
    private ByteChunks() {}

    /** A chunk of its own copy of the first length bytes. */
    public static ByteChunk copyOf(byte[] data, int length) {
        return new ByteChunk(Arrays.copyOf(data, length));
    }
}
