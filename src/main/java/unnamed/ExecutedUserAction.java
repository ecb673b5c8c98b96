/*
 * newMessage returns a new, empty ExecutedUserAction on each call.
 */
package unnamed;

/** An action that the user took on a card. */
public final class ExecutedUserAction extends ProtoMessage {
    @Override
    public ConfigProtoBytes newMessage() {
        return new ExecutedUserAction();
    }
}
