package com.google.android.katniss.model;

import com.google.android.katniss.interfaces.ISearchBar;
import com.google.android.katniss.search.speech.ISpeechLevelSource;

/**
 * Model is used to process the search result to UI compatible data, and get notified the result
 * about the search result.
 *
 * Model mainly includes two parts:
 * 1). Search states, e.g. listening, recognizing, intermediate results, showing content.
 * 2). Result contents, e.g. speech recording levels, search results.
 */

public class Model {

    private SearchState mState;
    private SearchStateModel mStateModel = new SearchStateModel();
    /**
     * Null until createResultModel or setActiveResultModel runs, and again after
     * resetActiveResultModel; the result and cancel calls below check for this.
     */
    private SearchResultModel mActiveResultModel;

    public void setSearchStateView(ISearchBar searchStateView) {
        mStateModel.setView(searchStateView);
    }

    /**
     * State changes, e.g.:
     * - voice recording -> voice partial result -> voice finished
     * - voice finished -> title card before result is shown -> result is shown.
     * @param state contains state-specific information, e.g. text for user input
     */
    public void updateSearchState(SearchState state) {
        // The state is stored before the state model is notified, so mState already holds the new
        // state during onStateUpdated.
        mState = state;
        mStateModel.onStateUpdated(mState);
    }

    public void onVoiceSearchError(Exception e) {
        mStateModel.onVoiceSearchError(e);
    }

    /**
     * Sets the voice recording level.
     * @param audioLevelSource indicates the voice recording levels
     */
    public void onSoundLevelUpdated(ISpeechLevelSource audioLevelSource) {
        mStateModel.onSoundLevelUpdated(audioLevelSource);
    }

    /**
     * Replaces the active model. The previous instance is no longer reachable from here but is not
     * cleared.
     */
    public SearchResultModel createResultModel() {
        mActiveResultModel = new SearchResultModel();
        return mActiveResultModel;
    }

    public SearchResultModel getActiveResultModel() {
        return mActiveResultModel;
    }

    public void setActiveResultModel(SearchResultModel model) {
        mActiveResultModel = model;
    }
    public void processSearchResult(ResponseWrapper result) {
        // Results that arrive while no model is active are dropped silently.
        if (mActiveResultModel != null)
            mActiveResultModel.processSearchResult(result);
    }

    public void processImageResult(ResponseWrapper result) {
        if (mActiveResultModel != null)
            mActiveResultModel.processImageResult(result);
    }

    public void cancelOnDeviceSearchWaiting() {
        if (mActiveResultModel != null)
            mActiveResultModel.cancelOnDeviceSearchWaiting();
    }

    /**
     * Update search term to model for voice recognition process.
     * @param searchTerm the search term which is selected by user
     */
    public void updateSearchTerm(String searchTerm) {
        mStateModel.updateSearchTerm(searchTerm);
    }

    /**
     * After this, processSearchResult, processImageResult and cancelOnDeviceSearchWaiting do
     * nothing until a model is created or set.
     */
    public void resetActiveResultModel() {
        mActiveResultModel = null;
    }
}
