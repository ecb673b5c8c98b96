/*
 * Builds a leanback ListRow that carries a ranking score picked from the kind of adapter it wraps.
 * Search and suggest adapters look up their row's provider package in UserBehaviorLogManager.
 * Offline card adapters get a fixed low score. Any other adapter keeps the default of 0.0.
 */
package com.google.android.katniss.data;

import android.content.Context;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.google.android.katniss.logging.UserBehaviorLogManager;

public class KatnissListRow extends ListRow implements RankableRow {

    private double mScore;
    private String mRowId;

    public KatnissListRow(Context context, HeaderItem header, ObjectAdapter adapter, String id) {
        super(header, adapter);
        // The adapter's row must be a SearchRow, or the cast throws ClassCastException.
        if (adapter instanceof SearchResultItemList) {
            SearchRow searchRow = (SearchRow) ((SearchResultItemList) adapter).getRow();
            // Rows that are not marked for ranking skip the behavior lookup and score 1.0.
            if (searchRow.shouldRank()) {
                mScore = UserBehaviorLogManager.getInstance(context).getSearchResultScore(
                        searchRow.getPackageName());
            } else {
                // Default score for server rows
                mScore = 1.0;
            }

        } else if (adapter instanceof SuggestResultItemList) {
            mScore = UserBehaviorLogManager.getInstance(context).getSearchResultScore(
                    ((SuggestRow) ((SuggestResultItemList) adapter).getRow()).getPackageName());
        } else if (adapter instanceof OfflineCardItemList) {
            // -2 sits below the -1.0 that OnDeviceLoadingRow returns.
            mScore = -2;
        }
        mRowId = id;
    }

    @Override
    public double getScore() {
        return mScore;
    }
}
