/*
 * Carries per-frame metadata (width, height, rotation, a timestamp in microseconds and a format
 * code) between processes. Either the full constructor sets every value, or the no-argument
 * constructor fixes version 1 and the public fields are assigned afterwards. writeToParcel writes
 * the six values as fields 1 to 6.
 */
package com.google.android.gms.vision.internal.client;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.FrameMetadataParcelCreator;
import unnamed.ResourceIds;

public class FrameMetadataParcel
  implements SafeParcelable
{
  public static final FrameMetadataParcelCreator CREATOR = new FrameMetadataParcelCreator();
  final int version;
  public int width;
  public int height;
  public int rotation;
  public long timestampMicros;
  public int format;
  
  public FrameMetadataParcel(int paramInt1, int paramInt2, int paramInt3, int paramInt4, long paramLong, int paramInt5)
  {
    this.version = paramInt1;
    this.width = paramInt2;
    this.height = paramInt3;
    this.rotation = paramInt4;
    this.timestampMicros = paramLong;
    this.format = paramInt5;
  }
  
  public FrameMetadataParcel()
  {
    // Only version is set here. Width, height, rotation, format and timestampMicros keep Java's
    // default of 0 until assigned.
    this.version = 1;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    int i = ResourceIds.beginObjectHeader(paramParcel, 20293);
    ResourceIds.writeInt(paramParcel, 1, this.version);
    ResourceIds.writeInt(paramParcel, 2, this.width);
    ResourceIds.writeInt(paramParcel, 3, this.height);
    ResourceIds.writeInt(paramParcel, 4, this.rotation);
    // timestampMicros is the one 64-bit field, so it goes through writeLong.
    ResourceIds.writeLong(paramParcel, 5, this.timestampMicros);
    ResourceIds.writeInt(paramParcel, 6, this.format);
    ResourceIds.finishObjectHeader(paramParcel, i);
  }
}
