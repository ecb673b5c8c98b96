/*
 * Reads two byte arrays from the parcel, parses each one as an ExperimentConfig and builds the
 * flags from the pair.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.apps.gsa.search.shared.config.GsaConfigFlagsBase;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/** Reads the flags back from a parcel: the base config, then the override config. */
public final class GsaConfigFlagsBaseCreator extends ParcelCreator<GsaConfigFlagsBase> {
    public GsaConfigFlagsBaseCreator() {
        super(GsaConfigFlagsBaseCreator::read, GsaConfigFlagsBase[]::new);
    }

    private static GsaConfigFlagsBase read(Parcel source) {
        try {
            // The arrays are taken in parcel order, so the base must be read first; swapping these
            // two lines would swap the configs.
            ExperimentConfig base = MessageNano.mergeFrom(new ExperimentConfig(), source.createByteArray());
            ExperimentConfig override = MessageNano.mergeFrom(new ExperimentConfig(), source.createByteArray());
            return new GsaConfigFlagsBase(base, override);
        } catch (InvalidProtocolBufferNanoException e) {
            // Malformed bytes surface as an unchecked IllegalArgumentException, with the parse
            // error as its cause.
            throw new IllegalArgumentException(e);
        }
    }
}
