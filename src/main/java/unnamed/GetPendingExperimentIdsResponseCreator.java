/*
 * Rebuilds the response from a parcel. Id 1 becomes a Status through Status.CREATOR, id 2 becomes
 * an int array, and other ids are passed to zza.zzb and dropped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.search.global.GetPendingExperimentIdsCall$Response;

/** Reads a GetPendingExperimentIdsCall$Response: its status and the experiment ids. */
public class GetPendingExperimentIdsResponseCreator implements Parcelable.Creator<GetPendingExperimentIdsCall$Response> {
    @Override
    public GetPendingExperimentIdsCall$Response createFromParcel(Parcel parcel) {
        // An absent id leaves its value null, so callers may receive a response whose status or id
        // array is null.
        Status status = null;
        int[] experimentIds = null;
        int end = zza.zzaX(parcel);
        while (parcel.dataPosition() < end) {
            int header = zza.zzaW(parcel);
            switch (zza.zzda(header)) {
                // A repeated id replaces the value read before it.
                case 1: status = zza.zza(parcel, header, Status.CREATOR); break;
                case 2: experimentIds = zza.zzv(parcel, header); break;
                default: zza.zzb(parcel, header);
            }
        }
        zza.ensureAtEnd(parcel, end);
        return new GetPendingExperimentIdsCall$Response(status, experimentIds);
    }

    @Override
    public GetPendingExperimentIdsCall$Response[] newArray(int size) {
        return new GetPendingExperimentIdsCall$Response[size];
    }
}
