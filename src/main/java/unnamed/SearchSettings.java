/*
 * Loads the search and speech settings into public fields. The flags, unit and language come from
 * the default SharedPreferences, and the account and disabled package names come from the
 * application. A change listener re-runs reload on every write to the store, which keeps the
 * fields current. Each setter commits its key and then sets its field, so getters see the new
 * value at once. getInstance makes one shared instance lazily, and the recognizer config is
 * rebuilt only when the spoken language changes.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.search.speech.ext.VoiceSearchContainer;
import com.google.android.katniss.util.SearchUtils;
import com.google.android.speech.SpeechSettings;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The app's search and speech settings, over the default SharedPreferences and under the keys
 * that TvSearchApp reads for each search. The pano screens use getInstance and the public fields
 * (and write through preferences); the newer screens get the same instance injected and use the
 * getters and setters, which write the same keys.
 */
public class SearchSettings {
    /** Dropped (set to null) when the locale changes, so that the next use reads again. */
    public static SearchSettings instance;

    /**
     * Keeping the application context means the instance never holds an activity; reload casts it
     * to TvSearchApp, which throws ClassCastException for any other application class.
     */
    public final Context context;
    public final SharedPreferences preferences;
    /**
     * Guards disabledPackages: reload swaps in a new set under this lock, and
     * SearchableApp.isEnabled reads the set under the same lock.
     */
    public final Object disabledPackagesLock = new Object();
    public final AssistantSettings assistantSettings;
    public final ContentFilter contentFilter;

    public boolean safeSearchEnabled;
    public boolean historyLoggingEnabled;
    public boolean outputEnabled;
    public boolean blockOffensive;
    public int temperatureUnit;
    public Account searchAccount;
    public Set<String> disabledPackages;
    /** "code|label"; with none chosen, the device locale's code. */
    public String speechLanguage;
    public String speechLanguageName;
    /**
     * The system recognizer's config: the voice search's recognition-service configuration, in
     * the speech language.
     */
    public SpeechSettings recognizerConfig;

    /** Keeps the fields in step with the store, whoever writes it (e.g. the server's unit). */
    private final SharedPreferences.OnSharedPreferenceChangeListener reloader =
            (changed, key) -> reload();

    public SearchSettings(Context context) {
        this.context = context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        assistantSettings = new AssistantSettings(preferences);
        contentFilter = new ContentFilter(this);
        // The first reload runs before the listener is registered, and with recognizerConfig still
        // null it always builds the config.
        reload();
        // From here on every commit to the store, the setters' own included, calls reload again,
        // so the fields are refilled from the store after each write.
        preferences.registerOnSharedPreferenceChangeListener(reloader);
    }

    /**
     * Synchronized on the class so two threads cannot build two instances; once instance is set to
     * null, the next call builds a fresh one.
     */
    public static synchronized SearchSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SearchSettings(context);
        }
        return instance;
    }

    public static SearchSettings get(Context context) {
        return getInstance(context);
    }

    /** Reads every value again from the store. */
    public void reload() {
        // Every flag defaults to true when its key is absent, and the temperature unit defaults to
        // 1.
        safeSearchEnabled = preferences.getBoolean("safe_search_enabled", true);
        historyLoggingEnabled = preferences.getBoolean("history_logging_enabled", true);
        outputEnabled = preferences.getBoolean("output_enabled", true);
        blockOffensive = preferences.getBoolean("block_offensive", true);
        temperatureUnit = preferences.getInt("temperature_unit", 1);
        TvSearchApp app = (TvSearchApp) context;
        searchAccount = app.getSearchAccount();
        synchronized (disabledPackagesLock) {
            // The set is a copy, so later changes to the application's list show here only after
            // the next reload.
            disabledPackages = new HashSet<>(app.getSearchDisabledAppPackageNames());
        }
        // With no stored language the device locale's tag is used, e.g. en-US.
        String language = preferences.getString("language", Locale.getDefault().toLanguageTag());
        speechLanguageName = SettingsUtils.getLanguageName(language);
        speechLanguage = SearchUtils.getSpeechLanguage(language) + "|" + speechLanguageName;
        // Built again only for another language: the configuration is read from a raw resource.
        if (recognizerConfig == null || !getLanguage().equals(recognizerConfig.getSpokenLocaleBcp47())) {
            recognizerConfig = new VoiceSearchContainer.SpeechSettingsImpl(context,
                    VoiceSearchContainer.getConfiguration(context, true), getLanguage());
        }
    }

    public void initialize() {
        reload();
    }

    public Account getAccount() {
        return searchAccount;
    }

    public String getAccountName() {
        return searchAccount == null ? null : searchAccount.name;
    }

    public boolean isSignedIn() {
        return searchAccount != null;
    }

    /**
     * The Account always gets the type com.google; the next reload replaces it with the
     * application's account rather than this stored name.
     */
    public void setAccount(String name) {
        preferences.edit().putString("search_account", name).commit();
        searchAccount = new Account(name, "com.google");
    }

    public boolean isSafeSearchEnabled() {
        return safeSearchEnabled;
    }

    public void setSafeSearchEnabled(boolean enabled) {
        preferences.edit().putBoolean("safe_search_enabled", enabled).commit();
        safeSearchEnabled = enabled;
    }

    public boolean isBlockOffensiveWordsEnabled() {
        return blockOffensive;
    }

    public void setBlockOffensiveWordsEnabled(boolean enabled) {
        preferences.edit().putBoolean("block_offensive", enabled).commit();
        blockOffensive = enabled;
    }

    /** 1 for Celsius, 2 for Fahrenheit, as the search requests send it. */
    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(int unit) {
        preferences.edit().putInt("temperature_unit", unit).commit();
        temperatureUnit = unit;
    }

    /** The speech language's code, whichever form it is stored in. */
    public String getLanguage() {
        return SearchUtils.getSpeechLanguage(speechLanguage);
    }

    /**
     * The label is looked up twice, once for the stored value and once for speechLanguageName; the
     * reload that the commit triggers then rebuilds both fields and may rebuild the recognizer
     * config.
     */
    public void setLanguage(String code) {
        String value = code + "|" + SettingsUtils.getLanguageName(code);
        preferences.edit().putString("language", value).commit();
        speechLanguage = value;
        speechLanguageName = SettingsUtils.getLanguageName(code);
    }

    /** A signed-in account has activity-control permissions to set. */
    public boolean hasPermissionSettings() {
        return isSignedIn();
    }

    /** The Assistant settings server's answer; here the store's, which nothing grants yet. */
    public UdcPermissionState getUdcPermissionState() {
        // Returns false unless something has stored true under udc_permission_granted.
        return preferences.getBoolean("udc_permission_granted", false)
                ? UdcPermissionState.UDC_PERMISSION_GRANTED
                : UdcPermissionState.UDC_PERMISSION_NOT_GRANTED;
    }

    public UdcPermissionState getUdcPermission() {
        return getUdcPermissionState();
    }

    /**
     * Returns true whenever the key exists, whatever value is stored under it.
     */
    public boolean hasGcmToken() {
        return preferences.contains("gcm_token");
    }
}
