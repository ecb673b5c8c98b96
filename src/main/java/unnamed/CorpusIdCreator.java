/*
 * Reads fields in a loop until the parcel's position reaches the end value, switching on an id
 * taken from each header: 1 is the package name, 2 the corpus name, 3 the user handle bundle, and
 * other ids go to the default branch. A field absent from the parcel stays null in the new
 * CorpusId.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appdatasearch.CorpusId;
import com.google.android.gms.common.internal.safeparcel.zza;

/** Reads a CorpusId back from the fields that CorpusId.writeToParcel writes. */
public class CorpusIdCreator implements Parcelable.Creator<CorpusId> {
    @Override
    public CorpusId createFromParcel(Parcel parcel) {
        String packageName = null;
        String corpusName = null;
        Bundle userHandle = null;
        int end = zza.zzaX(parcel);
        while (parcel.dataPosition() < end) {
            int header = zza.zzaW(parcel);
            switch (zza.zzda(header)) {
                case 1: packageName = zza.zzp(parcel, header); break;
                case 2: corpusName = zza.zzp(parcel, header); break;
                // The third field is read as a Bundle and passed to CorpusId as its user handle.
                case 3: userHandle = zza.readBundle(parcel, header); break;
                default: zza.zzb(parcel, header);
            }
        }
        zza.ensureAtEnd(parcel, end);
        return new CorpusId(packageName, corpusName, userHandle);
    }

    @Override
    public CorpusId[] newArray(int size) {
        // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
        return new CorpusId[size];
    }
}
