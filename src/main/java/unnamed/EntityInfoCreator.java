/*
 * Leaves all reading to EntityInfo's parcel constructor, so the read order sits in the same class
 * as writeToParcel. newArray makes an array of nulls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.tvsearch.results.data.EntityInfo;

/** Rebuilds an EntityInfo from the parcel that EntityInfo.writeToParcel wrote. */
public final class EntityInfoCreator implements Parcelable.Creator<EntityInfo> {
    @Override
    public EntityInfo createFromParcel(Parcel in) {
        return new EntityInfo(in);
    }

    @Override
    public EntityInfo[] newArray(int size) {
        return new EntityInfo[size];
    }
}
