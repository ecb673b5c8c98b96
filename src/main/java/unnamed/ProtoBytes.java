/*
 * Wraps a byte array so holders can't change it: the array is cloned on the way in and on the way
 * out, and equals and hashCode compare contents, so two instances with the same bytes are equal
 * and can key a map.
 */
package unnamed;

import java.util.Arrays;

/** An immutable run of bytes in a message. */
public final class ProtoBytes {
    private final byte[] bytes;

    /**
     * Keeps the array without cloning it; only copyFrom calls this, and it passes a fresh clone.
     */
    private ProtoBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ProtoBytes copyFrom(byte[] bytes) {
        return new ProtoBytes(bytes.clone());
    }

    public static ProtoBytesCodedBuilder newCodedBuilder(int size) {
        return new ProtoBytesCodedBuilder(size);
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ProtoBytes && Arrays.equals(bytes, ((ProtoBytes) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
