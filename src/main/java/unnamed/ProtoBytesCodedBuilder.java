/*
 * Gives a caller a fixed-size buffer to fill through output; build() first asks the output to
 * confirm that no space is left, then returns an immutable copy of the buffer.
 */
package unnamed;

/** Bytes of a known size, written through a coded output. */
public final class ProtoBytesCodedBuilder {
    public final CodedOutput output;
    private final byte[] buffer;

    ProtoBytesCodedBuilder(int size) {
        buffer = new byte[size];
        output = new CodedOutput(buffer);
    }

    public ProtoBytes build() {
        output.output.checkNoSpaceLeft();
        return ProtoBytes.copyFrom(buffer);
    }
}
