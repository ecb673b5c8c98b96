/*
 * Rebuilds a DocumentResults from a parcel. It reads one field header at a time until the parcel
 * position reaches end, stores fields 1 to 4 by their number, and hands every other header to
 * zza.zzb, so only those four are kept.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appdatasearch.DocumentResults;
import com.google.android.gms.common.internal.safeparcel.zza;

/** Reads DocumentResults back from the fields that DocumentResults.writeToParcel writes. */
public class DocumentResultsCreator implements Parcelable.Creator<DocumentResults> {
    @Override
    public DocumentResults createFromParcel(Parcel parcel) {
        String documentName = null;
        Bundle dataBundle = null;
        Bundle extrasBundle = null;
        Bundle scoresBundle = null;
        int end = zza.zzaX(parcel);
        while (parcel.dataPosition() < end) {
            int header = zza.zzaW(parcel);
            // Fields may come in any order. A field that never comes stays null, and a repeated
            // field keeps its last value; for example, a header numbered 3 fills extrasBundle.
            switch (zza.zzda(header)) {
                case 1: documentName = zza.zzp(parcel, header); break;
                case 2: dataBundle = zza.readBundle(parcel, header); break;
                case 3: extrasBundle = zza.readBundle(parcel, header); break;
                case 4: scoresBundle = zza.readBundle(parcel, header); break;
                default: zza.zzb(parcel, header);
            }
        }
        zza.ensureAtEnd(parcel, end);
        return new DocumentResults(documentName, dataBundle, extrasBundle, scoresBundle);
    }

    @Override
    public DocumentResults[] newArray(int size) {
        return new DocumentResults[size];
    }
}
