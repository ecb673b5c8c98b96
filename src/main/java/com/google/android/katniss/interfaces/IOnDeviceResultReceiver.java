package com.google.android.katniss.interfaces;

import com.google.android.katniss.data.SuggestRow;
import com.google.android.katniss.model.SearchResultModel;

import java.util.Queue;

/**
 * Receives on-device search results.
 */
public interface IOnDeviceResultReceiver {

    /**
     * Triggered when on-device search results come back
     */
    void onLocalResultReady(Queue<SuggestRow> localSearchedApps, SearchResultModel searchResultModel);
}
