package com.google.android.gms.car;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the car library's entry point. The car connection is Play services' client; the car
 * here is the host that drives the projection, so the client is connected once it connects.
 */
public final class Car {
    private Car() {}

    /** Told when the car connects (with its connection type) and disconnects. */
    public interface CarConnectionListener {
        void onConnected(int connectionType);

        void onDisconnected();
    }

    public static GoogleApiClient buildGoogleApiClientForCar(Context context,
            GoogleApiClient.OnConnectionFailedListener failedListener, CarConnectionListener listener) {
        // failedListener and onDisconnected go unused here, and the connection type is always 0.
        return new GoogleApiClient.Builder(context)
                .addConnectionCallbacks((Bundle hint) -> listener.onConnected(0))
                .build();
    }
}
