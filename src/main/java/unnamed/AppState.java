/*
 * Answers two questions from the application and its default preferences: whether the stored
 * udc_permission_granted flag is set, and which account the application reports for search.
 * refresh() caches that account in homeGraph. The constructor calls refresh(), and getHomeGraph()
 * calls it again before each read, so a changed sign-in shows up at the next call.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.katniss.TvSearchApp;

/**
 * The app's state over its default preferences: the account's activity-control (UDC) permission,
 * and the account whose Home Graph holds this device, read again at each check.
 */
public final class AppState {
    public final SharedPreferences preferences;
    private final TvSearchApp app;
    private Account homeGraph;

    public AppState(Context context) {
        app = (TvSearchApp) context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(app);
        refresh();
    }

    public void refresh() {
        homeGraph = app.getSearchAccount();
    }

    public UdcPermissionState getPermissionState() {
        // A missing key reads as false, so the state is NOT_GRANTED until the flag is written.
        return preferences.getBoolean("udc_permission_granted", false)
                ? UdcPermissionState.UDC_PERMISSION_GRANTED
                : UdcPermissionState.UDC_PERMISSION_NOT_GRANTED;
    }

    /** The device's signed-in account now, whose Home Graph holds this device; null without one. */
    public Account getHomeGraph() {
        refresh();
        return homeGraph;
    }
}
