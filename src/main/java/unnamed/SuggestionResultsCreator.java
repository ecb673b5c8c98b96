/*
 * Rebuilds SuggestionResults from a parcel in a single pass. It loops over headers until the
 * parcel position reaches the bound from zzaX. The value zzda derives from each header picks the
 * field: 1 is the query, 2 the suggestions, 3 the alternates. Every other header goes to zzb. Each
 * field is set in whatever order it appears.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appdatasearch.SuggestionResults;
import com.google.android.gms.common.internal.safeparcel.zza;

/** Reads SuggestionResults back from the fields that SuggestionResults.writeToParcel writes. */
public class SuggestionResultsCreator implements Parcelable.Creator<SuggestionResults> {
    @Override
    public SuggestionResults createFromParcel(Parcel parcel) {
        // Any field whose case never appears stays null in the result.
        String query = null;
        String[] suggestions = null;
        String[] alternates = null;
        int end = zza.zzaX(parcel);
        while (parcel.dataPosition() < end) {
            int header = zza.zzaW(parcel);
            switch (zza.zzda(header)) {
                case 1: query = zza.zzp(parcel, header); break;
                case 2: suggestions = zza.readStringArray(parcel, header); break;
                case 3: alternates = zza.readStringArray(parcel, header); break;
                default: zza.zzb(parcel, header);
            }
        }
        // Called with the same bound the loop used, after all headers are read.
        zza.ensureAtEnd(parcel, end);
        return new SuggestionResults(query, suggestions, alternates);
    }

    @Override
    public SuggestionResults[] newArray(int size) {
        return new SuggestionResults[size];
    }
}
