/*
 * A data row whose items come from a single content provider source. loadData queries the source
 * for up to 10 suggestions for the stored query, wraps each cursor row in a SuggestItem and then
 * closes the cursor. Item count and item lookup read the list that loadData fills, so they are
 * empty until it runs. The row's display name is the source's label.
 */
package com.google.android.katniss.data;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.google.android.katniss.search.summons.ContentProviderSource;
import com.google.android.katniss.search.summons.SearchableSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of suggestions loaded from a content provider source.
 */
public class SuggestRow extends DataRow {

    private Object mPagingLock = new Object();

    private ContentProviderSource mSource;

    protected Context mContext;

    protected List<SuggestItem> mSuggestItems;

    private String mQuery;

    private Cursor mSuggestions;

    public SuggestRow(
            Context context,
            ContentProviderSource source,
            String query) {
        mContext = context;
        mSource = source;
        mSuggestItems = new ArrayList<SuggestItem>();
        mQuery = query;
    }

    /**
     * Returns false when the cursor is null or empty, and closes the cursor in both branches.
     * Items are appended, so a second call adds duplicates.
     */
    public boolean loadData() {
        boolean ret = true;
        mSuggestions = mSource.getSuggestions(mContext, mQuery, 10, null, null);

        if ((mSuggestions != null) && mSuggestions.moveToFirst()) {
            do {
                SuggestItem item = new SuggestItem(mSource, mSuggestions);
                mSuggestItems.add(item);
            } while (mSuggestions.moveToNext());

            mSuggestions.close();
        } else {
            Log.w("SuggestRow", "Null or empty cursor" + mSuggestions);
            if (mSuggestions != null) {
                mSuggestions.close();
            }
            ret = false;
        }

        return ret;
    }

    /**
     * Resizes only the items loaded so far; items added by a later loadData keep the default size.
     */
    public void updateItemDimensions(int height, int width) {
        // Update the items with the latest dimensions
        for (SuggestItem item : mSuggestItems) {
            item.setHeight(height);
            item.setWidth(width);
        }
    }

    @Override
    public String getDisplayName() {
        return (String) SearchableSource.getLabel(mContext, mSource);
    }

    @Override
    public int getChildCount() {
        return mSuggestItems.size();
    }

    @Override
    public Item getItem(int position) {
        return mSuggestItems.get(position);
    }

    @Override
    public boolean hasRating() {
        return false;
    }

    public String getPackageName() {
        return mSource.getPackageName();
    }

    public String getSourcePackageName() {
        return mSource.getPackageName();
    }
}
