/*
 * Relays speech-search events to a search bar view. State changes and recognition errors also
 * trigger sounds from a SoundPoolManager, then each event is forwarded to the ISearchBar given to
 * setView. setView has to run before any other callback, since each one calls mSearchBar without a
 * null check. The sound manager is fetched once in the constructor through TvSearchApp.instance,
 * so that instance must exist before this model is built.
 */
package com.google.android.katniss.model;

import android.util.Log;

import com.google.android.katniss.R;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.interfaces.ISearchBar;
import com.google.android.katniss.search.speech.ISpeechLevelSource;
import com.google.android.katniss.util.SoundPoolManager;
import com.google.android.shared.speech.exception.EmbeddedRecognizeException;
import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.android.shared.speech.exception.NoEnginesRecognizeException;

/**
 * Holds state related to the currently active speech search.
 */
public class SearchStateModel {
    private static String TAG = "SearchStateModel";

    private ISearchBar mSearchBar;
    private SoundPoolManager mSoundManager;

    public SearchStateModel() {
        mSoundManager = SoundPoolManager.getInstance(
                TvSearchApp.instance.getApplicationContext());
    }

    /**
     * Only state codes 10, 31 and 32 play a sound; any other code reaches the search bar silently.
     * The sound starts before the bar is updated.
     */
    public void onStateUpdated(SearchState state) {
        switch (state.state) {
            case 10:
                mSoundManager.playSearchOpen();
                break;
            case 31:
                mSoundManager.playSearchNoInput();
                break;
            case 32:
                mSoundManager.playSearchFailure();
                break;
        }
        mSearchBar.updateSearchState(state);
    }

    public void setView(ISearchBar searchBar) {
        mSearchBar = searchBar;
    }

    /**
     * Always plays the failure sound first, then picks what to show. Recognizer-unreachable
     * exceptions get a message chosen by connectivity with hints off. Any other exception leaves
     * errorMsg null and turns hints on.
     */
    public void onVoiceSearchError(Exception exception) {
        mSoundManager.playSearchFailure();

        boolean showHints = false;
        String errorMsg = null;

        // For example, a NetworkRecognizeException while offline yields the network error string.
        // The same exception while online yields the no-audio string.
        if (exception instanceof EmbeddedRecognizeException.EmbeddedRecognizerUnavailableException
                || exception instanceof NetworkRecognizeException
                || exception instanceof NoEnginesRecognizeException) {
            // Recognizer could not be reached: message depends on network connectivity
            boolean networkAvailable = TvSearchApp.instance.isNetworkConnected();
            if (!networkAvailable) {
                errorMsg = TvSearchApp.instance.getResources().getString(R.string.voice_search_netowrk_error);
            } else {
                errorMsg = TvSearchApp.instance.getResources().getString(R.string.voice_search_no_audio);
            }
        } else {
            showHints = true;
            Log.d(TAG, "Other RecognizeException", exception);
        }

        mSearchBar.updateErrorState(errorMsg, showHints);
    }

    public void onSoundLevelUpdated(ISpeechLevelSource speechLevelSource) {
        mSearchBar.setSpeechLevelSource(speechLevelSource);
    }

    public void updateSearchTerm(String term) {
        mSearchBar.updateSearchTextEditor(term);
    }


}
