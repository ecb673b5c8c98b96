package com.google.android.katniss.interfaces;

import com.google.android.katniss.model.SearchState;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.katniss.search.speech.ISpeechLevelSource;

/**
 * Callback for voice search responses, state changes, sound levels and errors.
 */
public interface IVoiceSearchResponseListener {

    void onVoiceSearchReturn(VoiceSearch.VoiceSearchResponse voiceSearchResponse);

    void onSearchStateChanged(SearchState state);

    /**
     * Passes the source to read speech levels from, not a single level value.
     */
    void onSoundLevelUpdated(ISpeechLevelSource speechLevelSource);

    /**
     * Failures during voice search arrive here as exceptions.
     */
    void onError(Exception e);
}
