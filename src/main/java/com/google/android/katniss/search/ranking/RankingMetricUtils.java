package com.google.android.katniss.search.ranking;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.google.android.katniss.data.Action;
import com.google.android.katniss.data.RankableRow;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Utility class with useful functions to score and place items.
 */
public class RankingMetricUtils {

    /**
     * The four action weights add up to 0.9, so an action whose inputs all lie in [0, 1] scores at
     * most 0.9. Search rows can add up to 0.1 more through WEIGHT_SEARCH_RANK.
     */
    private static final double WEIGHT_RECENCY_SEARCHES = 0.35;
    private static final double WEIGHT_CTR = 0.25;
    private static final double WEIGHT_TIME_SPENT = 0.15;
    private static final double WEIGHT_VIDEO_QUALITY = 0.15;
    // We reserve 10% of the score for the search rows.
    private static final double WEIGHT_SEARCH_RANK = 0.1;

    public static final Comparator<Action> sActionComparator = new Comparator<Action>() {
        @Override
        public int compare(final Action lhs, final Action rhs) {
            final double lhsScore = lhs.getScore();
            final double rhsScore = rhs.getScore();
            // This orders by descending score, so sorting puts the highest-scoring action first.
            // Equal scores compare as 0.
            return (lhsScore > rhsScore) ? -1 : (lhsScore < rhsScore) ? 1 : 0;
        }
    };

    public static double getRecencyScore(final long timeLastAccessed) {
        long timeElapsed = System.currentTimeMillis() - timeLastAccessed;
        // The score decays by a factor of e for each hour elapsed. It is 1.0 just now, about 0.37
        // after one hour and about 0.14 after two. A timestamp in the future gives a value above
        // 1.
        return Math.exp(-1.0 * ((0.0 + timeElapsed) / (60 * 60 * 1000)));
    }

    public static double getActionScore(
            final double recencyScore,
            final double ctrScore,
            final double timeSpentScore,
            final double videoQualityScore) {
        double resultScore = recencyScore * WEIGHT_RECENCY_SEARCHES +
                ctrScore * WEIGHT_CTR +
                timeSpentScore * WEIGHT_TIME_SPENT +
                videoQualityScore * WEIGHT_VIDEO_QUALITY;
        return resultScore;
    }

    public static double getSearchRowScore(
            final double recencyScore,
            final double ctrScore,
            final double timeSpentScore,
            final double videoQualityScore,
            final double searchRankScore) {
        double resultScore = getActionScore(recencyScore, ctrScore, timeSpentScore, videoQualityScore) +
                searchRankScore * WEIGHT_SEARCH_RANK;
        return resultScore;
    }

    /**
     * Places the row in the correct position of the adapter based on the score.
     */
    public static void addRankableRowToAdapter(ArrayObjectAdapter adapter, RankableRow row) {
        final double score = row.getScore();
        // We should find the first place where the row has higher score.
        // If there is no row with lower score, place it in the end.
        boolean added = false;
        for (int i = 0; i < adapter.size(); i++) {
            Object item = adapter.get(i);
            // Items that are not rankable do not end the scan, so a new row can land after them.
            if (!(item instanceof RankableRow)) {
                // We might have non rankable rows such as the search row. Skip them.
                continue;
            }
            final RankableRow current = (RankableRow) adapter.get(i);
            // The comparison is strict, so a row with the same score as existing ones goes after
            // all of them.
            if (score > current.getScore()) {
                adapter.add(i, row);
                added = true;
                break;
            }
        }
        // The row is appended when the adapter is empty or when no rankable row scores lower.
        if (!added) {
            adapter.add(row);
        }
    }

    public static void sortActions(List<Action> actions) {
        Collections.sort(actions,sActionComparator);
    }
}
