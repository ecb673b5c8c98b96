/*
 * Reads a LocationSettingsConfiguration by walking the parcel's entries up to the end position
 * returned by zza.zzaX. Strings are kept for cases 1, 2 and 5, and any other header goes to
 * zza.zzb. After the loop, zza.ensureAtEnd checks the parcel against that end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.location.LocationSettingsConfiguration;

/** Reads a LocationSettingsConfiguration back from the fields 1, 2 and 5 that it writes. */
public class LocationSettingsConfigurationCreator implements Parcelable.Creator<LocationSettingsConfiguration> {
    @Override
    public LocationSettingsConfiguration createFromParcel(Parcel parcel) {
        String a = null;
        String b = null;
        String c = null;
        int end = zza.zzaX(parcel);
        while (parcel.dataPosition() < end) {
            int header = zza.zzaW(parcel);
            switch (zza.zzda(header)) {
                case 1: a = zza.zzp(parcel, header); break;
                case 2: b = zza.zzp(parcel, header); break;
                case 5: c = zza.zzp(parcel, header); break;
                default: zza.zzb(parcel, header);
            }
        }
        zza.ensureAtEnd(parcel, end);
        // The constructor takes the case 5 string first, then cases 1 and 2; a case absent from
        // the parcel leaves its argument null.
        return new LocationSettingsConfiguration(c, a, b);
    }

    @Override
    public LocationSettingsConfiguration[] newArray(int size) {
        return new LocationSettingsConfiguration[size];
    }
}
