/*
 * Reads the empty request out of a parcel. The loop passes every field header to zza.zzb without
 * storing anything, and ensureAtEnd is then given the same end. The result never depends on the
 * parcel's contents.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.search.global.GetCurrentExperimentIdsCall$Request;

/** Reads a GetCurrentExperimentIdsCall$Request, an object with no fields. */
public class GetCurrentExperimentIdsRequestCreator implements Parcelable.Creator<GetCurrentExperimentIdsCall$Request> {
    @Override
    public GetCurrentExperimentIdsCall$Request createFromParcel(Parcel parcel) {
        int end = zza.zzaX(parcel);
        while (parcel.dataPosition() < end) {
            int header = zza.zzaW(parcel);
            // Every field present, whatever its id, is consumed and has no effect.
            zza.zzb(parcel, header);
        }
        zza.ensureAtEnd(parcel, end);
        return new GetCurrentExperimentIdsCall$Request();
    }

    @Override
    public GetCurrentExperimentIdsCall$Request[] newArray(int size) {
        return new GetCurrentExperimentIdsCall$Request[size];
    }
}
