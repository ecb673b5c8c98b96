package com.google.android.katniss.search.ranking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.google.android.katniss.data.Action;
import com.google.android.katniss.data.BasicActionItem;
import com.google.android.katniss.data.KatnissListRow;
import com.google.android.katniss.data.SearchResultItemList;
import com.google.android.katniss.data.SearchRow;
import com.google.android.katniss.logging.UserBehaviorLogManager;
import com.google.android.katniss.proto.SearchResults;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Clicks and impressions land in the history, the service rescores, and rows reorder. */
@RunWith(RobolectricTestRunner.class)
public class RankProvidersServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Field instance = UserBehaviorLogManager.class.getDeclaredField("sUserBehaviorLogManager");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A server row that asks to be ranked as the given package's on-device row. */
    private KatnissListRow serverRow(String packageName) {
        SearchResults.List list = new SearchResults.List();
        list.title = packageName;
        list.rankingInfo = new SearchResults.RankingInfo();
        list.rankingInfo.rankAsOnDeviceProvider = true;
        list.rankingInfo.providerPackageName = packageName;
        return new KatnissListRow(context, null,
                new SearchResultItemList(context, new SearchRow(context, list)), packageName);
    }

    private static ArrayObjectAdapter rank(KatnissListRow... rows) {
        ArrayObjectAdapter adapter = new ArrayObjectAdapter();
        for (KatnissListRow row : rows) {
            RankingMetricUtils.addRankableRowToAdapter(adapter, row);
        }
        return adapter;
    }

    @Test
    public void clicksRaiseTheScoresThatOrderALaterSearchsRowsAndActions() {
        UserBehaviorLogManager manager = UserBehaviorLogManager.getInstance(context);
        KatnissListRow news = serverRow("com.example.news");
        KatnissListRow sports = serverRow("com.example.sports");
        assertArrayEquals(new Object[] {news, sports}, rank(news, sports).unmodifiableList().toArray());

        manager.logSearchResultRowImpressionEvent("scores", "com.example.news", 5);
        manager.logSearchResultClickEvent("com.example.sports");
        manager.logActionClickEvent("com.example.news");
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService()) != null; ) {
            assertEquals(RankProvidersService.class.getName(), intent.getComponent().getClassName());
            started.add(intent);
        }
        assertEquals(3, started.size());
        Robolectric.buildService(RankProvidersService.class, started.get(2)).create().get()
                .onHandleIntent(started.get(2));

        // The next search reads the new scores: the provider whose result was clicked goes first,
        // the one whose action was clicked leads the actions.
        news = serverRow("com.example.news");
        sports = serverRow("com.example.sports");
        assertArrayEquals(new Object[] {sports, news}, rank(news, sports).unmodifiableList().toArray());

        Action watch = new BasicActionItem(context, "com.example.sports", "Watch", null, null,
                null, null, null);
        Action read = new BasicActionItem(context, "com.example.news", "Read", null, null,
                null, null, null);
        List<Action> actions = new ArrayList<>(Arrays.asList(watch, read));
        RankingMetricUtils.sortActions(actions);
        assertEquals(Arrays.asList(read, watch), actions);
    }
}
