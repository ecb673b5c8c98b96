/*
 * Connects a speech recognizer controller and background tasks to a results receiver. Voice search
 * starts listening with this object as the listener. A state with code 14 records the recognized
 * term, and the final voice response is wrapped and handed to the receiver. Text searches and
 * knowledge lookups each keep at most one task, and starting a new one cancels the previous. setup
 * must run before the recognizer calls, because it creates the controller and fetches the shared
 * model that the callbacks update; setReceiver must run before any result arrives, since the
 * receiver is used without a null check.
 */
package com.google.android.katniss.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.interfaces.IGsaResultsReceiver;
import com.google.android.katniss.interfaces.IVoiceSearchResponseListener;
import com.google.android.katniss.model.Model;
import com.google.android.katniss.model.ResponseWrapper;
import com.google.android.katniss.model.SearchResultModel;
import com.google.android.katniss.model.SearchState;
import com.google.android.katniss.proto.GlobalDetailsIntentClass;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.katniss.search.speech.IRecognizerController;
import com.google.android.katniss.search.speech.ISpeechLevelSource;
import com.google.android.katniss.search.speech.RecognizerControllerFactory;
import com.google.android.katniss.util.IntentUtils;
import com.google.android.katniss.util.SearchUtils;

/**
 * Implementation of the voice search logic.
 */
public class GsaHandler implements SearchController.IGsaHandler, IVoiceSearchResponseListener {

    /**
     * The text search task in flight. onPostExecute clears it, so a later search does not try to
     * cancel a finished task.
     */
    private VoiceSearchLoaderTaskNonS3 mTextSearchLoaderTask;
    private KnowledgeLoaderTaskNonS3 mKnowledgeLoaderTask;
    /**
     * The last term reported with state 14. onVoiceSearchReturn reuses it as the term of the voice
     * response; it stays null if no such state arrived.
     */
    private String mSearchTerm;
    private IRecognizerController mSpeechRecognizerController;
    private Model mModel;
    private IGsaResultsReceiver mReceiver;

    /**
     * Non-s3 implementation of AsyncTask that retrieves search results from Gsa.
     */
    private class VoiceSearchLoaderTaskNonS3 extends AsyncTask<Void, Void, ResponseWrapper> {
        private String mSearchTerm;
        private int mSearchType;
        private boolean mAddToBackStack;
        private boolean mKeepSearchAlive;

        public VoiceSearchLoaderTaskNonS3(String searchTerm, int searchType, boolean addToBackStack, boolean keepSearchAlive) {
            mSearchTerm = searchTerm;
            mSearchType = searchType;
            mAddToBackStack = addToBackStack;
            mKeepSearchAlive = keepSearchAlive;
        }

        @Override
        protected ResponseWrapper doInBackground(Void... queries) {
            // A task cancelled before it starts skips the fetch. AsyncTask runs onCancelled
            // instead of onPostExecute for a cancelled task, so this null does not reach the
            // receiver.
            if (isCancelled()) {
                return null;
            }
            // Runs off the main thread. The request's parameters are copied onto the wrapper, so
            // the receiver gets the term, type and back-stack and keep-alive flags together with
            // the response.
            ResponseWrapper responseResult = SearchUtils.fetchVoiceSearchResultWithError(TvSearchApp.getAppContext(), mSearchTerm, mSearchType);
            responseResult.searchTerm = mSearchTerm;
            responseResult.searchType = mSearchType;
            responseResult.addToBackStack = mAddToBackStack;
            responseResult.keepSearchAlive = mKeepSearchAlive;
            return responseResult;
        }

        @Override
        protected void onPostExecute(ResponseWrapper responseResult) {
            // Runs on the main thread, so clearing the field and notifying the receiver happen in
            // order with startTextSearch calls.
            mTextSearchLoaderTask = null;
            mReceiver.onGsaSearchResultReady(responseResult);
        }

    }

    private class KnowledgeLoaderTaskNonS3 extends AsyncTask<Void, Void, ResponseWrapper> {
        private GlobalDetailsIntentClass.GlobalDetailsIntent mGlobalDetailsIntent;
        private SearchResultModel mResultModel;
        private boolean mIsRefreshContext;

        public KnowledgeLoaderTaskNonS3(boolean isRefreshContext, GlobalDetailsIntentClass.GlobalDetailsIntent globalDetailsIntent, SearchResultModel resultModel) {
            mIsRefreshContext = isRefreshContext;
            mGlobalDetailsIntent = globalDetailsIntent;
            mResultModel = resultModel;
            Log.d("GsaHandler", "KnowledgeLoaderTaskNonS3, isRefreshContext" + isRefreshContext);
        }

        @Override
        protected ResponseWrapper doInBackground(Void... params) {
            // The third argument is fixed at false, and the fourth is the inverse of the
            // refresh-context flag.
            return IntentUtils.getKnowlegeResultFromGlobalIntentWithError(
                    TvSearchApp.getAppContext(), mGlobalDetailsIntent,  false, !mIsRefreshContext);
        }

        @Override
        protected void onPostExecute(ResponseWrapper responseResult) {
            // Refresh-context loads and null results are dropped here. Only a normal load reaches
            // the receiver, marked for the back stack, and only then is the task reference reset.
            if (!mIsRefreshContext && responseResult != null) {
                responseResult.addToBackStack = true;
                mReceiver.onKnowledgeResultReady(responseResult, mResultModel);
                mKnowledgeLoaderTask = null;
            }
        }
    };

    @Override
    public void setup(Context context) {
        // The factory chooses the controller for this context. destroy releases it and sets it to
        // null, after which the guarded calls do nothing.
        mSpeechRecognizerController = RecognizerControllerFactory.getRecognizerController(context);
        mModel = TvSearchApp.getModel();
    }

    @Override
    public void destroy() {
        if (mSpeechRecognizerController != null) {
            mSpeechRecognizerController.destroy();
            mSpeechRecognizerController = null;
        }
    }

    @Override
    public void cancelSearch() {
        if (mSpeechRecognizerController != null) {
            mSpeechRecognizerController.cancel();
        }
    }

    @Override
    public void setReceiver(IGsaResultsReceiver callback) {
        mReceiver = callback;
    }

    @Override
    public void startVoiceSearch() {
        if (mSpeechRecognizerController != null) {
            mSpeechRecognizerController.startListening(this);
        }
    }

    @Override
    public void changeSettings(String language) {
        // No null check, so this needs setup to have run and destroy not to have run.
        mSpeechRecognizerController.setSpokenLanguageBcp47(language);
    }

    /**
     * SpeechRecognizerController
     */
    @Override
    public void onSearchStateChanged(SearchState state) {
        // Only state code 14 forwards the term to the receiver and stores it. Every state, 14
        // included, is then passed to the model.
        if (state.state == 14) {
            mReceiver.onTextRecognized(state.searchTerm);
            mSearchTerm = state.searchTerm;
        }
        mModel.updateSearchState(state);
    }

    @Override
    public void onError(Exception e) {
        mModel.onVoiceSearchError(e);
    }

    @Override
    public void onVoiceSearchReturn(VoiceSearch.VoiceSearchResponse voiceSearchResponse) {
        // Stops the recognizer once a response arrives. The response is then wrapped as searchType
        // 1 with errorCode 0 and addToBackStack true, using the term stored from the last state
        // 14.
        mSpeechRecognizerController.cancel();

        ResponseWrapper responseResult = new ResponseWrapper();
        responseResult.response = voiceSearchResponse;
        responseResult.addToBackStack = true;
        responseResult.searchTerm = mSearchTerm;
        responseResult.searchType = 1;
        responseResult.errorCode = 0;

        mReceiver.onGsaSearchResultReady(responseResult);
    }

    @Override
    public void stopListening() {
        if (mSpeechRecognizerController != null) {
            mSpeechRecognizerController.stopListening();
        }
    }

    @Override
    public void startTextSearch(String searchTerm, int searchType, boolean addToBackStack, boolean keepSearchAlive) {
        // Cancel the previous task if we are still waiting for a response
        if (mTextSearchLoaderTask != null) {
            // cancel(true) may interrupt the thread running the fetch, and the cancelled task's
            // result is never delivered.
            mTextSearchLoaderTask.cancel(true);
        }

        mTextSearchLoaderTask = new VoiceSearchLoaderTaskNonS3(
                searchTerm, searchType, addToBackStack, keepSearchAlive);
        mTextSearchLoaderTask.execute();
    }

    @Override
    public void startKnowledgeSearch(boolean isRefreshContext, GlobalDetailsIntentClass.GlobalDetailsIntent globalDetailsIntent, SearchResultModel resultModel) {
        if (mKnowledgeLoaderTask != null) {
            // Same rule as text search: only the newest knowledge request can deliver a result.
            mKnowledgeLoaderTask.cancel(true);
        }
        mKnowledgeLoaderTask = new KnowledgeLoaderTaskNonS3(isRefreshContext, globalDetailsIntent, resultModel);
        mKnowledgeLoaderTask.execute();
    }

    @Override
    public void cancelTextSearch() {
        if (mTextSearchLoaderTask != null) {
            mTextSearchLoaderTask.cancel(true);
        }
    }

    @Override
    public void cancelAllGsaSearch() {
        // Stops the text task, the recognizer and the knowledge task. Only the knowledge task
        // reference is reset here.
        cancelTextSearch();
        cancelSearch();
        if (mKnowledgeLoaderTask != null) {
            mKnowledgeLoaderTask.cancel(true);
            mKnowledgeLoaderTask = null;
        }
    }

    @Override
    public void onSoundLevelUpdated(ISpeechLevelSource levelSource) {
        mModel.onSoundLevelUpdated(levelSource);
    }

}
