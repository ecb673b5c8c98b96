package unnamed;

import android.net.Uri;

/** Builds a SettingItem, by its fields or by the chained setters. */
public class SettingItemBuilder {
    public String key;
    public String title;
    public String summary;
    public Uri iconUri;
    public boolean checked;
    public boolean enabled = true;

    public SettingItemBuilder key(String key) {
        this.key = key;
        return this;
    }

    public SettingItemBuilder title(String title) {
        this.title = title;
        return this;
    }

    public SettingItemBuilder description(String description) {
        this.summary = description;
        return this;
    }

    public SettingItemBuilder enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public SettingItemBuilder checked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public SettingItem build() {
        SettingItem item = new SettingItem();
        item.key = key;
        item.title = title;
        item.summary = summary;
        item.iconUri = iconUri;
        item.checked = checked;
        item.enabled = enabled;
        return item;
    }
}
