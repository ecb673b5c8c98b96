/*
 * An adapter that reads its items straight from a DataRow. It overrides size and get to delegate
 * to the row.
 */
package com.google.android.katniss.data;

import androidx.leanback.widget.ArrayObjectAdapter;

/**
 * Offline card item list adapter.
 */
public class OfflineCardItemList extends ArrayObjectAdapter {
    private DataRow mRow;

    public OfflineCardItemList(DataRow row) {
        mRow = row;
    }

    @Override
    public int size() {
        // The count always comes from the row, so it follows the row's current child count.
        return mRow.getChildCount();
    }

    @Override
    public Item get(int position) {
        return mRow.getItem(position);
    }
}
