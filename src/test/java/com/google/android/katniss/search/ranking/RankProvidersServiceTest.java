/*
 * Follows ranking data from a search through to the next one. search builds server rows that are
 * each marked to rank as an on-device provider for one package, and processing them logs
 * impressions. An action click through the controller adds to the history. The test then expects
 * two impression rows and three service starts, all for RankProvidersService, and runs the service
 * by hand on the last of them. A second search must then read a score of 0.5 for a package with no
 * history, and sortActions must put the clicked package's action first. setUp resets the
 * singletons, so the history and model start empty.
 */
package com.google.android.katniss.search.ranking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.google.android.katniss.Singletons;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.data.Action;
import com.google.android.katniss.data.BasicActionItem;
import com.google.android.katniss.data.KatnissListRow;
import com.google.android.katniss.logging.BehaviorCollectorDatabaseHelper;
import com.google.android.katniss.logging.UserBehaviorLogManager;
import com.google.android.katniss.model.ResponseWrapper;
import com.google.android.katniss.model.SearchResultModel;
import com.google.android.katniss.proto.SearchResults;
import com.google.android.katniss.proto.VoiceSearch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Impressions and clicks land in the history, the service rescores, and the scores are read. */
@RunWith(RobolectricTestRunner.class)
public class RankProvidersServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    /** The server's answer: one row for each package, each to be ranked like on-device rows. */
    private static SearchResultModel search(String... packageNames) {
        // Each package gets one list holding a single empty entry, titled with the package name
        // and ranked as an on-device provider for that package.
        VoiceSearch.VoiceSearchResponse response = new VoiceSearch.VoiceSearchResponse();
        response.searchResultList = new SearchResults.List[packageNames.length];
        for (int i = 0; i < packageNames.length; i++) {
            SearchResults.List list = new SearchResults.List();
            list.title = packageNames[i];
            list.searchResult = new SearchResults.ListEntry[] {new SearchResults.ListEntry()};
            list.rankingInfo = new SearchResults.RankingInfo();
            list.rankingInfo.rankAsOnDeviceProvider = true;
            list.rankingInfo.providerPackageName = packageNames[i];
            response.searchResultList[i] = list;
        }
        // The model comes from the app's shared model, so its impressions go to the same history
        // that the test reads.
        SearchResultModel model = TvSearchApp.getModel().createResultModel();
        model.processSearchResult(new ResponseWrapper(response, 0));
        return model;
    }

    @Test
    public void impressionsAndAnActionClickAreScoredForTheNextSearch() {
        search("com.example.news", "com.example.sports");
        // An action button of a sports result, as its list passes the click on.
        Action watch = new BasicActionItem(context, "com.example.sports", "Watch", null, null,
                new Intent(Intent.ACTION_VIEW), null, null);
        // A click with no extra argument; it goes through the controller as a list's click on an
        // action would.
        TvSearchApp.getController().onActionClicked(watch, watch.getIntent(), null);

        BehaviorCollectorDatabaseHelper history = new BehaviorCollectorDatabaseHelper(context);
        // One impression row for each of the two packages shown.
        Cursor cursor = history.getReadableDatabase().rawQuery(
                "SELECT package_name FROM on_device_impressions", null);
        assertEquals(2, cursor.getCount());
        cursor.close();
        history.close();
        List<Intent> started = new ArrayList<>();
        // Drains every service start that was recorded; each must target RankProvidersService.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService()) != null; ) {
            assertEquals(RankProvidersService.class.getName(), intent.getComponent().getClassName());
            started.add(intent);
        }
        assertEquals(3, started.size());
        // onHandleIntent is called directly on the last intent, so the rescore finishes before the
        // next search reads the scores.
        Robolectric.buildService(RankProvidersService.class, started.get(2)).create().get()
                .onHandleIntent(started.get(2));

        // The next search's rows read the scores: a server package with no history gets 0.5.
        SearchResultModel next = search("com.example.news", "com.example.sports");
        assertEquals(0.5, ((KatnissListRow) next.getResultData().resultRows.get(0)).getScore(),
                1e-9);
        // The clicked app's action goes first.
        Action read = new BasicActionItem(context, "com.example.news", "Read", null, null, null,
                null, null);
        // Both actions are rebuilt without intents; the final assertEquals compares the sorted
        // list with a list of these same objects.
        watch = new BasicActionItem(context, "com.example.sports", "Watch", null, null, null,
                null, null);
        List<Action> actions = new ArrayList<>(Arrays.asList(read, watch));
        // Sorts the list in place.
        RankingMetricUtils.sortActions(actions);
        assertEquals(Arrays.asList(watch, read), actions);
    }
}
