/*
 * Builds a GcmTokenStore over the held application context's default preferences on every call and
 * returns its stored token.
 */
package unnamed;

import android.preference.PreferenceManager;

/** The id under which the Assistant knows this device: its push token, null before registration. */
public final class ClientIds {
    private ClientIds() {}

    public static String getClientId() {
        return new GcmTokenStore(PreferenceManager.getDefaultSharedPreferences(AppContextHolder.get()))
                .getToken();
    }
}
