/*
 * Rebuilds a response from a parcel: it walks the headers up to the end position, reads id 1 as a
 * Status through Status.CREATOR and hands any other header to zza.zzb.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.search.global.SetExperimentIdsCall$Response;

/** Reads a SetExperimentIdsCall$Response: its status. */
public class SetExperimentIdsResponseCreator implements Parcelable.Creator<SetExperimentIdsCall$Response> {
    @Override
    public SetExperimentIdsCall$Response createFromParcel(Parcel parcel) {
        // Stays null if the parcel carries no id 1.
        Status status = null;
        int end = zza.zzaX(parcel);
        while (parcel.dataPosition() < end) {
            int header = zza.zzaW(parcel);
            switch (zza.zzda(header)) {
                case 1: status = zza.zza(parcel, header, Status.CREATOR); break;
                default: zza.zzb(parcel, header);
            }
        }
        // Runs against the same end the loop ran to, before the response is built.
        zza.ensureAtEnd(parcel, end);
        return new SetExperimentIdsCall$Response(status);
    }

    @Override
    public SetExperimentIdsCall$Response[] newArray(int size) {
        return new SetExperimentIdsCall$Response[size];
    }
}
