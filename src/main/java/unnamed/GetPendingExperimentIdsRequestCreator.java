/*
 * Reads the empty request out of a parcel. Each header is handed to zza.zzb and nothing is kept,
 * so the result is always a new field-less request, whatever the parcel holds.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.search.global.GetPendingExperimentIdsCall$Request;

/** Reads a GetPendingExperimentIdsCall$Request, an object with no fields. */
public class GetPendingExperimentIdsRequestCreator implements Parcelable.Creator<GetPendingExperimentIdsCall$Request> {
    @Override
    public GetPendingExperimentIdsCall$Request createFromParcel(Parcel parcel) {
        int end = zza.zzaX(parcel);
        while (parcel.dataPosition() < end) {
            int header = zza.zzaW(parcel);
            // Unknown and known ids alike are consumed here without effect. ensureAtEnd is then
            // given the same end the loop ran to.
            zza.zzb(parcel, header);
        }
        zza.ensureAtEnd(parcel, end);
        return new GetPendingExperimentIdsCall$Request();
    }

    @Override
    public GetPendingExperimentIdsCall$Request[] newArray(int size) {
        return new GetPendingExperimentIdsCall$Request[size];
    }
}
