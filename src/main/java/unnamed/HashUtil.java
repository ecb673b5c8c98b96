/*
 * Hashes a byte array to a 64-bit FNV-1a value; an empty array returns the starting constant
 * unchanged.
 */
package unnamed;

/** 64-bit FNV-1a hashes. */
public final class HashUtil {
    private HashUtil() {
    }

    public static long hash(byte[] bytes) {
        long hash = 0xcbf29ce484222325L;
        for (byte b : bytes) {
            // Masking with 0xff mixes each byte in as unsigned, so a byte of -1 contributes 255.
            hash = (hash ^ (b & 0xff)) * 0x100000001b3L;
        }
        return hash;
    }
}
