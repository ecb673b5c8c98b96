/*
 * Rebuilds a FrameMetadataParcel from a parcel. It reads tagged fields until the end position that
 * zza.zzaX returns, then builds the object from whatever values it found.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.vision.internal.client.FrameMetadataParcel;

/** Reads a FrameMetadataParcel back from the fields that its writeToParcel writes. */
public class FrameMetadataParcelCreator implements Parcelable.Creator<FrameMetadataParcel> {
    @Override
    public FrameMetadataParcel createFromParcel(Parcel parcel) {
        // Fields missing from the parcel stay at these zeros. For example, a parcel that holds
        // only ids 2 and 3 gives a frame with just width and height set.
        int version = 0;
        int width = 0;
        int height = 0;
        int rotation = 0;
        long timestampMicros = 0L;
        int format = 0;
        int end = zza.zzaX(parcel);
        while (parcel.dataPosition() < end) {
            int header = zza.zzaW(parcel);
            // The value of zza.zzda(header) picks the field. Ids outside 1 to 6 go to zza.zzb and
            // set nothing, and an id seen twice keeps its last value.
            switch (zza.zzda(header)) {
                case 1: version = zza.zzg(parcel, header); break;
                case 2: width = zza.zzg(parcel, header); break;
                case 3: height = zza.zzg(parcel, header); break;
                case 4: rotation = zza.zzg(parcel, header); break;
                // Id 5 is the only field read with zza.zzi, and it goes into a long.
                case 5: timestampMicros = zza.zzi(parcel, header); break;
                case 6: format = zza.zzg(parcel, header); break;
                default: zza.zzb(parcel, header);
            }
        }
        zza.ensureAtEnd(parcel, end);
        return new FrameMetadataParcel(version, width, height, rotation, timestampMicros, format);
    }

    @Override
    public FrameMetadataParcel[] newArray(int size) {
        return new FrameMetadataParcel[size];
    }
}
