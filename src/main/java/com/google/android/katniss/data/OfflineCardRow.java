/*
 * Provides a data row that always holds exactly one offline card. The card is built once, in the
 * constructor, together with a title read from a resource.
 */
package com.google.android.katniss.data;

import android.content.Context;

public class OfflineCardRow extends DataRow {
    private String mDisplayName;
    private OfflineCardItem mItem;

    public OfflineCardRow(Context context) {
        mDisplayName = context.getResources().getString(2131361848);
        mItem = new OfflineCardItem(context);
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    @Override
    public int getChildCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        // The position is ignored: every index returns the same card.
        return mItem;
    }

    @Override
    public boolean hasRating() {
        return false;
    }
}
