package unnamed;

import com.google.android.apps.gsa.search.shared.service.ClientConfig;

/** Builds how a client presents itself to the search service. */
public final class ClientConfigBuilder {
    public ClientType clientType;
    public long flags;
    public String clientName;

    public ClientConfig build() {
        return new ClientConfig(clientType, flags, clientName);
    }
}
