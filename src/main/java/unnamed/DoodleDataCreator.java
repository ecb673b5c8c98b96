/*
 * Reads a DoodleData field by field, and gives ParcelCreator both this reading function and an
 * array constructor.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.search.doodle.DoodleData;

/** Reads a DoodleData in the order that its writeToParcel writes it. */
public final class DoodleDataCreator extends ParcelCreator<DoodleData> {
    public DoodleDataCreator() {
        super(DoodleDataCreator::read, DoodleData[]::new);
    }

    private static DoodleData read(Parcel in) {
        // The nested Query, Uri and Bundle are read with DoodleData's own class loader, and each
        // is cast to the type the constructor expects.
        ClassLoader loader = DoodleData.class.getClassLoader();
        // Java evaluates these reads left to right, so the list must follow the write order
        // exactly; one swapped read shifts every later value. Each byte becomes a boolean that is
        // true for any non-zero value.
        DoodleData data = new DoodleData(in.readInt(), (Query) in.readParcelable(loader), in.readInt(),
                in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readInt(), in.readString(), in.readInt(), in.readString(), in.readInt(), in.readInt(),
                in.readInt(), (Uri) in.readParcelable(loader), in.readLong(), in.readInt(),
                in.readString(), (Bundle) in.readParcelable(loader), in.readByte() != 0,
                in.readByte() != 0, in.readByte() != 0, in.readInt());
        // gifBytes is not a constructor argument, so it is read last, after the 24 constructor
        // values.
        data.gifBytes = in.createByteArray();
        return data;
    }
}
