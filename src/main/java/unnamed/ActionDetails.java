/*
 * A ProtoMessage with a shared empty DEFAULT_INSTANCE; newMessage returns a fresh empty
 * ActionDetails on each call, never the shared one.
 */
package unnamed;

/** The details of a user's action on a card. */
public final class ActionDetails extends ProtoMessage {
    public static final ActionDetails DEFAULT_INSTANCE = new ActionDetails();

    @Override
    public ConfigProtoBytes newMessage() {
        return new ActionDetails();
    }
}
