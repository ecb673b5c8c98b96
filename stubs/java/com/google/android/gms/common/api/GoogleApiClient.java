package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Play services' client connection (GoogleApiClient), through which an app reaches
 * the platform's services. There is no platform service here: connecting only marks the client
 * as connected.
 */
public class GoogleApiClient {

    private boolean mConnected;

    private GoogleApiClient() {
    }

    public void connect() {
        mConnected = true;
    }

    public boolean isConnected() {
        return mConnected;
    }

    /** Builds a client for the given context. */
    public static class Builder {
        public Builder(Context context) {
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
