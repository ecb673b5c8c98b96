package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.search.shared.config.GsaConfigFlagsBase;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/** Reads the flags back from a parcel: the base config, then the override config. */
public final class GsaConfigFlagsBaseCreator implements Parcelable.Creator<GsaConfigFlagsBase> {
    @Override
    public GsaConfigFlagsBase createFromParcel(Parcel source) {
        try {
            ExperimentConfig base = MessageNano.mergeFrom(new ExperimentConfig(), source.createByteArray());
            ExperimentConfig override = MessageNano.mergeFrom(new ExperimentConfig(), source.createByteArray());
            return new GsaConfigFlagsBase(base, override);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public GsaConfigFlagsBase[] newArray(int size) {
        return new GsaConfigFlagsBase[size];
    }
}
