/*
 * Wraps an IGoogleMapDelegate, passing it through zzv.zzy once at construction and keeping the
 * result in a final field.
 */
package com.google.android.gms.maps;

import com.google.android.gms.common.internal.zzv;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;

public final class GoogleMap
{
  private final IGoogleMapDelegate mapDelegate;
  
  protected GoogleMap(IGoogleMapDelegate map)
  {
    this.mapDelegate = zzv.zzy(map);
  }
}
