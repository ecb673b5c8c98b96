/*
 * Presents one data row's items to leanback as an adapter: size and get are forwarded to the row
 * instead of using the adapter's own storage, and the Context argument is not stored.
 */
package com.google.android.katniss.data;

import android.content.Context;
import androidx.leanback.widget.ArrayObjectAdapter;

/**
 * Adapter exposing the items of a single search result row.
 */
public class SuggestResultItemList extends ArrayObjectAdapter {

    private DataRow mSearchRow;

    public SuggestResultItemList(Context context, DataRow row) {
        mSearchRow = row;
    }

    @Override
    public int size() {
        return mSearchRow.getChildCount();
    }

    @Override
    public Item get(int index) {
        return mSearchRow.getItem(index);
    }

    public DataRow getRow() {
        return mSearchRow;
    }
}
