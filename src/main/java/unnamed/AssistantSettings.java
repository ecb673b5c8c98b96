/*
 * Reads three Assistant flags from the given SharedPreferences under fixed keys; only data sharing
 * has a setter.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * The account's Assistant settings that the settings screen shows: data sharing, the hotword and
 * whether the Assistant starts by itself. The Assistant settings server keeps them on a device;
 * here they are kept in the settings store.
 */
public class AssistantSettings {
    private final SharedPreferences preferences;

    public AssistantSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isDataSharingAllowed() {
        // Every flag reads false until it is written, so a fresh install reports all three as off.
        return preferences.getBoolean("allow_data_sharing", false);
    }

    public void setDataSharingAllowed(boolean allowed) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right afterwards sees the new value.
        preferences.edit().putBoolean("allow_data_sharing", allowed).apply();
    }

    public boolean isHotwordEnabled() {
        return preferences.getBoolean("hotword_enabled", false);
    }

    public boolean isStartEnabled() {
        return preferences.getBoolean("assistant_start_enabled", false);
    }
}
