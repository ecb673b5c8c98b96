/*
 * Holds the client type, flag bits, client name and service name that describe a search-service
 * client; all four are final and set once by the constructor.
 */
package com.google.android.apps.gsa.search.shared.service;

import unnamed.ClientType;

/** How a client presents itself to the search service: its type, flags, name and service. */
public final class ClientConfig {
    public final ClientType clientType;
    public final long flags;
    public final String clientName;
    public final String serviceName;

    public ClientConfig(ClientType clientType, long flags, String clientName, String serviceName) {
        this.clientType = clientType;
        this.flags = flags;
        this.clientName = clientName;
        this.serviceName = serviceName;
    }
}
