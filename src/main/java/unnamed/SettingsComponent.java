/*
 * Fills each target's public fields by hand, making fresh helpers on every call. Only the
 * SearchSettings lookup and AppRegistry.instance are shared between targets. The activity passed
 * in is the context for the settings lookup, the account provider and the speech settings.
 */
package unnamed;

import android.app.Activity;

import com.google.android.katniss.setting.GoogleSettingsActivity;
import com.google.android.katniss.setting.GooglePreferenceFragment;
import com.google.android.katniss.setting.KatnissPreferenceFragment;
import com.google.android.katniss.setting.SearchSettingsActivity;
import com.google.android.katniss.setting.SearchableAppsPreferenceFragment;

/**
 * The settings screens' component: gives the settings activities and fragments the one settings
 * store, the searchable apps and the account, hotword and device helpers.
 */
public class SettingsComponent {
    private final Activity activity;

    SettingsComponent(Activity activity) {
        this.activity = activity;
    }

    private SearchSettings settings() {
        // Called on each use rather than cached, so every target reads SearchSettings.getInstance
        // for this activity.
        return SearchSettings.getInstance(activity);
    }

    public void injectGoogleSettingsActivity(GoogleSettingsActivity target) {
        // The same AppRegistry.instance serves as the data store here and as the app repository
        // for the searchable apps fragment.
        target.dataStore = AppRegistry.instance;
    }

    public void injectGooglePreferenceFragment(GooglePreferenceFragment target) {
        target.featureFlags = new FeatureFlags();
        target.settings = settings();
        target.accountProvider = new AccountProvider(activity);
        target.hotwordSupport = new HotwordSupport();
        target.deviceInfo = new DeviceInfo();
        // The assistant helper gets its own settings() lookup, the same source the fragment's
        // settings field comes from.
        target.assistantHelper = new AssistantHelper(settings());
    }

    public void injectSearchableAppsPreferenceFragment(SearchableAppsPreferenceFragment target) {
        target.appRepository = AppRegistry.instance;
        target.settings = settings();
    }

    public void inject(SearchSettingsActivity target) {
        target.initializer = new AppInitializer(settings());
    }

    public void inject(KatnissPreferenceFragment target) {
        // Both the initializer and the speech settings take the settings store, and so does the
        // fragment's own settings field.
        target.initializer = new AppInitializer(settings());
        target.searchInitializer = new SearchInitializer();
        target.accountLister = new AccountLister();
        target.settings = settings();
        target.speechSettings = new SpeechSettings(activity, settings());
    }
}
