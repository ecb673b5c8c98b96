/*
 * Reads a SearchResults through the zza reader. Fields can arrive in any order: each carries an id
 * from 1 to 18 that selects which local variable it fills. When the data ends, every local, read
 * or still at its default, goes to the SearchResults constructor.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appdatasearch.SearchResults;
import com.google.android.gms.common.internal.safeparcel.zza;

/** Reads SearchResults back from the fields 1 to 18 that SearchResults.writeToParcel writes. */
public class SearchResultsCreator implements Parcelable.Creator<SearchResults> {
    @Override
    public SearchResults createFromParcel(Parcel parcel) {
        // Fields absent from the parcel keep these defaults, null for arrays and strings and 0 for
        // the ints.
        String queryString = null;
        int[] docScores = null;
        byte[] docPayloads = null;
        Bundle[] documents = null;
        Bundle[] snippets = null;
        Bundle[] metadata = null;
        int totalCount = 0;
        int[] matchCounts = null;
        String[] tags = null;
        byte[] rawPayload = null;
        double[] weights = null;
        Bundle statsBundle = null;
        int status = 0;
        long[] timestamps = null;
        long[] itemIds = null;
        Bundle[] extras = null;
        int[] flags = null;
        byte[] signature = null;
        // end is the limit of this object's data; the loop reads field headers until the parcel
        // position reaches it.
        int end = zza.zzaX(parcel);
        while (parcel.dataPosition() < end) {
            int header = zza.zzaW(parcel);
            // The header's field id picks the reader, and a repeated id overwrites the value read
            // earlier.
            switch (zza.zzda(header)) {
                case 1: queryString = zza.zzp(parcel, header); break;
                // Ids 2, 8 and 17 share reader zzv; ids 3, 10 and 18 share reader zzs.
                case 2: docScores = zza.zzv(parcel, header); break;
                case 3: docPayloads = zza.zzs(parcel, header); break;
                case 4: documents = zza.readTypedArray(parcel, header, Bundle.CREATOR); break;
                case 5: snippets = zza.readTypedArray(parcel, header, Bundle.CREATOR); break;
                case 6: metadata = zza.readTypedArray(parcel, header, Bundle.CREATOR); break;
                case 7: totalCount = zza.zzg(parcel, header); break;
                case 8: matchCounts = zza.zzv(parcel, header); break;
                case 9: tags = zza.readStringArray(parcel, header); break;
                case 10: rawPayload = zza.zzs(parcel, header); break;
                case 11: weights = zza.readDoubleArray(parcel, header); break;
                case 12: statsBundle = zza.readBundle(parcel, header); break;
                case 13: status = zza.zzg(parcel, header); break;
                case 14: timestamps = zza.readLongArray(parcel, header); break;
                case 15: itemIds = zza.readLongArray(parcel, header); break;
                case 16: extras = zza.readTypedArray(parcel, header, Bundle.CREATOR); break;
                case 17: flags = zza.zzv(parcel, header); break;
                case 18: signature = zza.zzs(parcel, header); break;
                // Ids outside 1 to 18 go to zza.zzb instead of filling any variable.
                default: zza.zzb(parcel, header);
            }
        }
        // Called after the loop, with the same end the loop read against.
        zza.ensureAtEnd(parcel, end);
        // Arguments are passed positionally, so they must stay in the constructor's order.
        return new SearchResults(queryString, docScores, docPayloads, documents, snippets, metadata, totalCount, matchCounts, tags, rawPayload, weights, statsBundle, status, timestamps, itemIds, extras, flags, signature);
    }

    @Override
    public SearchResults[] newArray(int size) {
        return new SearchResults[size];
    }
}
