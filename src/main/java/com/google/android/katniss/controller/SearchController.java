/*
 * Connects UI events to a remote search handler (IGsaHandler) and an on-device search handler, and
 * feeds the results of both into the shared Model's SearchResultModel objects. The constructor
 * registers this controller as the receiver of both handlers, so their results come back through
 * the callbacks on this class. Each on-device search started through startLoadingOnDeviceResult
 * schedules two delayed runnables on the Handler from onActivityCreated: one cancels all on-device
 * work after 15 seconds, and the other asks ActionManager to act on existing results after 3
 * seconds. mAutolaunchedAction is shared by every result callback, so once one step reports a
 * launched action, later ActionManager steps are skipped. onActivityCreated must run before any
 * on-device search is scheduled, and setSearchResultManager must run before remote results or item
 * clicks arrive.
 */
package com.google.android.katniss.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.vision.face.Face;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.actions.ActionManager;
import com.google.android.katniss.data.Action;
import com.google.android.apps.tvsearch.results.data.EntityInfo;
import com.google.android.katniss.data.Item;
import com.google.android.katniss.data.SearchItem;
import com.google.android.katniss.data.SuggestRow;
import com.google.android.katniss.interfaces.IActionEventListener;
import com.google.android.katniss.interfaces.IGsaResultsReceiver;
import com.google.android.katniss.interfaces.IOnDeviceResultReceiver;
import com.google.android.katniss.interfaces.ISearchResultViewManager;
import com.google.android.katniss.interfaces.IUiEventReceiver;
import com.google.android.katniss.logging.UserBehaviorLogManager;
import com.google.android.katniss.model.Model;
import com.google.android.katniss.model.ResponseWrapper;
import com.google.android.katniss.model.SearchResultModel;
import com.google.android.katniss.proto.GlobalDetailsIntentClass;
import com.google.android.katniss.proto.SearchResults;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.katniss.search.SearchEntityDataCache;
import com.google.android.katniss.search.VoiceActionManager;
import com.google.android.katniss.search.face.FaceDetectorLoaderTask;
import com.google.android.katniss.util.ImageUtils;
import com.google.android.katniss.util.IntentUtils;
import com.google.android.katniss.util.TextToSpeechManager;
import com.google.android.katniss.util.pano.uilib.DrawableDownloader;
import com.google.android.katniss.util.pano.uilib.RefcountBitmapDrawable;

import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Controller that uses two handlers, one for gsa interaction and the other for on device search.
 * It uses {@link Model} to get the current search tasks, then update the search result based on the
 * callback events from {@link IGsaResultsReceiver} and {@link IOnDeviceResultReceiver}.
 */
public class SearchController implements IActionEventListener, IGsaResultsReceiver,
        IOnDeviceResultReceiver, IUiEventReceiver {
    /**
     * Calls the controller makes on the remote search side; the constructor passes this controller
     * to setReceiver.
     */
    public static interface IGsaHandler {
        public void cancelTextSearch();
        void startKnowledgeSearch(boolean isAutoSearch,
                GlobalDetailsIntentClass.GlobalDetailsIntent intent, SearchResultModel model);
        void cancelAllGsaSearch();
        void changeSettings(String bcp47Language);
        void setup(Context context);
        void startTextSearch(String searchTerm, int searchType, boolean backstack,
                boolean shouldSuppressAudio);
        void startVoiceSearch();
        void cancelSearch();
        void stopListening();
        void setReceiver(IGsaResultsReceiver receiver);
        void destroy();
    }

    /**
     * Calls the controller makes on the local search side; results return through
     * onLocalResultReady because the constructor registers this controller as the receiver.
     */
    public static interface IOnDeviceSearchHandler {
        void startOnDeviceSearch(String originalText, SearchResultModel model);

        void cancelAllTasksAndReset();

        void setReceiver(IOnDeviceResultReceiver deviceResultReceiver);
    }

    private static final String LOG_TAG = "SearchController";
    /**
     * 15 * 1000 = 15000 ms after the latest on-device search start, mCancelOnDeviceSearchRunnable
     * cancels all on-device tasks.
     */
    private static final long SPEECH_TIME_OUT = 15 * 1000;
    /**
     * 3 * 1000 = 3000 ms after an on-device search start on the active model, mAutoPlayRunnable
     * gives ActionManager a chance to launch an action.
     */
    private static final long PLAY_ACTION_TIME_OUT = 3 * 1000;
    /**
     * Static, but reassigned through getInstance by every constructor call; onItemClicked reads
     * cached knowledge from it.
     */
    private static SearchEntityDataCache sSearchEntityDataCache;

    /**
     * Null until onActivityCreated; startLoadingOnDeviceResult dereferences it, so no on-device
     * search may be scheduled earlier.
     */
    private Handler mHandler;
    private IGsaHandler mGsaHandler;

    private IOnDeviceSearchHandler mOnDeviceHandler;

    private TextToSpeechManager mTtsManager;

    /**
     * True from the start of a voice search until it is stopped or cancelled; onCancelVoiceSearch
     * uses it to decide whether to consume the cancel.
     */
    private boolean mListening;
    private Runnable mCancelOnDeviceSearchRunnable;
    private Runnable mAutoPlayRunnable;
    private Context mContext;
    private Model mModel;
    private ISearchResultViewManager mResultViewManager;
    private Context mActivityContext;
    private ActionManager mActionManager;
    /**
     * Latched flag: every ActionManager call below is guarded by it, so only one action is
     * auto-launched per search. onStartVoiceSearch clears it, and onGsaSearchResultReady
     * overwrites it.
     */
    private boolean mAutolaunchedAction = false;

    public SearchController(
            IOnDeviceSearchHandler onDeviceHandler,
            IGsaHandler gsaHandler) {
        mOnDeviceHandler = onDeviceHandler;
        mGsaHandler = gsaHandler;
        // Registering before any search starts ensures no result callback is emitted without a
        // receiver.
        mOnDeviceHandler.setReceiver(this);
        mGsaHandler.setReceiver(this);
        mCancelOnDeviceSearchRunnable = new Runnable() {
            @Override
            public void run() {
                cancelOnDeviceSearch();
            }
        };

        mAutoPlayRunnable = new Runnable() {
            @Override
            public void run() {
                // The || short-circuits, so ActionManager is not consulted once an action has
                // launched, and a false return never clears an earlier true.
                mAutolaunchedAction = mAutolaunchedAction
                        || mActionManager.processExistingActionsOnLocalSearchTimeOut(
                                mAutolaunchedAction, mModel.getActiveResultModel());
            }
        };

        mModel = TvSearchApp.getModel();
        mContext = TvSearchApp.getAppContext();
        mTtsManager = TextToSpeechManager.getInstance(mContext);
        sSearchEntityDataCache = SearchEntityDataCache.getInstance(mContext);
        mActionManager = ActionManager.getInstance(mContext);
    }

    /**
     * Only logs an error, with a stack trace for the caller, and then continues; it never throws.
     */
    public static void checkRunningOnMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            Log.e(LOG_TAG, "Error", new Exception("Not running on ui thread"));
        }
    }

    @Override
    public void onLocalResultReady(
            Queue<SuggestRow> suggests,
            SearchResultModel model) {
        checkRunningOnMainThread();
        Log.d(LOG_TAG, "onLocalResultReady:" + suggests.size() + " " + model);
        // Results are stored in any non-null model, including ones that are no longer active, but
        // actions are only evaluated for the model currently active.
        if (model != null) {
            model.updateOnDeviceResult(suggests);
        }

        if (model == mModel.getActiveResultModel()) {
            mAutolaunchedAction = mAutolaunchedAction
                    || mActionManager.processLocalSearchResultActions(mAutolaunchedAction, model);
        }
    }

    @Override
    public void onReadyForOnDeviceSearch(
            String searchTerm,
            SearchResultModel searchResultModel) {
        Log.d(LOG_TAG, "onReadyForOnDeviceSearch:" + searchTerm + searchResultModel);
        startLoadingOnDeviceResult(searchTerm, searchResultModel);
    }

    @Override
    public boolean onCancelVoiceSearch() {
        Log.d(LOG_TAG, "onCancelVoiceSearch. mListening:" + mListening);
        // Returns true only when a voice search was listening, telling the caller that the cancel
        // was handled here.
        if (mListening) {
            cancelVoiceSearch();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onStopListening() {
        Log.d(LOG_TAG, "onStopListening. mListening:" + mListening);
        mListening = false;
        mGsaHandler.stopListening();
    }

    @Override
    public void onFragmentPoppedFromBackstack(SearchResultModel resultModel) {
        Log.d(LOG_TAG, "onBackStackPopped. mListening:" + mListening);
        // The active model is always reset; when the popped fragment supplies no model, the active
        // model stays reset.
        mModel.resetActiveResultModel();
        if (null != resultModel) {
            mModel.setActiveResultModel(resultModel);
        }
    }

    @Override
    public boolean onStartVoiceSearch() {
        mListening = true;
        // Clearing the latch lets the new voice search launch an action again.
        mAutolaunchedAction = false;
        Log.d(LOG_TAG, "onStartVoiceSearch. mListening:" + mListening);
        startVoiceSearch();
        return true;
    }

    @Override
    public void onSpeechLanguageChanged(String bcp47Language) {
        Log.d(LOG_TAG, "onSpeechLanguageChanged:" + bcp47Language);
        mGsaHandler.changeSettings(bcp47Language);
    }

    @Override
    public void onActivityCreated(Context activityContext, Handler handler) {
        // Storing the handler here is what makes the later postDelayed calls in
        // startLoadingOnDeviceResult possible.
        this.mHandler = handler;
        mGsaHandler.setup(activityContext);
        this.mActivityContext = activityContext;
    }

    @Override
    public void onActivityDestroyed() {
        mGsaHandler.destroy();
    }

    @Override
    public void onActivityPaused() {
        mTtsManager.stop();
    }

    private void cancelVoiceSearch() {
        mListening = false;
        mGsaHandler.cancelSearch();
    }

    public void startVoiceSearch() {
        mListening = true;
        // A fresh result model is created before listening starts, so the voice results do not mix
        // with the previous page.
        mModel.createResultModel();
        mGsaHandler.startVoiceSearch();
    }

    /**
     *
     * @param originalText is the text that user speaks or is in the text box.
     */
    private void startLoadingOnDeviceResult(
            String originalText,
            SearchResultModel model) {
        Log.d(LOG_TAG, "startLoadingOnDeviceResult for:" + originalText + model);
        checkRunningOnMainThread();
        mOnDeviceHandler.startOnDeviceSearch(originalText, model);

        // Removing both runnables before posting restarts the timers on each call. Example: calls
        // at t=0 s and t=2 s leave a single cancel at t=17 s and a single auto-play at t=5 s.
        mHandler.removeCallbacks(mCancelOnDeviceSearchRunnable);

        // Cancelling all on device search tasks after {@link #SPEECH_TIME_OUT} milliseconds.
        mHandler.removeCallbacks(mAutoPlayRunnable);
        mHandler.postDelayed(mCancelOnDeviceSearchRunnable, SPEECH_TIME_OUT);
        // Auto-play is only scheduled when no action has launched yet and the search targets the
        // active model; a search for a background model gets only the cancel timeout.
        if (!mAutolaunchedAction && model == mModel.getActiveResultModel()) {
            mHandler.postDelayed(mAutoPlayRunnable, PLAY_ACTION_TIME_OUT);
        }
    }

    private void cancelOnDeviceSearch(){
        Log.d(LOG_TAG, "cancelOnDeviceSearch");
        // Stops the handler's tasks, then tells the model that it should no longer wait for
        // on-device results.
        mOnDeviceHandler.cancelAllTasksAndReset();
        mModel.cancelOnDeviceSearchWaiting();
    }

    @Override
    public void onReadyForTextSearch(String query, int source, boolean isCentralSearch,
            boolean shouldSuppressAudio) {
        SearchResultModel resultModel = mModel.getActiveResultModel();
        // A central search, or a search with no active model, gets a new model; otherwise the
        // current page's model is cleared and reused.
        if (isCentralSearch || resultModel == null) {
            // Create a new SearchResultModel and put it on the stack.
            resultModel = mModel.createResultModel();
        } else {
            // Re-use current SearchResultModel.
            resultModel.resetResults();
        }
        mGsaHandler.startTextSearch(query, source, isCentralSearch, shouldSuppressAudio);
        // For source 2 no on-device search starts. For other sources it is started directly on the
        // handler, so none of the timeouts from startLoadingOnDeviceResult are scheduled.
        if (source != 2) {
            mOnDeviceHandler.startOnDeviceSearch(query, resultModel);
        }
    }

    @Override
    public void onGsaSearchResultReady(ResponseWrapper responseWrapper) {
        Log.d(LOG_TAG, "onGsaSearchResultReady.");
        VoiceSearch.VoiceSearchResponse voiceSearchResponse = responseWrapper.response;
        // Assigned, not or-ed, so the result of launchActionIfNeeded replaces any earlier latch.
        // If it launched and keepSearchAlive is false, the activity finishes and the response is
        // not processed.
        mAutolaunchedAction = VoiceActionManager.getVoiceActionManager()
                .launchActionIfNeeded(responseWrapper);
        if (mAutolaunchedAction && !responseWrapper.keepSearchAlive) {
            mResultViewManager.finishActivity();
        } else {
            playTtsIfNeeded(responseWrapper);
            // Each link is null-checked; only a response carrying an image result takes the image
            // path, which also cancels on-device search.
            if (voiceSearchResponse != null
                    && voiceSearchResponse.knowledgeResult != null
                    && voiceSearchResponse.knowledgeResult.imageResponse != null
                    && voiceSearchResponse.knowledgeResult.imageResponse.imageResult != null) {
                Log.d(LOG_TAG, "get imageResponse.");
                cancelOnDeviceSearch();
                mModel.processImageResult(responseWrapper);
            } else {
                mModel.processSearchResult(responseWrapper);
            }

            // The active model has just been updated above, so ActionManager sees the new results;
            // this is skipped when launchActionIfNeeded already launched.
            mAutolaunchedAction = mAutolaunchedAction
                    || mActionManager.processGsaSearchResultActions(
                            mAutolaunchedAction, mModel.getActiveResultModel());
            // The page is added even when an action was launched, which is only reached when
            // keepSearchAlive is true.
            mResultViewManager.addSearchResultPage(mModel.getActiveResultModel());
        }
    }

    @Override
    public void onKnowledgeResultReady(ResponseWrapper responseWrapper,
            SearchResultModel searchResultModel) {
        Log.d(LOG_TAG, "onKnowledgeResultReady");
        // Only error code 0 is processed; any other code is ignored without logging.
        if (responseWrapper.getErrorCode() == 0) {
            searchResultModel.processKnowledgeResult(responseWrapper.getKnowledgeResult(),
                    null, null, null, true);
        }
    }

    @Override
    public void onCancelTextSearch() {
        mGsaHandler.cancelTextSearch();
    }

    @Override
    public void onTextRecognized(String recognizedText) {
        // Recognized text starts on-device search for the active model, including both timeouts.
        startLoadingOnDeviceResult(recognizedText, mModel.getActiveResultModel());
    }

    public void setSearchResultManager(ISearchResultViewManager resultViewManager) {
        this.mResultViewManager = resultViewManager;
    }

    private void playTtsIfNeeded(ResponseWrapper responseWrapper) {
        // TTS plays only when speech output is enabled, searchType is 1, and the vocalized text is
        // non-null and non-empty.
        if (TvSearchApp.instance.isSpeechOutputOn()
                && responseWrapper.searchType == 1
                && responseWrapper.response != null
                && responseWrapper.response.knowledgeResult != null
                && responseWrapper.response.knowledgeResult.textResponse != null
                && !TextUtils.isEmpty(
                        responseWrapper.response.knowledgeResult.textResponse.vocalized)) {
            mTtsManager.speak(responseWrapper.response.knowledgeResult.textResponse.vocalized);
        }
    }

    public void onItemClicked(Item item, BitmapDrawable transferredBitmap,
            Map<View, String> mapSharedElements, EntityInfo entityInfo) {
        // The click is logged only for items that have a package name.
        if (!TextUtils.isEmpty(item.getPackageName())) {
            UserBehaviorLogManager.getInstance(mContext).logSearchResultClickEvent(
                    item.getPackageName());
        }
        // If Intent is available, directly launch the intent; if not, launch the Katniss knowledge
        // page
        Intent intent = item.getIntent();
        String action = intent != null ? intent.getAction() : null;
        // Any intent whose action is not ENTITY_DETAIL is launched directly. An ENTITY_DETAIL
        // intent, or no intent, opens a knowledge page, but only for a SearchItem; other items get
        // no reaction.
        if (intent != null && !TextUtils.equals(action,
                "com.google.android.katniss.action.ENTITY_DETAIL")) {
            IntentUtils.launchIntent(mActivityContext, null, intent);
        } else if (item instanceof SearchItem) {
            // Both searches are cancelled before the new model is created, so that pending results
            // do not land on the page being opened.
            cancelOnDeviceSearch();
            cancelGsaSearch();

            final SearchResultModel resultModel = mModel.createResultModel();
            SearchItem searchItem = (SearchItem) item;
            final String searchTerm = searchItem.getDisplayName();
            // Update the search term to the selected item.
            mModel.updateSearchTerm(searchTerm);
            String backgroundImageUrl = searchItem.getBackgroundUri();
            if (!TextUtils.isEmpty(backgroundImageUrl)) {
                resultModel.getResultData().backgroundImageUrl = backgroundImageUrl;
            }
            VoiceSearch.KnowledgeSearchResult cachedKnowledge = null;
            final GlobalDetailsIntentClass.GlobalDetailsIntent globalDetailsIntent;

            // The knowledge cache can only be consulted when the list entry carries a global
            // details intent; otherwise both the intent and the cached knowledge stay null.
            SearchResults.ListEntry listEntry = searchItem.getListEntry();
            if (listEntry != null && listEntry.intent != null
                    && listEntry.intent.globalDetailsIntent != null) {
                globalDetailsIntent = listEntry.intent.globalDetailsIntent;
                cachedKnowledge = sSearchEntityDataCache.getKnowledgeResult(globalDetailsIntent);
            } else {
                globalDetailsIntent = null;
            }

            // Copied into a final local so that the anonymous completion callback below can
            // capture it.
            final VoiceSearch.KnowledgeSearchResult knowledge = cachedKnowledge;
            // Face detection runs only when entity info, a transferred bitmap and the item's face
            // flag are all present. The page is then built in the callback from a new circularly
            // cropped drawable.
            if (entityInfo != null && searchItem.needFaceDetection() && transferredBitmap != null) {
                FaceDetectorLoaderTask.OnFaceDectectionTaskCompleted completedTask =
                        new FaceDetectorLoaderTask.OnFaceDectectionTaskCompleted() {
                    @Override
                    public void onTaskCompleted(Bitmap detectedFacedBitmap,
                            List<Face> detectedFaces) {
                        Log.d(LOG_TAG, "onTaskCompleted" + detectedFaces.size());
                        FaceDetectorLoaderTask.FaceLocation faceLocation =
                                FaceDetectorLoaderTask.getDetectedFaceLocation(detectedFacedBitmap,
                                        detectedFaces);
                        Bitmap croppedDrawable =
                                ImageUtils.getCroppedCircularBitmap(detectedFacedBitmap,
                                        faceLocation);
                        RefcountBitmapDrawable refcountBitmapDrawable =
                                DrawableDownloader.getInstance(mContext)
                                        .getRefcountBitmapDrawableFromBitmap(croppedDrawable);
                        processAndShowKnowledgePage(refcountBitmapDrawable, mapSharedElements,
                                entityInfo, knowledge, faceLocation, resultModel,
                                globalDetailsIntent);
                    }
                };
                Log.d(LOG_TAG, "startFaceDetection");
                FaceDetectorLoaderTask.startFaceDetection(transferredBitmap.getBitmap(),
                        completedTask);
            } else {
                // A refcounted drawable gets an extra reference before it is handed to the page;
                // the face branch hands over a freshly created drawable instead.
                if (transferredBitmap instanceof RefcountBitmapDrawable) {
                    ((RefcountBitmapDrawable) transferredBitmap)
                            .getRefcountObject().addRef();
                }
                processAndShowKnowledgePage(transferredBitmap, mapSharedElements, entityInfo,
                        knowledge, null, resultModel, globalDetailsIntent);
            }
            if (globalDetailsIntent != null) {
                // The knowledge search starts right away, even while face detection is still
                // pending. A cache hit is passed as isAutoSearch = true.
                mGsaHandler.startKnowledgeSearch(knowledge != null, globalDetailsIntent,
                        resultModel);
            }
            // On-device search for the item's display name starts on the new model and restarts
            // both timeouts.
            startLoadingOnDeviceResult(searchTerm, resultModel);
        }
    }

    @Override
    public void onActionClicked(Action action, Intent launchIntent,
            GlobalDetailsIntentClass.GlobalDetailsIntent globalDetailsIntent) {
        // Actions are always processed against the currently active model.
        mActionManager.processActionClicked(action, launchIntent, globalDetailsIntent,
                mModel.getActiveResultModel());
    }

    private void cancelGsaSearch() {
        Log.d(LOG_TAG, "cancelGsaSearch");
        mGsaHandler.cancelAllGsaSearch();
    }

    /**
     * On a cache hit the page is built from the cached knowledge; on a miss it is built from
     * entityInfo. If both are null, nothing is processed or shown here.
     */
    private void processAndShowKnowledgePage(BitmapDrawable transferredBitmap,
            Map<View, String> mapSharedElements, EntityInfo entityInfo,
            VoiceSearch.KnowledgeSearchResult knowledge,
            FaceDetectorLoaderTask.FaceLocation faceLocation,
            SearchResultModel resultModel,
            GlobalDetailsIntentClass.GlobalDetailsIntent globalDetailsIntent) {
        if (knowledge != null) {
            Log.d(LOG_TAG, "hit cache: knowledge=" + knowledge);
            resultModel.processKnowledgeResult(knowledge, mapSharedElements, entityInfo,
                    faceLocation, false);
            // Set after processKnowledgeResult, which relies on that call leaving entityRow
            // non-null.
            resultModel.getResultData().entityRow.setGlobalDetailsIntent(globalDetailsIntent);
            mResultViewManager.addSearchResultPage(resultModel);
        } else {
            Log.d(LOG_TAG, "missed cache, entity:" + entityInfo);
            if (entityInfo != null) {
                Log.d(LOG_TAG, "processAndShowKnowledgePage," + resultModel);
                resultModel.processKnowledgeEntity(entityInfo, transferredBitmap, mapSharedElements,
                        faceLocation);
                resultModel.getResultData().entityRow.setGlobalDetailsIntent(globalDetailsIntent);
                mResultViewManager.addSearchResultPage(resultModel);
            }
        }
    }
}
