/*
 * Rebuilds a request from a parcel by walking its headers up to the end position, then constructs
 * the request from whatever values it found.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.search.global.SetExperimentIdsCall$Request;

/** Reads a SetExperimentIdsCall$Request: the payload and whether it is enabled. */
public class SetExperimentIdsRequestCreator implements Parcelable.Creator<SetExperimentIdsCall$Request> {
    @Override
    public SetExperimentIdsCall$Request createFromParcel(Parcel parcel) {
        byte[] payload = null;
        // Both values stay at these defaults, null and false, when their id is absent from the
        // parcel.
        boolean enabled = false;
        int end = zza.zzaX(parcel);
        while (parcel.dataPosition() < end) {
            int header = zza.zzaW(parcel);
            // Case 1 reads the payload bytes and case 2 the flag; any other header is handed to
            // zza.zzb.
            switch (zza.zzda(header)) {
                case 1: payload = zza.zzs(parcel, header); break;
                case 2: enabled = zza.zzc(parcel, header); break;
                default: zza.zzb(parcel, header);
            }
        }
        // Runs against the same end the loop ran to, before the request is built.
        zza.ensureAtEnd(parcel, end);
        return new SetExperimentIdsCall$Request(payload, enabled);
    }

    @Override
    public SetExperimentIdsCall$Request[] newArray(int size) {
        return new SetExperimentIdsCall$Request[size];
    }
}
