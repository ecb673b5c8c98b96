/*
 * Starts every builder from a new, empty request parameter; the byte argument is not used.
 */
package unnamed;

/** Builds the parameters of an Assistant notification request. */
public final class NotificationRequestParamBuilder extends LiteBuilder<NotificationRequestParam> {
    public NotificationRequestParamBuilder(byte unused) {
        super(new NotificationRequestParam());
    }
}
