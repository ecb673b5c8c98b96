/*
 * The parcel holds a single strong binder, which is read and wrapped in a ParcelableBinder.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.libraries.gsa.util.ParcelableBinder;

/** Reads back the binder that ParcelableBinder writes. */
public class ParcelableBinderCreator implements Parcelable.Creator<ParcelableBinder> {
    @Override
    public ParcelableBinder createFromParcel(Parcel source) {
        return new ParcelableBinder(source.readStrongBinder());
    }

    @Override
    public ParcelableBinder[] newArray(int size) {
        // The array's slots start out null, and the platform fills them in.
        return new ParcelableBinder[size];
    }
}
