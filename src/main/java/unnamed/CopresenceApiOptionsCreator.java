/*
 * Reads fields in a loop until the parcel's position reaches the end value, switching on an id
 * taken from each header: 1 is the version, 2 the enabled flag, 3 the account name, and other ids
 * go to the default branch. A field absent from the parcel keeps its default of 0, false or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.location.copresence.internal.CopresenceApiOptions;

/** Reads CopresenceApiOptions back from the fields that its writeToParcel writes. */
public class CopresenceApiOptionsCreator implements Parcelable.Creator<CopresenceApiOptions> {
    @Override
    public CopresenceApiOptions createFromParcel(Parcel parcel) {
        int version = 0;
        boolean enabled = false;
        String accountName = null;
        int end = zza.zzaX(parcel);
        while (parcel.dataPosition() < end) {
            int header = zza.zzaW(parcel);
            switch (zza.zzda(header)) {
                case 1: version = zza.zzg(parcel, header); break;
                case 2: enabled = zza.zzc(parcel, header); break;
                case 3: accountName = zza.zzp(parcel, header); break;
                default: zza.zzb(parcel, header);
            }
        }
        // Called after the loop and before the object is built, so any check of the end position
        // comes first.
        zza.ensureAtEnd(parcel, end);
        return new CopresenceApiOptions(version, enabled, accountName);
    }

    @Override
    public CopresenceApiOptions[] newArray(int size) {
        // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
        return new CopresenceApiOptions[size];
    }
}
