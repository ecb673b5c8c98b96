package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.katniss.TvSearchApp;

/** The app's settings over the default SharedPreferences (the members the setup jobs use). */
public class SearchSettings {
    public static SearchSettings instance;

    public final Context context;
    public final SharedPreferences preferences;

    public Account searchAccount;

    public SearchSettings(Context context) {
        this.context = context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        searchAccount = ((TvSearchApp) this.context).getSearchAccount();
    }

    public static synchronized SearchSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SearchSettings(context);
        }
        return instance;
    }

    public String getAccountName() {
        return searchAccount == null ? null : searchAccount.name;
    }

    public boolean isSignedIn() {
        return searchAccount != null;
    }

    public UdcPermissionState getUdcPermissionState() {
        return preferences.getBoolean("udc_permission_granted", false)
                ? UdcPermissionState.UDC_PERMISSION_GRANTED
                : UdcPermissionState.UDC_PERMISSION_NOT_GRANTED;
    }

    public UdcPermissionState getUdcPermission() {
        return getUdcPermissionState();
    }

    public boolean hasGcmToken() {
        return preferences.contains("gcm_token");
    }
}
