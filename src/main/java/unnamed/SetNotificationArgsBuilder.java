/*
 * A builder that starts from a new, empty SetNotificationArgs; its byte argument is not used.
 */
package unnamed;

/** Reads a notification push. */
public final class SetNotificationArgsBuilder extends LiteBuilder<SetNotificationArgs> {
    public SetNotificationArgsBuilder(byte unused) {
        super(new SetNotificationArgs());
    }
}
