package com.google.android.gms.maps.internal;

import android.os.IInterface;

/** Stand-in for the map renderer's binder for a Street View panorama; the renderer (a host) is not here. */
public interface IStreetViewPanoramaDelegate extends IInterface {
}
