/*
 * Rebuilds a ProtoParcelable from a parcel by reading a single byte array, and makes typed arrays
 * of them for the parcel framework.
 */
package unnamed;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;

/** Reads a ProtoParcelable: its message's bytes. */
public final class ProtoParcelableCreator extends ParcelCreator<ProtoParcelable> {
    public ProtoParcelableCreator() {
        super(in -> new ProtoParcelable(in.createByteArray()), ProtoParcelable[]::new);
    }
}
