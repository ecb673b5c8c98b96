/*
 * Keeps a single process-wide camera-update delegate, which MapsInitializer.installFactories sets
 * through setDelegate. A later call replaces the earlier delegate.
 */
package com.google.android.gms.maps;

import com.google.android.gms.common.internal.zzv;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;

public final class CameraUpdateFactory
{
  private static ICameraUpdateFactoryDelegate cameraUpdateFactoryDelegate;
  
  public static void setDelegate(ICameraUpdateFactoryDelegate delegate)
  {
    cameraUpdateFactoryDelegate = zzv.zzy(delegate);
  }
}
