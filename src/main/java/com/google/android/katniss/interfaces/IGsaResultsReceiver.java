package com.google.android.katniss.interfaces;

import com.google.android.katniss.model.ResponseWrapper;
import com.google.android.katniss.model.SearchResultModel;

/**
 * Receives GSA results. onGsaSearchResultReady is triggered when GSA search results
 * come back. onKnowledgeResultReady is triggered when a knowledge card result comes back.
 * onTextRecognized is triggered when a text query is recognized.
 */
public interface IGsaResultsReceiver {

    /**
     * Triggered when GSA search results return
     */
    void onGsaSearchResultReady(ResponseWrapper response);

    /**
     * Triggered when knowledge card search results return
     */
    void onKnowledgeResultReady(ResponseWrapper response, SearchResultModel searchResultModel);

    /**
     * Triggered when a text query is recognized
     */
    void onTextRecognized(String commitQueryWord);
}
