/*
 * Three actions whose titles are string resources. enabledKey and disabledKey build a category's
 * keys through SettingKey.of, and toItem and itemFor build checkable SettingItems.
 */
package unnamed;

import android.content.res.Resources;

import com.google.android.katniss.R;

/** What an entry of a settings list does: open its category, or switch it on or off. */
public enum SettingAction {
    /**
     * INIT's title resource is 0, so toItem on INIT would ask Resources for id 0, which names no
     * string.
     */
    INIT(0),
    ON(R.string.settings_on),
    OFF(R.string.settings_off);

    private final int titleResource;

    SettingAction(int titleResource) {
        this.titleResource = titleResource;
    }

    /** The key of the entry that switches the named category on. */
    public static String enabledKey(String categoryName) {
        return SettingKey.of(categoryName, ON);
    }

    public static String disabledKey(String categoryName) {
        return SettingKey.of(categoryName, OFF);
    }

    /** A checkable entry with this action's title. */
    public SettingItem toItem(String key, Resources res, boolean checked) {
        return itemFor(key, checked, res.getString(titleResource));
    }

    public static SettingItem itemFor(String key, boolean checked, String title) {
        // Sets the key, title and checked state on a new builder and leaves everything else at the
        // builder's defaults.
        return new SettingItemBuilder().key(key).title(title).checked(checked).build();
    }
}
