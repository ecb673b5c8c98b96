/*
 * A mutable, parcelable settings entry; writeToParcel and CREATOR must keep the same field order,
 * and the two booleans travel packed into one int.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** One entry of a settings list: its key, texts, icon and checked and enabled states. */
public class SettingItem implements Parcelable {
    public String key;
    public String title;
    public String summary;
    public Uri iconUri;
    public boolean checked;
    /**
     * Entries are enabled unless told otherwise, and createList leaves this default as it is.
     */
    public boolean enabled = true;

    /** One unchecked entry per key, titled by the title at the same index. */
    public static ArrayList<SettingItem> createList(String[] keys, String[] titles) {
        ArrayList<SettingItem> items = new ArrayList<>();
        // titles must have at least keys.length entries or the indexing throws; any extra titles
        // are ignored.
        for (int i = 0; i < keys.length; i++) {
            SettingItemBuilder b = new SettingItemBuilder();
            b.key = keys[i];
            b.title = titles[i];
            items.add(b.build());
        }
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(key);
        out.writeString(title);
        out.writeString(summary);
        out.writeParcelable(iconUri, flags);
        // Bit 1 holds checked and bit 2 holds enabled, e.g. an enabled but unchecked entry writes
        // 2, and one that is both writes 3.
        out.writeInt((checked ? 1 : 0) | (enabled ? 2 : 0));
    }

    public static final Creator<SettingItem> CREATOR = new Creator<SettingItem>() {
        @Override
        public SettingItem createFromParcel(Parcel in) {
            SettingItem item = new SettingItem();
            item.key = in.readString();
            item.title = in.readString();
            item.summary = in.readString();
            // Read with Uri's class loader, in the same order writeToParcel wrote it.
            item.iconUri = in.readParcelable(Uri.class.getClassLoader());
            int states = in.readInt();
            item.checked = (states & 1) != 0;
            // Unpacks the same bits, so a parcel written with 3 restores both flags as true.
            item.enabled = (states & 2) != 0;
            return item;
        }

        @Override
        public SettingItem[] newArray(int size) {
            return new SettingItem[size];
        }
    };
}
