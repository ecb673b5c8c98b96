package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' client connection (GoogleApiClient), through which an app reaches
 * the platform's services. There is no platform service here: connecting only marks the client
 * as connected and tells its connection callbacks; it never fails.
 */
public class GoogleApiClient {

    private final List<ConnectionCallbacks> mCallbacks;
    private boolean mConnected;

    private GoogleApiClient(List<ConnectionCallbacks> callbacks) {
        mCallbacks = callbacks;
    }

    public void connect() {
        mConnected = true;
        for (ConnectionCallbacks callbacks : mCallbacks) {
            // Called at once on the caller's thread with a null hint; Play services' client
            // connects asynchronously and delivers this callback later.
            callbacks.onConnected(null);
        }
    }

    public void disconnect() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    /** Connecting takes no time here. */
    public boolean isConnecting() {
        return false;
    }

    /** Told when the client has connected. */
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    /** Told when the client could not connect. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Builds a client for the given context. */
    public static class Builder {
        private final List<ConnectionCallbacks> mCallbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        /** No service is reached here, so the API is not kept. */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mCallbacks.add(callbacks);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mCallbacks);
        }
    }
}
