/*
 * Gives each builder a fresh, empty NotificationArgs; the byte argument is not used.
 */
package unnamed;

/** Reads a notification for Cast devices. */
public final class NotificationArgsBuilder extends LiteBuilder<NotificationArgs> {
    public NotificationArgsBuilder(byte unused) {
        super(new NotificationArgs());
    }
}
