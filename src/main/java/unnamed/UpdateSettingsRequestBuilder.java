/*
 * Collects updates into one request. Each add builds the given builder and appends the result.
 */
package unnamed;

/** Builds an Assistant settings update. */
public final class UpdateSettingsRequestBuilder extends ProtoBuilder<UpdateSettingsRequest> {
    public UpdateSettingsRequestBuilder(byte unused) {
        super(new UpdateSettingsRequest());
    }

    public void add(ProtoBuilder<UpdateSettingsRequest.Update> update) {
        instance.updates.add(update.build());
    }

    public void setSettingsUpdate(SettingsUpdateBuilder update) {
        // The same as add, since a SettingsUpdateBuilder is a builder of one Update.
        add(update);
    }
}
