package com.google.android.gms.maps.model;

import android.os.RemoteException;

/** Stand-in for Play services' unchecked wrapper of a failed call to the map renderer. */
public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
