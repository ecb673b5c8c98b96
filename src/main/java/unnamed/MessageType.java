/*
 * Only one type exists, LANGUAGE_PACK_QUEUED = 1; values returns a copy, so callers cannot change
 * the shared array.
 */
package unnamed;

/** The types of the search service's messages, numbered from 1. */
public final class MessageType {
    public static final int LANGUAGE_PACK_QUEUED = 1;

    private static final int[] VALUES = {LANGUAGE_PACK_QUEUED};

    private MessageType() {
    }

    /** Every type, in order, so that values()[type - 1] == type. */
    public static int[] values() {
        return VALUES.clone();
    }
}
