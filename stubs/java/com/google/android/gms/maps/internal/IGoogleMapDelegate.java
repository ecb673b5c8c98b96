package com.google.android.gms.maps.internal;

import android.os.IInterface;

/** Stand-in for the map renderer's binder for a map; the renderer (a host) is not here. */
public interface IGoogleMapDelegate extends IInterface {
}
