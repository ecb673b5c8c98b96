package unnamed;

/** Makes the empty message that parcelled bytes are read into. */
public interface LiteRegistry {
    /**
     * It declares a single method, so a lambda or method reference can supply the message.
     */
    ConfigProtoBytes newMessage();
}
