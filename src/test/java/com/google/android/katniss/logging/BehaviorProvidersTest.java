/*
 * Exercises the on-device behaviour stores directly against their database: click-through rates
 * and latest timestamps from browse history, per-package scores capped at the hundred highest, and
 * impressions trimmed to the newest 500. Each provider is built on the Robolectric application
 * context, and the impressions count is read back with raw SQL through
 * BehaviorCollectorDatabaseHelper.
 */
package com.google.android.katniss.logging;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.google.android.katniss.logging.BrowseHistoryProviderContract.BrowseHistoryEvent;
import com.google.android.katniss.logging.OnDeviceImpressionsProviderContract.OnDeviceImpressionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BehaviorProvidersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a history event from package, item type and timestamp; all other fields keep their
     * defaults.
     */
    private static BrowseHistoryEvent event(String packageName, int itemType, long timestamp) {
        BrowseHistoryEvent event = new BrowseHistoryEvent();
        event.packageName = packageName;
        event.itemType = itemType;
        event.timestamp = timestamp;
        return event;
    }

    @Test
    public void clickThroughRateIsThePackageShareOfTheNewestClicksOfItsType() {
        BrowseHistoryProvider history = new BrowseHistoryProvider(context);
        history.insertGeneralBrowseHistory(event("a", 2, 100));
        history.insertGeneralBrowseHistory(event("a", 2, 200));
        history.insertGeneralBrowseHistory(event("b", 2, 300));
        history.insertGeneralBrowseHistory(event("a", 3, 400));
        history.insertGeneralBrowseHistory(event("b", 2, 500));

        // Of the type-2 clicks at 100, 200, 300 and 500, a has two of four, so 0.5; a's only
        // type-3 click gives 1.0; type 1 has no clicks, which gives 0.0.
        assertEquals(0.5, history.getClickThroughRate("a", 40, 2), 1e-9);
        assertEquals(1.0, history.getClickThroughRate("a", 40, 3), 1e-9);
        // Only the two newest result clicks are in a window of two.
        assertEquals(0.0, history.getClickThroughRate("a", 2, 2), 1e-9);
        assertEquals(1.0, history.getClickThroughRate("b", 2, 2), 1e-9);
        assertEquals(0.0, history.getClickThroughRate("a", 40, 1), 1e-9);

        // The newest timestamp across all types, 400 for a; a package with no events gives 0.
        assertEquals(400, history.getMostRecentTimestamp("a"));
        assertEquals(0, history.getMostRecentTimestamp("c"));
    }

    @Test
    public void scoresKeepOneRowPerPackageAndTypeAndTheHundredHighest() {
        OnDeviceScoresProvider scores = new OnDeviceScoresProvider(context);
        // A second score for the same package replaces the first rather than adding a row, so a
        // reads 0.7; a package with no score reads 0.0.
        scores.updateSearchResultScore("a", 0.3);
        scores.updateSearchResultScore("a", 0.7);
        scores.updateActionScore("a", 0.2);

        assertEquals(0.7, scores.getSearchResultScore("a"), 1e-9);
        assertEquals(0.2, scores.getActionScore("a"), 1e-9);
        assertEquals(0.0, scores.getActionScore("b"), 1e-9);

        // Adds 100 search-result scores from 0.500 to 0.599, all above 0.2 and below 0.7; with a's
        // two rows that makes 102, so the two lowest, a's action score and p0 at 0.500, are
        // dropped.
        for (int i = 0; i < 100; i++) {
            scores.updateSearchResultScore("p" + i, 0.5 + i / 1000.0);
        }
        // "a" at 0.7 stays among the hundred highest, the action score at 0.2 is cut.
        assertEquals(0.7, scores.getSearchResultScore("a"), 1e-9);
        assertEquals(0.0, scores.getActionScore("a"), 1e-9);
        assertEquals(0.0, scores.getSearchResultScore("p0"), 1e-9);
    }

    @Test
    public void impressionsAreStoredAndTheNewest500Kept() {
        OnDeviceImpressionsProvider impressions = new OnDeviceImpressionsProvider(context);
        // 501 impressions with timestamps 1 to 501; keeping the newest 500 drops timestamp 1, so
        // the smallest one left is 2.
        for (int i = 1; i <= 501; i++) {
            OnDeviceImpressionEvent event = new OnDeviceImpressionEvent();
            event.searchTerm = "query " + i;
            event.packageName = "a";
            event.numberOfResults = i % 10;
            event.timestamp = i;
            impressions.insertOnDeviceImpression(event);
        }

        Cursor cursor = new BehaviorCollectorDatabaseHelper(context).getReadableDatabase().rawQuery(
                "SELECT COUNT(*), MIN(timestamp) FROM on_device_impressions",
                null);
        cursor.moveToFirst();
        assertEquals(500, cursor.getInt(0));
        assertEquals(2, cursor.getLong(1));
        cursor.close();
    }
}
