package com.google.android.gms.maps.internal;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

/**
 * Stand-in for the lookup of the map renderer in Play services. The renderer is a host that is not
 * rebuilt: its delegates here are plain binders that draw nothing.
 */
public final class zzy {
    private zzy() {}

    public static zzc zzaG(Context context) throws GooglePlayServicesNotAvailableException {
        // One plain Binder serves both delegates, and this lookup never throws, unlike Play
        // services' lookup of the renderer.
        Binder binder = new Binder();
        return new zzc() {
            @Override
            public ICameraUpdateFactoryDelegate zzye() {
                return () -> binder;
            }

            @Override
            public IBitmapDescriptorFactoryDelegate zzyf() {
                return () -> binder;
            }
        };
    }
}
