/*
 * Reads fields in whatever order they appear, up to the parcel's end position. It keeps the three
 * it knows, hands any other field to zza.zzb, and then builds the response. A field that never
 * appears stays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appdatasearch.CorpusId;
import com.google.android.gms.appdatasearch.PhraseAffinityResponse;
import com.google.android.gms.common.internal.safeparcel.zza;

/** Reads a PhraseAffinityResponse back from the fields that its writeToParcel writes. */
@SuppressWarnings("unchecked")
public class PhraseAffinityResponseCreator implements Parcelable.Creator<PhraseAffinityResponse> {
    @Override
    public PhraseAffinityResponse createFromParcel(Parcel parcel) {
        String phrase = null;
        CorpusId[] corpusIds = null;
        int[] affinities = null;
        int end = zza.zzaX(parcel);
        // Each pass reads one header and switches on the number taken from it; cases 1, 2 and 3
        // match the field ids the writer uses.
        while (parcel.dataPosition() < end) {
            int header = zza.zzaW(parcel);
            switch (zza.zzda(header)) {
                case 1: phrase = zza.zzp(parcel, header); break;
                // CorpusId.CREATOR is cast to a typed creator, and that unchecked cast is what the
                // warning suppression on the class covers.
                case 2: corpusIds = zza.readTypedArray(parcel, header, (Parcelable.Creator<CorpusId>) CorpusId.CREATOR); break;
                case 3: affinities = zza.zzv(parcel, header); break;
                default: zza.zzb(parcel, header);
            }
        }
        // Called after the loop with the same end position that bounded it.
        zza.ensureAtEnd(parcel, end);
        return new PhraseAffinityResponse(phrase, corpusIds, affinities);
    }

    @Override
    public PhraseAffinityResponse[] newArray(int size) {
        return new PhraseAffinityResponse[size];
    }
}
