/*
 * Installs test apps whose searchables send global search to SuggestProvider under their own
 * authority, opens the keyboard search screen, and reads the on-device rows from the active result
 * model. Each test starts a new search server, points Gservices at it and then resets the
 * singletons, so the app's model and controller are built again; tearDown stops the server and
 * clears the URL. search polls the main looper until the rows settle, and onDeviceRows picks out
 * the rows that a SuggestResultItemList backs.
 */
package com.google.android.katniss.controller;

import static com.google.android.katniss.search.summons.SearchableSourcesTest.installTestApp;
import static com.google.android.katniss.search.summons.SearchableSourcesTest.searchable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gsf.Gservices;
import com.google.android.katniss.Singletons;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.data.KatnissListRow;
import com.google.android.katniss.data.OnDeviceLoadingRow;
import com.google.android.katniss.data.SuggestResultItemList;
import com.google.android.katniss.data.SuggestRow;
import com.google.android.katniss.logging.UserBehaviorLogManager;
import com.google.android.katniss.model.ResponseWrapper;
import com.google.android.katniss.model.SearchResultModel;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.katniss.search.KeyboardSearchActivity;
import com.google.android.katniss.search.ranking.RankProvidersService;
import com.google.android.katniss.search.summons.SearchableSourcesTest.SuggestProvider;
import com.google.android.katniss.stubs.SearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** On-device search over the installed apps' suggestion providers, ranked by their clicks. */
@RunWith(RobolectricTestRunner.class)
public class OnDeviceSearchTest {
    private SearchServer server;
    private SearchResultModel page;

    @Before
    public void setUp() throws Exception {
        server = new SearchServer().start();
        Gservices.putString("aah:tv_search_base_url", server.baseUrl());
        Singletons.reset();
    }

    @After
    public void tearDown() {
        server.stop();
        Gservices.putString("aah:tv_search_base_url", null);
    }

    /** A test app's provider that answers only once the test lets it. */
    public static class SlowProvider extends SuggestProvider {
        /**
         * Shared by every SlowProvider; one countDown releases all waiting queries, and later
         * queries pass straight through.
         */
        static final CountDownLatch release = new CountDownLatch(1);

        @Override
        public Cursor query(Uri uri, String[] projection, String selection,
                String[] selectionArgs, String sortOrder) {
            try {
                // Blocks the querying thread until the test releases it; an interrupt returns null
                // instead of a cursor.
                release.await();
            } catch (InterruptedException e) {
                return null;
            }
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }

    private static void install(String packageName) throws Exception {
        install(packageName, SuggestProvider.class);
    }

    private static void install(String packageName, Class<? extends SuggestProvider> provider)
            throws Exception {
        // The searchable joins global search and names packageName + ".suggest" as its suggest
        // authority, the same authority the provider is registered under next.
        installTestApp(packageName, searchable("android:includeInGlobalSearch=\"true\" "
                + "android:searchSuggestAuthority=\"" + packageName + ".suggest\""));
        Robolectric.setupContentProvider(provider, packageName + ".suggest");
    }

    private List<KatnissListRow> onDeviceRows() {
        List<KatnissListRow> rows = new ArrayList<>();
        // Only list rows whose adapter is a SuggestResultItemList count; every other row on the
        // page is left out.
        for (Object row : page.getResultData().resultRows.unmodifiableList()) {
            if (row instanceof KatnissListRow
                    && ((KatnissListRow) row).getAdapter() instanceof SuggestResultItemList) {
                rows.add((KatnissListRow) row);
            }
        }
        return rows;
    }

    private static SuggestRow suggestRow(KatnissListRow row) {
        // Relies on onDeviceRows having already checked the adapter type.
        return (SuggestRow) ((SuggestResultItemList) row.getAdapter()).getRow();
    }

    /** Opens the keyboard search screen with the query and waits for the on-device rows. */
    private List<KatnissListRow> search() throws Exception {
        // setup runs the activity through create, start and resume, so the active result model
        // exists when it is read below.
        Robolectric.buildActivity(KeyboardSearchActivity.class,
                new Intent().putExtra(SearchManager.QUERY, "big movie")).setup();
        page = TvSearchApp.getModel().getActiveResultModel();
        List<KatnissListRow> rows = new ArrayList<>();
        // Two rows are awaited, then a little more time lets a wrong third one show.
        for (int i = 0, settle = 8; i < 400 && settle > 0; i++, settle -= rows.size() < 2 ? 0 : 1) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            rows = onDeviceRows();
        }
        return rows;
    }

    @Test
    public void installedAppsGiveOnDeviceRowsThatTheirClicksRankFirst() throws Exception {
        install("com.example.tvapp");
        install("com.example.movies");
        install("com.example.hidden");
        // The third app is switched off, so its provider gives no row.
        TvSearchApp.instance.getSearchConfig().edit().putStringSet("search_disabled_packages",
                Collections.singleton("com.example.hidden")).commit();
        // One row for each app that is not switched off; the loading row goes once both are in.
        List<KatnissListRow> rows = search();
        assertEquals(2, rows.size());
        for (Object row : page.getResultData().resultRows.unmodifiableList()) {
            assertFalse(row instanceof OnDeviceLoadingRow);
        }
        SuggestRow second = suggestRow(rows.get(1));
        assertEquals("Big Movie", second.getItem(0).getDisplayName());

        // A click on the lower row's result (as its card presenter passes it on) opens it in its
        // app and rescores the providers.
        TvSearchApp.getController().onItemClicked(second.getItem(0), null, null, null);
        Intent opened = shadowOf(TvSearchApp.instance).getNextStartedActivity();
        assertEquals(second.getPackageName(), opened.getComponent().getPackageName());
        Intent rank = null;
        // Drains every started service and keeps the last one, which must be the ranking service.
        for (Intent started; (started = shadowOf(TvSearchApp.instance).getNextStartedService())
                != null; ) {
            rank = started;
        }
        assertEquals(RankProvidersService.class.getName(), rank.getComponent().getClassName());
        // The ranking service is built and given its start command here, since nothing else runs
        // the started intent.
        Robolectric.buildService(RankProvidersService.class, rank).create().startCommand(0, 1);
        // The service works on its own thread.
        for (int i = 0; i < 200 && UserBehaviorLogManager.getInstance(TvSearchApp.instance)
                .getSearchResultScore(second.getPackageName()) == 0; i++) {
            Thread.sleep(25);
        }

        // A new search now puts the clicked app's row first, with a strictly higher score than the
        // other.
        rows = search();
        assertEquals(second.getPackageName(), suggestRow(rows.get(0)).getPackageName());
        assertTrue(rows.get(0).getScore() > rows.get(1).getScore());
    }

    @Test
    public void aSpokenSearchDropsTheAppsThatHaveNotAnsweredAfter15Seconds() throws Exception {
        install("com.example.tvapp");
        install("com.example.slow", SlowProvider.class);
        // No app is switched off (the setting's default names one that is not installed here).
        TvSearchApp.instance.getSearchConfig().edit().putStringSet("search_disabled_packages",
                Collections.emptySet()).commit();
        Robolectric.buildActivity(KeyboardSearchActivity.class).setup();
        SearchController controller = TvSearchApp.getController();
        // As a voice search goes: a new page, the recognised text, then the server's answer.
        page = TvSearchApp.getModel().createResultModel();
        controller.onTextRecognized("big movie");
        // The answer asks for local search, so the controller queries the installed apps'
        // providers for the recognised term.
        ResponseWrapper answer = new ResponseWrapper(new VoiceSearch.VoiceSearchResponse(), 0);
        answer.response.showLocalSearch = true;
        answer.searchType = 1;
        answer.searchTerm = "big movie";
        controller.onGsaSearchResultReady(answer);
        for (int i = 0; i < 200 && onDeviceRows().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Only the fast app has answered; the loading row, last on the page, still counts both
        // apps as being searched.
        assertEquals("com.example.tvapp", suggestRow(onDeviceRows().get(0)).getPackageName());
        OnDeviceLoadingRow loading = (OnDeviceLoadingRow) page.getResultData().resultRows.get(
                page.getResultData().resultRows.size() - 1);
        assertEquals("Searching your apps (2 of 2)", loading.getDisplayText());

        // Fifteen seconds on the looper's clock reach the drop timeout, which removes the loading
        // row while the slow provider still blocks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(page.getResultData().resultRows.unmodifiableList().contains(loading));
        // Once released, the slow provider's late answer must not add a row; the sleep lets its
        // query thread return before the looper idles.
        SlowProvider.release.countDown();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, onDeviceRows().size());
    }
}
