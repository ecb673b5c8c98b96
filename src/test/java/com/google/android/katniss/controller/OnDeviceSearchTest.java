package com.google.android.katniss.controller;

import static com.google.android.katniss.search.summons.SearchableSourcesTest.installTestApp;
import static com.google.android.katniss.search.summons.SearchableSourcesTest.searchable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gsf.Gservices;
import com.google.android.katniss.Singletons;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.data.KatnissListRow;
import com.google.android.katniss.data.OnDeviceLoadingRow;
import com.google.android.katniss.data.SuggestResultItemList;
import com.google.android.katniss.data.SuggestRow;
import com.google.android.katniss.logging.UserBehaviorLogManager;
import com.google.android.katniss.model.SearchResultModel;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    private static void install(String packageName) throws Exception {
        installTestApp(packageName, searchable("android:includeInGlobalSearch=\"true\" "
                + "android:searchSuggestAuthority=\"" + packageName + ".suggest\""));
        Robolectric.setupContentProvider(SuggestProvider.class, packageName + ".suggest");
    }

    private static SuggestRow suggestRow(KatnissListRow row) {
        return (SuggestRow) ((SuggestResultItemList) row.getAdapter()).getRow();
    }

    /** Opens the keyboard search screen with the query and waits for the on-device rows. */
    private List<KatnissListRow> search() throws Exception {
        Robolectric.buildActivity(KeyboardSearchActivity.class,
                new Intent().putExtra(SearchManager.QUERY, "big movie")).setup();
        page = TvSearchApp.getModel().getActiveResultModel();
        List<KatnissListRow> rows = new ArrayList<>();
        // Two rows are awaited, then a little more time lets a wrong third one show.
        for (int i = 0, settle = 8; i < 400 && settle > 0; i++, settle -= rows.size() < 2 ? 0 : 1) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            rows.clear();
            for (Object row : page.getResultData().resultRows.unmodifiableList()) {
                if (row instanceof KatnissListRow
                        && ((KatnissListRow) row).getAdapter() instanceof SuggestResultItemList) {
                    rows.add((KatnissListRow) row);
                }
            }
        }
        return rows;
    }

    @Test
    public void installedAppsGiveOnDeviceRowsThatTheirClicksRankFirst() throws Exception {
        install("com.example.tvapp");
        install("com.example.movies");
        install("com.example.hidden");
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
        for (Intent started; (started = shadowOf(TvSearchApp.instance).getNextStartedService())
                != null; ) {
            rank = started;
        }
        assertEquals(RankProvidersService.class.getName(), rank.getComponent().getClassName());
        Robolectric.buildService(RankProvidersService.class, rank).create().startCommand(0, 1);
        // The service works on its own thread.
        for (int i = 0; i < 200 && UserBehaviorLogManager.getInstance(TvSearchApp.instance)
                .getSearchResultScore(second.getPackageName()) == 0; i++) {
            Thread.sleep(25);
        }

        rows = search();
        assertEquals(second.getPackageName(), suggestRow(rows.get(0)).getPackageName());
        assertTrue(rows.get(0).getScore() > rows.get(1).getScore());
    }
}
