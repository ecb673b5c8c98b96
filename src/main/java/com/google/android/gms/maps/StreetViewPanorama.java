/*
 * Holds an IStreetViewPanoramaDelegate, run once through zzv.zzy in the constructor and stored in
 * a final field.
 */
package com.google.android.gms.maps;

import com.google.android.gms.common.internal.zzv;
import com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate;

public class StreetViewPanorama
{
  private final IStreetViewPanoramaDelegate streetViewDelegate;
  
  protected StreetViewPanorama(IStreetViewPanoramaDelegate panorama)
  {
    this.streetViewDelegate = zzv.zzy(panorama);
  }
}
