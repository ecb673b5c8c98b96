/*
 * Reads and writes the "hotword" preferences file, keying each account's entries as speaker_model_
 * or action_ plus the account name. Writes use apply, so they land in memory at once and reach
 * disk later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The hotword settings and each account's speaker model and pending action. */
public final class HotwordPreferences {
    private final SharedPreferences prefs;

    public HotwordPreferences(Context context) {
        prefs = context.getSharedPreferences("hotword", Context.MODE_PRIVATE);
    }

    /** The account's speaker model, or null if it is not enrolled. */
    public String getValue(String account) {
        return prefs.getString("speaker_model_" + account, null);
    }

    /**
     * A null speakerModel removes the key, so getValue then returns null, as it does for an
     * account that was never enrolled.
     */
    public void setValue(String account, String speakerModel) {
        prefs.edit().putString("speaker_model_" + account, speakerModel).apply();
    }

    public void setAction(String account, String action) {
        prefs.edit().putString("action_" + account, action).apply();
    }

    public String getHotwordData() {
        return prefs.getString("hotword_data", null);
    }

    public int getInitOptions() {
        return prefs.getInt("init_options", 0);
    }

    public boolean isHotwordEnabled() {
        // With nothing stored, hotword detection counts as enabled.
        return prefs.getBoolean("hotword_enabled", true);
    }
}
