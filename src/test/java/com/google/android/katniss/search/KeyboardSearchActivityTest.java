/*
 * Drives the keyboard search screen under Robolectric against a local search server and checks
 * what the screen shows: catalogue rows with their images, the no-results and offline cards,
 * paging along a row, entity prefetch, rotating query hints and voice errors. Before each test,
 * setUp clears the app's singletons, starts the server, writes its base URL into Gservices and
 * broadcasts the network state. tearDown drains the AsyncTask queue through
 * SearchScreen.finishTasks before it clears the URL and stops the server. Each test launches the
 * activity with search or open, polls with runUntil while the main looper delivers answers, and
 * then finds views by their shown text with find, text and card.
 */
package com.google.android.katniss.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;

import com.google.android.gsf.Gservices;
import com.google.android.katniss.R;
import com.google.android.katniss.Singletons;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.data.OnDeviceLoadingRow;
import com.google.android.katniss.proto.GlobalDetailsIntentClass.GlobalDetailsIntent;
import com.google.android.katniss.stubs.SearchServer;
import com.google.android.katniss.search.view.SearchTextHint;
import com.google.android.katniss.util.SearchUtils;
import com.google.android.katniss.util.pano.uilib.RefcountBitmapDrawable;
import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.android.shared.speech.exception.RecognizeException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** The search screen: a typed query against the stand-in search server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
public class KeyboardSearchActivityTest {
    /**
     * Started fresh for each test; its base URL is the only place the app's search requests go.
     */
    private SearchServer server;
    private TvSearchApp app;

    @Before
    public void setUp() throws Exception {
        // Cleared before anything else so the app's shared objects are built again against this
        // test's server, not an earlier test's.
        Singletons.reset();
        server = new SearchServer().start();
        // Written before any activity starts, so even the first query reads this server's URL.
        Gservices.putString("aah:tv_search_base_url", server.baseUrl());
        app = (TvSearchApp) RuntimeEnvironment.getApplication();
        // Without this broadcast the app has no network state to read when the first screen opens.
        connectivityChanged();
    }

    @After
    public void tearDown() throws Exception {
        // Runs while the server still answers, so a page that is still loading can finish and free
        // the serial executor for the next test.
        SearchScreen.finishTasks();
        // Cleared so that a test which forgets to set its own URL does not reach this stopped
        // server.
        Gservices.putString("aah:tv_search_base_url", null);
        server.stop();
    }

    /** A device sends the connectivity state as a sticky broadcast; under Robolectric, the test. */
    private void connectivityChanged() {
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the broadcast's delivery to receivers on the main looper before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity search(String query) {
        // The QUERY extra makes the screen search at once; setup() takes the activity through
        // create, start and resume.
        return Robolectric.buildActivity(KeyboardSearchActivity.class,
                new Intent().putExtra(SearchManager.QUERY, query)).setup().get();
    }

    private static Activity open() {
        // Without the QUERY extra no search runs, so the screen shows its hint instead of results.
        return Robolectric.buildActivity(KeyboardSearchActivity.class).setup().get();
    }

    /** Runs the main looper, where volley and the tasks deliver, until the condition holds. */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Allows at most 10 s of wall time. Each round moves the paused main looper's clock
        // forward 100 ms to run due messages, then sleeps 10 ms so background threads can post;
        // once the deadline passes, the assertion fails with "timed out".
        long until = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * Depth-first in child order, returning the first match. A view that isn't VISIBLE returns
     * null before its children are visited, so nothing inside a hidden group is ever found.
     */
    private static View find(View view, Predicate<View> wanted) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (wanted.test(view)) {
            return view;
        }
        // The instanceof test in the loop condition keeps leaf views out of the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View text(Activity activity, String text) {
        // contentEquals compares character by character, so styled (spanned) text still matches a
        // plain string.
        return find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The card that shows the text: the clickable view around it. */
    private static View card(Activity activity, String text) {
        // Expects the text to be shown and some ancestor to have a click listener; it climbs to
        // the first such ancestor.
        View view = text(activity, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void typedQueryShowsTheCatalogueRowsWithTheirImages() throws Exception {
        Activity activity = search("space adventure");
        // The first card's title arriving means the rows are bound; the later checks need no
        // waiting.
        runUntil(() -> text(activity, "The Silent Orbit") != null);
        assertNotNull(text(activity, "Movies"));
        assertNotNull(text(activity, "Tide of Stars"));
        // The card's image view is looked up inside the clickable card found from its title.
        ImageView image = card(activity, "The Silent Orbit").findViewById(R.id.image);
        // The image loads after the text, so the wait ends only once the drawable is a
        // RefcountBitmapDrawable.
        runUntil(() -> image.getDrawable() instanceof RefcountBitmapDrawable);
        // The screen's launch is in the behaviour history, as the app's own browse event.
        assertTrue(com.google.android.katniss.logging.UserBehaviorLogManager.getInstance(app)
                .getMostRecentTimestamp(TvSearchApp.sKatnissPackageName) > 0);
    }

    @Test
    public void queryThatMatchesNothingShowsNoResults() throws Exception {
        Activity activity = search("star wars");
        // A no-results message, not an empty screen, is the expected end state.
        runUntil(() -> text(activity, app.getString(R.string.no_results)) != null);
    }

    @Test
    public void withoutNetworkTheOfflineCardOpensWifiSettings() throws Exception {
        // A null active network makes the device look offline; the broadcast tells the app, and
        // the stopped server cannot answer a request that goes out anyway.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        connectivityChanged();
        server.stop();
        Activity activity = search("space adventure");
        String offline = app.getString(R.string.offline_card_name);
        runUntil(() -> text(activity, offline) != null);
        // Offline, no catalogue card may show alongside the offline card.
        assertNull(text(activity, "The Silent Orbit"));
        // Below it, at most the one row that waits for the results from the apps.
        ArrayObjectAdapter rows = TvSearchApp.getModel().getActiveResultModel().getResultData().resultRows;
        assertTrue(rows.unmodifiableList().stream().filter(r -> r instanceof OnDeviceLoadingRow).count() <= 1);

        // The device's settings app, which handles the Wi-Fi settings action.
        ComponentName wifiSettings = new ComponentName("com.android.settings", "WifiSettings");
        // Registers an activity with the Wi-Fi settings filter so the card's intent resolves to
        // something; otherwise the click would have nothing to start.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wifiSettings);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                wifiSettings, new IntentFilter(Settings.ACTION_WIFI_SETTINGS));
        card(activity, offline).performClick();
        // getNextStartedActivity returns the intent the click started, recorded by the shadow
        // rather than launched.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void scrollingAlongARowLoadsItsNextPage() throws Exception {
        Activity activity = search("space adventure");
        runUntil(() -> text(activity, "The Silent Orbit") != null);
        // The first HorizontalGridView in the tree is taken as the movie row.
        HorizontalGridView movies = (HorizontalGridView) find(activity.getWindow().getDecorView(),
                v -> v instanceof HorizontalGridView);
        // The first page holds five of the seven films; the last two come with the next page.
        runUntil(() -> movies.getAdapter().getItemCount() == 7);
        // Position 6 is the last of the seven items (positions 0 to 6); selecting it makes the row
        // ask for its next page, and the wait ends when that page's card is shown.
        movies.setSelectedPosition(6);
        runUntil(() -> text(activity, "Beyond the Reef") != null);
    }

    @Test
    public void theSelectedCardsEntityIsPrefetched() throws Exception {
        Activity activity = search("space adventure");
        runUntil(() -> text(activity, "The Silent Orbit") != null);
        // The lookup key carries only the mid of the first card's entity.
        GlobalDetailsIntent first = new GlobalDetailsIntent();
        first.mid = "m-orbit";
        SearchEntityDataCache cache = SearchEntityDataCache.getInstance(app);
        // The prefetch runs in the background, so this polls until the cache holds the entity.
        runUntil(() -> cache.getKnowledgeResult(first) != null);
        assertEquals("The Silent Orbit", cache.getKnowledgeResult(first).knowledgePanel.title);
    }

    @Test
    public void withoutAQueryTheScreenRotatesTheServersQueryHints() throws Exception {
        // Cleared first so that the hints load during this test rather than coming from an earlier
        // one.
        SearchUtils.clearAsyncTasks();
        SearchTextHint shown = open().findViewById(R.id.search_hint);
        // The hint view is visible at once, before any hints have loaded.
        assertEquals(View.VISIBLE, shown.getVisibility());
        // The hints load once; the screen opened next rotates them.
        runUntil(() -> Arrays.asList(SearchUtils.getQueryHints(app.getResources())).contains("weather in Lisbon"));
        SearchTextHint next = open().findViewById(R.id.search_hint);
        // A current hint that differs from the shown text means rotation has started on the second
        // screen.
        runUntil(() -> next.currentHint != null && !next.currentHint.equals(next.currentText));
        assertTrue(Arrays.asList(SearchUtils.getQueryHints(app.getResources())).contains(next.currentHint));
    }

    @Test
    public void anUnreachableRecognizerShowsItsMessageOtherErrorsTheHints() throws Exception {
        Activity activity = open();
        SearchTextHint hint = activity.findViewById(R.id.search_hint);
        // Hidden first, so that VISIBLE later can only come from the error handler.
        hint.hide();
        // The model updates the screen inside this call: the message is checked with no looper run
        // in between.
        TvSearchApp.getModel().onVoiceSearchError(new NetworkRecognizeException(1));
        assertNotNull(text(activity, app.getString(R.string.voice_search_no_audio)));
        assertEquals(View.GONE, hint.getVisibility());

        // Any other recognition error takes the message away and shows the hints again.
        TvSearchApp.getModel().onVoiceSearchError(new RecognizeException("no match"));
        assertNull(text(activity, app.getString(R.string.voice_search_no_audio)));
        assertEquals(View.VISIBLE, hint.getVisibility());
    }
}
