/*
 * Builds settings by writing fields straight into a fresh settings instance held by the base
 * builder; setClient returns nothing, so its calls do not chain.
 */
package unnamed;

/** Builds a client's Assistant settings. */
public final class ClientSettingsBuilder extends ProtoBuilder<ClientSettings> {
    public ClientSettingsBuilder(byte unused) {
        super(new ClientSettings());
    }

    public void setClient(ClientType client) {
        instance.client = client;
    }
}
