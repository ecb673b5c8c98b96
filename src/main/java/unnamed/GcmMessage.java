package unnamed;

/**
 * A push message as the search service gets it. Bits of hasBits: 1 sender, 2 message id,
 * 4 rawData, 8 rawDataBase64.
 */
public final class GcmMessage {
    /** The key of this message among a request's extensions. */
    public static final Object extension = GcmMessage.class;

    public int hasBits;
    public String sender = "";
    public String messageId = "";
    public byte[] rawData = new byte[0];
    public String rawDataBase64 = "";
}
