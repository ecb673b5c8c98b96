package com.google.android.katniss.interfaces;

import com.google.android.katniss.model.SearchResultModel;

/**
 * Controls the search result views.
 */
public interface ISearchResultViewManager {

    /**
     * Adds a page for the given search result.
     *
     * @param searchResultModel model of the search result to show
     */
    void addSearchResultPage(SearchResultModel searchResultModel);

    /**
     * Finishes the activity.
     */
    void finishActivity();

}
