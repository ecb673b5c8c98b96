/*
 * Receives the activity lifecycle and search events: creation with a Context and Handler, pause
 * and destroy, speech-language changes, starting and cancelling voice or text search, stopping
 * listening, readiness for text or on-device queries, and fragments popped from the back stack.
 */
package com.google.android.katniss.interfaces;

import android.content.Context;
import android.os.Handler;

import com.google.android.katniss.model.SearchResultModel;

public interface IUiEventReceiver {

    void onActivityCreated(Context context, Handler handler);

    void onActivityPaused();

    void onActivityDestroyed();

    void onSpeechLanguageChanged(String language);
    /**
     * Starts voice search.
     */
    boolean onStartVoiceSearch();

    /**
     * Cancels voice search.
     */
    boolean onCancelVoiceSearch();


    void onCancelTextSearch();


    void onStopListening();

    void onReadyForTextSearch(String onDeviceQuery, int onDeviceResultSignalKeys, boolean isPassThrough, boolean showResultsInASingleCard);

    void onReadyForOnDeviceSearch(String onDeviceQuery, SearchResultModel searchResultModel);

    void onFragmentPoppedFromBackstack(SearchResultModel searchResultModel);
}
