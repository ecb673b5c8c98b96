/*
 * Rebuilds a VoiceCorrectionSpan by reading a string array, a string and a float from the parcel,
 * in that order.
 */
package unnamed;

import com.google.android.apps.gsa.shared.util.VoiceCorrectionSpan;

/** Reads a VoiceCorrectionSpan from a parcel. */
public final class VoiceCorrectionSpanCreator extends ParcelCreator<VoiceCorrectionSpan> {
    public VoiceCorrectionSpanCreator() {
        super(in -> new VoiceCorrectionSpan(in.createStringArray(), in.readString(), in.readFloat()), VoiceCorrectionSpan[]::new);
    }
}
