package com.google.android.katniss.setting;

import androidx.leanback.widget.ObjectAdapter;

/**
 * Creates browse info for BrowseFragment, especially the stack root fragment to be displayed
 * at the first page.
 */
public interface BrowseInfoFactory {

    /**
     * Returns the rows of the first page.
     */
    public ObjectAdapter getRows();
}
