/*
 * Checks RankingMetricUtils' arithmetic directly: adding rankable rows to an adapter in descending
 * score order, the recency score's decay with age, and the weighted score of a search row.
 */
package com.google.android.katniss.search.ranking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.google.android.katniss.data.RankableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingMetricUtilsTest {

    private static RankableRow row(double score) {
        // RankableRow has a single method, so a lambda returning the fixed score is enough.
        return () -> score;
    }

    @Test
    public void rowsGoBeforeTheFirstLowerScoreAndAfterEqualOnes() {
        ArrayObjectAdapter adapter = new ArrayObjectAdapter();
        RankableRow middle = row(0.5);
        RankableRow low = row(0.1);
        RankableRow tie = row(0.5);
        RankableRow high = row(0.9);
        // A non-rankable entry placed first stays at the head.
        adapter.add("search row");
        RankingMetricUtils.addRankableRowToAdapter(adapter, middle);
        RankingMetricUtils.addRankableRowToAdapter(adapter, low);
        RankingMetricUtils.addRankableRowToAdapter(adapter, tie);
        RankingMetricUtils.addRankableRowToAdapter(adapter, high);

        // Added in the order middle, low, tie, high. tie (0.5) lands after middle (0.5) because it
        // goes in just before low (0.1), the first lower score; high (0.9) goes in front of
        // middle.
        assertArrayEquals(new Object[] {"search row", high, middle, tie, low},
                adapter.unmodifiableList().toArray());
    }

    @Test
    public void aSearchRowScoreWeighsRecencyClicksAndRank() {
        assertEquals(1.0, RankingMetricUtils.getRecencyScore(System.currentTimeMillis()), 1e-3);
        // Two hours ago gives e to the power -2, about 0.135, within 1e-3.
        assertEquals(Math.exp(-2), RankingMetricUtils.getRecencyScore(
                System.currentTimeMillis() - 2 * 60 * 60 * 1000), 1e-3);
        // The expected value works out to 0.35 + 0.125 + 0.1 = 0.575 for these arguments.
        assertEquals(0.35 + 0.25 * 0.5 + 0.1,
                RankingMetricUtils.getSearchRowScore(1.0, 0.5, 0, 0, 1.0), 1e-9);
    }
}
