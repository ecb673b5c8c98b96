/*
 * An adapter that exposes a DataRow's items. Its size and get delegate to the row, so reading an
 * item goes through the row's own getItem. getRow gives KatnissListRow access to the row for
 * scoring.
 */
package com.google.android.katniss.data;

import android.content.Context;
import androidx.leanback.widget.ArrayObjectAdapter;

/**
 * Search result item list adapter.
 */
public class SearchResultItemList extends ArrayObjectAdapter {
    private DataRow mSearchRow;

    public SearchResultItemList(Context context, DataRow searchRow) {
        mSearchRow = searchRow;
    }

    @Override
    public int size() {
        return mSearchRow.getChildCount();
    }

    @Override
    public Item get(int position) {
        // For a SearchRow, this call can start fetching the next page.
        return mSearchRow.getItem(position);
    }

    public DataRow getRow() {
        return mSearchRow;
    }
}
