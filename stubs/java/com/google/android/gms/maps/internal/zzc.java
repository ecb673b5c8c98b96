package com.google.android.gms.maps.internal;

import android.os.RemoteException;

/** Stand-in for the map renderer's creator, which hands out the factories' delegates. */
public interface zzc {
    ICameraUpdateFactoryDelegate zzye() throws RemoteException;

    IBitmapDescriptorFactoryDelegate zzyf() throws RemoteException;
}
