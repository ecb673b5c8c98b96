/*
 * Sets up the map factories once per process. initialize gets a zzc through zzy.zzaG and hands it
 * to installFactories. installFactories then sets the camera-update delegate and the
 * bitmap-descriptor delegate, in that order.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.internal.zzv;
import com.google.android.gms.maps.internal.zzc;
import com.google.android.gms.maps.internal.zzy;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class MapsInitializer
{
  private static boolean initialized = false;
  
  public static void installFactories(zzc delegateCreator)
  {
    try
    {
      CameraUpdateFactory.setDelegate(delegateCreator.zzye());
      BitmapDescriptorFactory.zza(delegateCreator.zzyf());
      return;
    }
    catch (RemoteException e)
    {
      // The RemoteException is wrapped so callers need not declare it. If zzyf fails, the camera
      // delegate set just before stays in place.
      throw new RuntimeRemoteException(e);
    }
  }
  
  public static synchronized int initialize(Context context)
  {
    int result = 0;
    zzv.zzb(context, "Context is null");
    if (!initialized)
    {
      zzc delegateCreator;
      try
      {
        delegateCreator = zzy.zzaG(context);
      }
      catch (GooglePlayServicesNotAvailableException e)
      {
        // Returns the error code without setting initialized, so a later call tries again. Success
        // and repeat calls both return 0.
        return e.errorCode;
      }
      installFactories(delegateCreator);
      initialized = true;
    }
    return result;
  }
}
