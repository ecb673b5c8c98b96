/*
 * Starts from an empty Update and sets its client settings by building the builder passed in; the
 * byte argument is ignored.
 */
package unnamed;

/** Builds the update of a client's settings. */
public final class SettingsUpdateBuilder extends ProtoBuilder<UpdateSettingsRequest.Update> {
    public SettingsUpdateBuilder(byte unused) {
        super(new UpdateSettingsRequest.Update());
    }

    public void setClientSettings(ClientSettingsBuilder settings) {
        instance.clientSettings = settings.build();
    }
}
