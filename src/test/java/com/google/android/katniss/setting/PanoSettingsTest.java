package com.google.android.katniss.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.proto.Canvas;
import com.google.android.katniss.search.SearchScreen;
import com.google.android.katniss.stubs.SearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import unnamed.AppRegistry;
import unnamed.SearchSettings;
import unnamed.SettingItem;

import static com.google.android.katniss.search.summons.SearchableSourcesTest.installTestApp;
import static com.google.android.katniss.search.summons.SearchableSourcesTest.searchable;

/** The pano settings screens: a value chosen on each is what the next search uses. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PanoSettingsTest {
    private SearchServer server;
    private final TvSearchApp app = (TvSearchApp) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        SearchSettings.instance = null;
        AppRegistry.instance = new AppRegistry();
        server = SearchScreen.startDevice();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Clicks the shown entry with this title. */
    private static void choose(Activity activity, String title) {
        ListView list = (ListView) activity.getFragmentManager().getFragments().get(0).getView();
        for (int i = 0; i < list.getCount(); i++) {
            if (((SettingItem) list.getItemAtPosition(i)).title.equals(title)) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + title);
    }

    @Test
    public void safeSearchAndTemperatureUnitGoWithTheNextSearch() throws Exception {
        choose(open(SafeSearchActivity.class), "Off");
        choose(open(TemperatureUnitActivity.class), "Fahrenheit");
        SearchScreen.search("space adventure");
        Canvas.SearchSettings sent = server.searches.get(server.searches.size() - 1).header.searchSettings;
        assertFalse(sent.safeSearchOn);
        assertEquals(2, sent.weatherUnit);
    }

    @Test
    public void chosenAccountIsTheSearchAccount() {
        shadowOf(AccountManager.get(app)).addAccount(new Account("second@example.com", "com.google"));
        choose(open(SearchAccountActivity.class), "second@example.com");
        assertEquals("second@example.com", app.getSearchAccount().name);
    }

    @Test
    public void appSwitchedOffIsNotSearched() throws Exception {
        installTestApp("com.example.tvapp", searchable("android:includeInGlobalSearch=\"true\" "
                + "android:searchSuggestAuthority=\"com.example.tvapp.suggest\""));
        SearchableAppsActivity activity = open(SearchableAppsActivity.class);
        choose(activity, "com.example.tvapp");
        choose(activity, "Not searched");
        assertTrue(app.getSearchDisabledAppPackageNames().contains("com.example.tvapp"));
    }

    @Test
    public void speechOutputAndOffensiveWordsSwitchOff() {
        SpeechActivity activity = open(SpeechActivity.class);
        choose(activity, "Speech output");
        choose(activity, "Off");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        choose(activity, "Block offensive words");
        choose(activity, "Off");
        assertFalse(app.isSpeechOutputOn());
        assertFalse(app.isOffensiveLanuageBlocked());
    }

    @Test
    public void historySwitchesOffAndClearHistoryIsSent() {
        Robolectric.setupContentProvider(SearchSettingsProvider.class, SearchSettingsProvider.AUTHORITY);
        SearchPrivacyActivity activity = open(SearchPrivacyActivity.class);
        choose(activity, "Clear search history");
        choose(activity, "Search history");
        choose(activity, "Off");
        // Other components (the launcher) read it from the settings provider.
        try (Cursor row = app.getContentResolver().query(SearchSettingsProvider.SEARCH_URI,
                new String[] {"history_logging_enabled"}, null, null, null)) {
            row.moveToFirst();
            assertEquals("false", row.getString(0));
        }
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.google.android.pano.action.CLEAR_HISTORY", sent.getAction());
    }
}
