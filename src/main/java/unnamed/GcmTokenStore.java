/*
 * Stores the push token as a string preference and reads it back.
 */
package unnamed;

import android.content.SharedPreferences;

/** Keeps the device's push token. */
public final class GcmTokenStore {
    private final SharedPreferences preferences;

    public GcmTokenStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getToken() {
        // Returns null until setToken has stored a value; calling setToken(null) removes the value
        // again.
        return preferences.getString("gcm_token", null);
    }

    public void setToken(String token) {
        preferences.edit().putString("gcm_token", token).apply();
    }
}
