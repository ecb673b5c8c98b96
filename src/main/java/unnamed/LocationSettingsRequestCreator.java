/*
 * Reads a LocationSettingsRequest by walking the parcel's entries up to the end position returned
 * by zza.zzaX. Cases 1, 2, 3 and 5 fill the list, the two flags and the nested configuration. Any
 * other header goes to zza.zzb, and zza.ensureAtEnd checks the end afterwards.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.location.LocationSettingsConfiguration;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.List;

/** Reads a LocationSettingsRequest back from the fields that its writeToParcel writes. */
@SuppressWarnings("unchecked")
public class LocationSettingsRequestCreator implements Parcelable.Creator<LocationSettingsRequest> {
    @Override
    public LocationSettingsRequest createFromParcel(Parcel parcel) {
        // Entries absent from the parcel keep these defaults: a null list, both flags false and a
        // null configuration.
        List requests = null;
        boolean alwaysShow = false;
        boolean needBle = false;
        LocationSettingsConfiguration configuration = null;
        int end = zza.zzaX(parcel);
        while (parcel.dataPosition() < end) {
            int header = zza.zzaW(parcel);
            switch (zza.zzda(header)) {
                case 1: requests = zza.readList(parcel, header, LocationSettingsRequest.class.getClassLoader()); break;
                case 2: alwaysShow = zza.zzc(parcel, header); break;
                case 3: needBle = zza.zzc(parcel, header); break;
                case 5: configuration = zza.zza(parcel, header, (Parcelable.Creator<LocationSettingsConfiguration>) LocationSettingsConfiguration.CREATOR); break;
                default: zza.zzb(parcel, header);
            }
        }
        zza.ensureAtEnd(parcel, end);
        // The arguments follow case order 1, 2, 3, 5, unlike the configuration creator, which puts
        // case 5 first.
        return new LocationSettingsRequest(requests, alwaysShow, needBle, configuration);
    }

    @Override
    public LocationSettingsRequest[] newArray(int size) {
        return new LocationSettingsRequest[size];
    }
}
