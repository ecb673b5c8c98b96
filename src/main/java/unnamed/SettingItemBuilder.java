/*
 * Fills a SettingItem in place: each chained setter writes one inherited field and returns the
 * same object, so build hands back that very object rather than a copy.
 */
package unnamed;

/** Builds a SettingItem, by its fields or by the chained setters. */
public class SettingItemBuilder extends SettingItem {

    public SettingItemBuilder key(String key) {
        this.key = key;
        return this;
    }

    public SettingItemBuilder title(String title) {
        this.title = title;
        return this;
    }

    public SettingItemBuilder description(String description) {
        // The description is stored in the summary field.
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
        return this;
    }
}
