/*
 * Drives the settings activities under Robolectric with a paused main looper, clicking list
 * entries by title or preferences by key, and checks where each choice lands: the app's getters,
 * the settings content provider, a broadcast, or the settings header the stub server receives with
 * the next search. Each test starts with a new AppRegistry and a newly started stub server, which
 * is stopped afterwards. open, choose and preference-driven steps idle the looper after acting,
 * since in PAUSED mode posted work such as fragment transactions and click handling runs only when
 * the test idles it. Searchable apps are installed with the helpers of SearchableSourcesTest.
 */
package com.google.android.katniss.setting;

import static com.google.android.katniss.search.summons.SearchableSourcesTest.installTestApp;
import static com.google.android.katniss.search.summons.SearchableSourcesTest.searchable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;

import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.proto.Canvas;
import com.google.android.katniss.search.SearchScreen;
import com.google.android.katniss.search.speech.ext.VoiceSearchContainer;
import com.google.android.katniss.stubs.SearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import unnamed.AppRegistry;
import unnamed.SearchSettings;
import unnamed.SettingItem;

/**
 * The settings screens, pano and preference ones: a value chosen on each is what the next search
 * uses, through the one store.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsScreensTest {
    /**
     * Stub server that SearchScreen searches reach; its searches list records each request in
     * order, so the newest is last.
     */
    private SearchServer server;
    private final TvSearchApp app = (TvSearchApp) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A static instance; each test gets a new one rather than the one the previous test left
        // behind.
        AppRegistry.instance = new AppRegistry();
        server = SearchScreen.startDevice();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume; the idle then runs what those
     * steps posted, so the screen is filled before the caller looks at it.
     */
    private static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Clicks the shown entry with this title. */
    private static void choose(Activity activity, String title) {
        // Assumes the first fragment's view is a ListView of SettingItem entries; anything else
        // fails with a ClassCastException.
        ListView list = (ListView) activity.getFragmentManager().getFragments().get(0).getView();
        for (int i = 0; i < list.getCount(); i++) {
            if (((SettingItem) list.getItemAtPosition(i)).title.equals(title)) {
                // Clicks only the first entry whose title matches, with a null view and the
                // position as id, then idles so the click's effects are done before the next step.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + title);
    }

    @Test
    public void safeSearchAndTemperatureUnitGoWithTheNextSearch() throws Exception {
        // Safe search is set off once, before the loop, and must still be off in both searches.
        choose(open(SafeSearchActivity.class), "Off");
        // The server answers in the unit asked for (Lisbon is 25 °C), so the chosen one stays.
        String[][] units = {{"Fahrenheit", "77°", "2"}, {"Celsius", "25°", "1"}};
        // Fahrenheit comes first, so the second pass also checks that switching back to Celsius
        // reaches the server; 25 °C is 25 × 9/5 + 32 = 77 °F.
        for (String[] unit : units) {
            choose(open(TemperatureUnitActivity.class), unit[0]);
            View screen = SearchScreen.search("weather in Lisbon").getWindow().getDecorView();
            // Header of the newest request the server recorded, which is the search just made.
            Canvas.SearchSettings sent = server.searches.get(server.searches.size() - 1).header.searchSettings;
            assertFalse(sent.safeSearchOn);
            // Unit codes are 2 for Fahrenheit and 1 for Celsius, checked both as sent and as
            // stored by the app.
            assertEquals(Integer.parseInt(unit[2]), sent.weatherUnit);
            assertTrue(unit[1], SearchScreen.text(screen, unit[1]) != null);
            assertEquals(Integer.parseInt(unit[2]), app.getTemperatureUnit());
        }
    }

    @Test
    public void unitThatTheServerSetsIsTheOneShown() {
        SearchSettings.getInstance(app);
        Robolectric.setupContentProvider(SearchSettingsProvider.class, SearchSettingsProvider.AUTHORITY);
        // Sets unit code 2 through the update path, then expects the screen to show Fahrenheit, at
        // position 1, as the checked entry.
        com.google.android.katniss.util.SearchUtils.updateWeatherTemperatureUnit(app, 2);
        ListView list = (ListView) open(TemperatureUnitActivity.class).getFragmentManager()
                .getFragments().get(0).getView();
        assertEquals("Fahrenheit", ((SettingItem) list.getItemAtPosition(1)).title);
        assertTrue(((SettingItem) list.getItemAtPosition(1)).checked);
    }

    @Test
    public void chosenAccountIsTheSearchAccount() {
        // Adds a second account through the shadow AccountManager; choosing it by name must make
        // it the app's search account.
        shadowOf(AccountManager.get(app)).addAccount(new Account("second@example.com", "com.google"));
        choose(open(SearchAccountActivity.class), "second@example.com");
        assertEquals("second@example.com", app.getSearchAccount().name);
    }

    @Test
    public void appSwitchedOffIsNotSearched() throws Exception {
        installTestApp("com.example.tvapp", searchable("android:includeInGlobalSearch=\"true\" "
                + "android:searchSuggestAuthority=\"com.example.tvapp.suggest\""));
        SearchableAppsActivity activity = open(SearchableAppsActivity.class);
        // The first click opens the app's own entries and the second turns it off; choose finds
        // the second title on the same activity's first fragment.
        choose(activity, "com.example.tvapp");
        choose(activity, "Not searched");
        assertTrue(app.getSearchDisabledAppPackageNames().contains("com.example.tvapp"));
    }

    @Test
    public void speechOutputAndOffensiveWordsSwitchOff() {
        SpeechActivity activity = open(SpeechActivity.class);
        choose(activity, "Speech output");
        choose(activity, "Off");
        // Back returns to the top list, and the idle lets that happen before the next entry is
        // looked up.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        choose(activity, "Block offensive words");
        choose(activity, "Off");
        assertFalse(app.isSpeechOutputOn());
        assertFalse(app.isOffensiveLanuageBlocked());
    }

    @Test
    public void historySwitchesOffAndClearHistoryIsSent() {
        // Registered before the activity opens, so the history switch has a provider to write to,
        // which the test then reads back.
        Robolectric.setupContentProvider(SearchSettingsProvider.class, SearchSettingsProvider.AUTHORITY);
        SearchPrivacyActivity activity = open(SearchPrivacyActivity.class);
        choose(activity, "Clear search history");
        choose(activity, "Search history");
        choose(activity, "Off");
        // Other components (the launcher) read it from the settings provider.
        try (Cursor row = app.getContentResolver().query(SearchSettingsProvider.SEARCH_URI,
                new String[] {"history_logging_enabled"}, null, null, null)) {
            row.moveToFirst();
            // The provider holds the setting as the string "false", not a boolean.
            assertEquals("false", row.getString(0));
        }
        // Only the newest broadcast is checked, so others sent earlier do not affect the result.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.google.android.pano.action.CLEAR_HISTORY", sent.getAction());
    }

    /** The preference with this key on the screen shown in the activity's host fragment. */
    private static Preference preference(Activity activity, String key) {
        // The host fragment in android.R.id.content keeps the preference screens as child
        // fragments; the last one is the screen on top, e.g. a sub-screen after a click has opened
        // it.
        Fragment root = activity.getFragmentManager().findFragmentById(android.R.id.content);
        List<Fragment> shown = root.getChildFragmentManager().getFragments();
        return ((PreferenceFragment) shown.get(shown.size() - 1)).findPreference(key);
    }

    @Test
    public void googleSettingsOpenActivityControls() {
        GoogleSettingsActivity activity = open(GoogleSettingsActivity.class);
        // Clicking enable_udc_permission must start UdcDisplayActivity; getNextStartedActivity
        // gives the start intent the shadow recorded.
        preference(activity, "enable_udc_permission").performClick();
        assertEquals(UdcDisplayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchableAppSwitchedOffOnTheGoogleSettings() throws Exception {
        installTestApp("com.example.tvapp", searchable("android:includeInGlobalSearch=\"true\" "
                + "android:searchSuggestAuthority=\"com.example.tvapp.suggest\""));
        GoogleSettingsActivity activity = open(GoogleSettingsActivity.class);
        preference(activity, "searchable_apps").performClick();
        // The click opens the searchable apps screen through a fragment transaction, which runs
        // only when the looper idles; before that the app's preference cannot be found.
        shadowOf(Looper.getMainLooper()).idle();
        preference(activity, "com.example.tvapp").performClick();
        assertTrue(app.getSearchDisabledAppPackageNames().contains("com.example.tvapp"));
        // Back, as Activity.onBackPressed does it (Robolectric's only finishes).
        activity.getFragmentManager().popBackStackImmediate();
        // After popping back, the top screen is the main one again, which has the safe_search
        // preference.
        assertTrue(preference(activity, "safe_search") != null);
    }

    @Test
    public void searchSettingsTemperatureUnitIsTheSearchOne() {
        SearchSettingsActivity activity = open(SearchSettingsActivity.class);
        // Celsius is the shown default; the change listener gets "2" as a string and the app
        // stores it as the int code 2.
        assertEquals("Celsius", preference(activity, "temperature_unit").getSummary().toString());
        preference(activity, "temperature_unit").callChangeListener("2");
        assertEquals(2, app.getTemperatureUnit());
    }

    @Test
    public void speechSettingsLanguageGoesWithTheNextSearches() throws Exception {
        SpeechSettingsActivity activity = open(SpeechSettingsActivity.class);
        // callChangeListener runs the preference's listener as a user choice would, without
        // showing the list.
        preference(activity, "language").callChangeListener("fr-FR");
        SearchScreen.search("space adventure");
        // The next search's voice settings carry the chosen BCP 47 tag.
        assertEquals("fr-FR", VoiceSearchContainer.getContainer().getSpeechSettings().getSpokenLocaleBcp47());
        // A search under an account not used before reads the locale again; the choice stays.
        shadowOf(AccountManager.get(app)).addAccount(new Account("speaker@example.com", "com.google"));
        choose(open(SearchAccountActivity.class), "speaker@example.com");
        SearchScreen.search("space adventure");
        assertEquals("fr-FR", SearchSettings.getInstance(app).getLanguage());
    }

    @Test
    public void licencesPageListsTheLibraries() throws Exception {
        SearchOpenSourceLicensesActivity activity = open(SearchOpenSourceLicensesActivity.class);
        WebView page = activity.findViewById(unnamed.ResourceIds.LICENSES_WEB_VIEW);
        String url = shadowOf(page).getLastLoadedUrl();
        try (InputStream in = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Volley"));
        }
    }
}
