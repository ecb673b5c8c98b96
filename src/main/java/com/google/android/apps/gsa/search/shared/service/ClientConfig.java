package com.google.android.apps.gsa.search.shared.service;

/** How a client connects to the search service: its name and feature flags. */
public final class ClientConfig {
    public final long flags;
    public final String serviceName;

    public ClientConfig(long flags, String serviceName) {
        this.flags = flags;
        this.serviceName = serviceName;
    }
}
