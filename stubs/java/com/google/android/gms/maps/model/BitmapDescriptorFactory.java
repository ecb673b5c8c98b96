package com.google.android.gms.maps.model;

import com.google.android.gms.maps.internal.IBitmapDescriptorFactoryDelegate;

/** Stand-in for Play services' maker of marker images; it keeps the renderer's delegate. */
public final class BitmapDescriptorFactory {
    private static IBitmapDescriptorFactoryDelegate sDelegate;

    private BitmapDescriptorFactory() {}

    public static void zza(IBitmapDescriptorFactoryDelegate delegate) {
        sDelegate = delegate;
    }
}
