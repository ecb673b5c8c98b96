/*
 * Each getter reads a boolean preference, which is false when its key was never written. Each
 * setter writes through apply(), which updates the in-memory preferences at once and saves them to
 * disk in the background.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * The push registration's state over the app's preferences: whether the token is registered and
 * whether the Assistant settings server has it, and what registration needs (the Assistant
 * enabled, the activity-control permission).
 */
public final class GcmSettings {
    private final SharedPreferences preferences;

    public GcmSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isTokenRegistered() {
        return preferences.getBoolean("gcm_token_registered", false);
    }

    public void setTokenRegistered(boolean registered) {
        // Readers in the same process see the new value at once, but because the disk write is
        // asynchronous, a process killed right after this call may lose it.
        preferences.edit().putBoolean("gcm_token_registered", registered).apply();
    }

    public boolean isServerUpdated() {
        return preferences.getBoolean("gcm_server_updated", false);
    }

    public void setServerUpdated(boolean updated) {
        preferences.edit().putBoolean("gcm_server_updated", updated).apply();
    }

    public boolean isAssistantEnabled() {
        return preferences.getBoolean("assistant_enabled", false);
    }

    public void setAssistantEnabled(boolean enabled) {
        preferences.edit().putBoolean("assistant_enabled", enabled).apply();
    }

    public UdcPermissionState getUdcPermissionStatus() {
        // A missing key counts as not granted, and this class has no setter for that key.
        return preferences.getBoolean("udc_permission_granted", false)
                ? UdcPermissionState.UDC_PERMISSION_GRANTED
                : UdcPermissionState.UDC_PERMISSION_NOT_GRANTED;
    }
}
