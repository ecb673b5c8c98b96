package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.search.speech.ext.VoiceSearchContainer;
import com.google.android.katniss.util.SearchUtils;
import com.google.android.speech.SpeechSettings;

import java.util.Locale;

/**
 * The app's search settings, over the default SharedPreferences (here what the system recognizer
 * and the setup jobs read).
 */
public class SearchSettings {
    /** Dropped (set to null) when the locale changes, so that the next use reads again. */
    public static SearchSettings instance;

    public final Context context;
    public final SharedPreferences preferences;
    /**
     * The system recognizer's config: the voice search's recognition-service configuration, in
     * the speech language ("language", "code|label"; the locale's when unset).
     */
    public final SpeechSettings recognizerConfig;

    public Account searchAccount;

    public SearchSettings(Context context) {
        this.context = context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        recognizerConfig = new VoiceSearchContainer.SpeechSettingsImpl(this.context,
                VoiceSearchContainer.getConfiguration(this.context, true), SearchUtils.getSpeechLanguage(
                        preferences.getString("language", Locale.getDefault().toLanguageTag())));
        searchAccount = ((TvSearchApp) this.context).getSearchAccount();
    }

    public static synchronized SearchSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SearchSettings(context);
        }
        return instance;
    }

    public static SearchSettings get(Context context) {
        return getInstance(context);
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
