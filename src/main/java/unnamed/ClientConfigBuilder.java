/*
 * Callers set the public fields directly, then build() passes them as they are to ClientConfig;
 * unset fields go as null or 0.
 */
package unnamed;

import com.google.android.apps.gsa.search.shared.service.ClientConfig;

/** Builds how a client presents itself to the search service from the fields set on it. */
public final class ClientConfigBuilder {
    public ClientType clientType;
    public long flags;
    public String clientName;
    public String serviceName;

    public ClientConfig build() {
        return new ClientConfig(clientType, flags, clientName, serviceName);
    }
}
