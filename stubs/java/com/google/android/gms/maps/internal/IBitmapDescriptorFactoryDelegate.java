package com.google.android.gms.maps.internal;

import android.os.IInterface;

/** Stand-in for the map renderer's binder for the marker images of a map; the renderer (a host) is not here. */
public interface IBitmapDescriptorFactoryDelegate extends IInterface {
}
