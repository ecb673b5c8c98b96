package unnamed;

import com.google.android.apps.gsa.search.shared.service.ClientConfig;

/** Builds a ClientConfig from the fields set on it. */
public final class ClientConfigBuilder {
    public long flags;
    public String serviceName;

    public ClientConfig build() {
        return new ClientConfig(flags, serviceName);
    }
}
