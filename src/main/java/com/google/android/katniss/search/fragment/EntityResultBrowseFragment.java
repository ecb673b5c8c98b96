/*
 * Builds an entity detail card from a knowledge search result and fills the rows beneath it. The
 * result comes from parsed fragment arguments, from a cache keyed by a global details intent, or
 * from a background network task; initKnowledgeData picks the source. loadContent then puts the
 * entity row at index 0, appends related result rows and an on-device loading row, and flushes any
 * local results that arrived earlier. Server actions are merged with on-device apps that can
 * handle a broadcast intent, and one action may be launched automatically. The flags
 * mFirstLaunched, mAutolaunchedAction and mContentRowsAdded decide whether a lifecycle call loads
 * content, buffers local results or only refreshes the background.
 */
package com.google.android.katniss.search.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.Log;

import com.google.android.gsf.Gservices;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.data.App;
import com.google.android.apps.tvsearch.results.data.EntityInfo;
import com.google.android.katniss.data.EntityRow;
import com.google.android.katniss.data.SuggestRow;
import com.google.android.katniss.proto.Canvas;
import com.google.android.katniss.proto.GlobalDetailsIntentClass;
import com.google.android.katniss.proto.SearchResults;
import com.google.android.katniss.model.ResponseWrapper;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.katniss.search.presenter.EntityDetailPresenter;
import com.google.android.katniss.util.IntentUtils;
import com.google.android.katniss.util.SearchUtils;
import com.google.android.katniss.util.TextToSpeechManager;
import com.google.android.katniss.util.pano.uilib.ActivityTransitionBitmapHelper;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows the entity details result card.
 */
public class EntityResultBrowseFragment extends AbstractSearchRowContainerFragment implements Transition.TransitionListener {
    private static final String TAG = "EntityResultBrowseFragment";
    /**
     * True until the first onResume, so the first onActivityCreated reads the arguments, while a
     * later one (after a pop from the back stack) reuses loaded data.
     */
    private boolean mFirstLaunched = true;
    private EntityDetailPresenter mEntityPresenter;
    private VoiceSearch.KnowledgeSearchResult mKnowledgeResult;
    private EntityRow mEntityDetailRow;
    /**
     * Set once loadContent has inserted the rows. After that, loadContent only refreshes the
     * background, and local results are appended directly instead of buffered.
     */
    private boolean mContentRowsAdded = false;
    /**
     * The fetch in flight. It is cleared in onPostExecute and cancelled in onDestroyView.
     */
    private LoadNetworkAdapterTask mNetworkTask;
    /**
     * Volatile because doInBackground reads it on the worker thread while main-thread code assigns
     * it.
     */
    private volatile GlobalDetailsIntentClass.GlobalDetailsIntent mGlobalDetailsIntent;
    /**
     * Set when an action intent was started automatically. It blocks a second auto-launch and
     * defers loading content until the fragment resumes again.
     */
    private boolean mAutolaunchedAction = false;
    /**
     * Ensures the spoken response plays at most once for this fragment instance.
     */
    private boolean mTtsHasPlayed = false;
    private TextToSpeechManager mTtsManager;
    private boolean mSpeechOutput;
    private SharedPreferences mSharedPref;
    /**
     * Local results that arrive before the content rows exist. loadContent hands them to a new
     * EntityRow and appends them, then clears the list.
     */
    private List<SuggestRow> mPendingSuggestRows = new ArrayList<SuggestRow>();
    private PackageManager mPackageManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is registered for the EntityRow class so the row at index 0 renders with
        // it, and this fragment receives its row selections.
        mEntityPresenter = new EntityDetailPresenter();
        mEntityPresenter.setRowSelectedListener(this);
        mRowPresenterMap.addClassPresenter(EntityRow.class, mEntityPresenter);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // onTransitionFinish checks for null, so a late transition callback after destroy does
        // nothing.
        mEntityPresenter = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Content is loaded here only when the user returns after an auto-launched action. On
        // first creation, initKnowledgeData skipped loadContent in that case.
        if (mAutolaunchedAction && !mFirstLaunched) {
            if (mKnowledgeResult != null) {
                loadContent(mKnowledgeResult);
            } else {
                boolean successful = initKnowledgeData();
                if (!successful) {
                    Log.e(TAG, "Cannot init knowledge data");
                    return;
                }
            }
        }

        // Flipping the flag on the first resume sends later onActivityCreated and onResume calls
        // down their re-entry paths.
        if (mFirstLaunched) {
            mFirstLaunched = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context context = getActivity();

        // Set MainUi for presenter.
        mEntityPresenter.setMainUi(mMainUi);
        // A pending transition exists only on first creation when a shared-element enter
        // transition is set.
        mEntityPresenter.setHasPendingTransition(
                mFirstLaunched && getSharedElementEnterTransition() != null);
        if (mFirstLaunched) {
            mTtsManager = TextToSpeechManager.getInstance(context);
            mSpeechOutput = TvSearchApp.instance.isSpeechOutputOn();

            mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            mPackageManager = context.getPackageManager();
            Bundle args = getArguments();
            // Without arguments nothing can be loaded, so this returns before any local result
            // tasks are dispatched.
            if (args == null) {
                Log.e(TAG, "Entity fragment need bundle to start");
                return;
            }

            // Get info and image data for transition.
            boolean needFaceDetection = args.getBoolean("need_face_detection", false);
            // Fallback used by updateBackground when the entity row has no background image URL of
            // its own.
            mBackgroundUrl = args.getString("knowledge_background_url", "");
            Bundle bitmapBundle = args.getBundle("bitmap_data");
            if (bitmapBundle != null) {
                Bitmap bitmap = ActivityTransitionBitmapHelper.getBitmapFromBinderBundle(
                        bitmapBundle);
                // When the transition supplied both a bitmap and entity info, a row is built at
                // once to show that image. loadContent later updates this row instead of creating
                // a new one, and its title becomes the term for the local search.
                if (bitmap != null && args.containsKey("bitmap_info")) {
                    EntityInfo transferedEntityInfo =
                            (EntityInfo) args.getParcelable("bitmap_info");
                    mSearchTerm = transferedEntityInfo.getTitle();

                    mEntityDetailRow = new EntityRow(
                            getActivity().getApplicationContext(), transferedEntityInfo,
                            needFaceDetection, mNeedFocusOnRow);
                    mEntityDetailRow.setForegroundImage(new BitmapDrawable(getResources(), bitmap));
                    // Index 0 keeps the entity card first, ahead of the related rows that
                    // loadContent appends from index 1.
                    mSearchResultRowList.add(0, mEntityDetailRow);
                }
            }
            boolean successful = initKnowledgeData();
            if (!successful) {
                Log.e(TAG, "Cannot init knowledge data");
                return;
            }
        } else {
            // Tells the host that the fragment came back from the back stack before its content is
            // reloaded.
            if (mOnFragmentPoppedFromBackstackListener != null) {
                mOnFragmentPoppedFromBackstackListener.onFragmentPoppedFromBackstack();
            }

            // Reuse the already loaded knowledge result if there is one.
            if (mKnowledgeResult != null) {
                loadContent(mKnowledgeResult);
            } else {
                boolean successful = initKnowledgeData();
                if (!successful) {
                    Log.e(TAG, "Cannot init knowledge data");
                    return;
                }
            }
        }
        // Local results can arrive before or after the content rows exist. Before, they are
        // buffered. After, they are appended as rows, unless an action was auto-launched, and
        // merged into the entity row's local actions; the presenter is refreshed only when
        // addRowAndUpdateLocalActions reports a change.
        dispatchLoadLocalResultTasks(getActivity(), mSearchTerm, new LocalResultReceiver() {
            @Override
            public void onLocalResultReady(SuggestRow localResult) {
                if (mContentRowsAdded) {
                    if (!mAutolaunchedAction) {
                        appendLocalResult(localResult);
                    }
                    if (mEntityDetailRow.addRowAndUpdateLocalActions(localResult)) {
                        mEntityPresenter.onActionUpdated(mEntityDetailRow);
                    }
                } else {
                    mPendingSuggestRows.add(localResult);
                }
            }
        });
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Cancelling keeps onPostExecute, which checks isCancelled, from touching a view that no
        // longer exists.
        if (mNetworkTask != null) {
            mNetworkTask.cancel(true);
            mNetworkTask = null;
        }
    }

    // Init the data for the knowledge content.
    private boolean initKnowledgeData() {
        // With "knowledge_data", both protos are parsed from the arguments. With only
        // "global_detail_intent", the result is looked up in the cache. With neither key,
        // mKnowledgeResult keeps its current value. It returns false only when the intent cannot
        // be parsed in the cache branch, or when processActions rejects the result.
        Bundle args = getArguments();
        if (args.containsKey("knowledge_data")) {
            mKnowledgeResult = getKnowlegeResult(getArguments());
            mGlobalDetailsIntent = getGlobalDetailIntentFromIntent(getArguments());
        } else if (args.containsKey("global_detail_intent")) {
            mGlobalDetailsIntent = getGlobalDetailIntentFromIntent(getArguments());
            if (mGlobalDetailsIntent == null) {
                Log.e(TAG, "Cannot load entity page without global detail intent.");
                return false;
            }
            mKnowledgeResult = mSearchEntityDataCache.getKnowledgeResult(mGlobalDetailsIntent);
        }

        // With a result in hand, content is shown at once and a refresh task is started, but
        // onPostExecute does not apply a refresh response.
        if (mKnowledgeResult != null) {
            mKnowledgeResult = processActions(mKnowledgeResult);
            if (mKnowledgeResult == null) {
                Log.e(TAG, "Could not create knowledge card detail. Invalid knowledgeResult.");
                return false;
            }
            // This equals !mAutolaunchedAction || !mFirstLaunched. Loading is skipped only when an
            // action auto-launched on first creation; onResume loads it after the user comes back.
            if (!mAutolaunchedAction || (mAutolaunchedAction && !mFirstLaunched)) {
                loadContent(mKnowledgeResult);
                mNetworkTask = new LoadNetworkAdapterTask(true);
                mNetworkTask.execute();
            }
        } else {
            // With no result available, the fetch runs in non-refresh mode, and onPostExecute
            // processes the actions and loads the content.
            mNetworkTask = new LoadNetworkAdapterTask(false);
            mNetworkTask.execute();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any spoken response when the fragment leaves the foreground.
        mTtsManager.stop();
    }

    public VoiceSearch.KnowledgeSearchResult processActions(VoiceSearch.KnowledgeSearchResult knowledgeResult) {
        // The result is returned unchanged when it has no panel, or when there is neither a
        // "media_intent_info" argument nor a broadcast intent. Otherwise the panel's action array
        // is replaced in place, and the method returns null if the merge fails.
        if (knowledgeResult == null || knowledgeResult.knowledgePanel == null) {
            return knowledgeResult;
        }

        Bundle args = getArguments();
        boolean hasActionIntentExtra = args.containsKey("media_intent_info");
        if (!hasActionIntentExtra && knowledgeResult.knowledgePanel.broadcastIntent == null) {
            return knowledgeResult;
        }

        List<Canvas.Action> actions = processActions(knowledgeResult, hasActionIntentExtra);
        // If autoRunSingleAction is true and no autolaunch action has been executed, run the first
        // action in the list.
        if (!mAutolaunchedAction && knowledgeResult.knowledgePanel.autoRunSingleAction
                && actions != null && actions.size() > 0) {
            // With a null package filter, the first action whose intent converts and starts
            // successfully is launched. This runs only when the list is non-null and non-empty.
            runFirstActionWithPackagename(actions, null);
        }
        if (actions == null) {
            return null;
        }
        // The merged list replaces the panel's actions so the row shows server and on-device
        // actions together.
        Canvas.Action[] actionArray = new Canvas.Action[actions.size()];
        actions.toArray(actionArray);
        knowledgeResult.knowledgePanel.action = actionArray;
        return knowledgeResult;
    }

    private void runFirstActionWithPackagename(List<Canvas.Action> actions, String packageName) {
        Intent intent;
        // Actions are tried in order, and the loop stops after the first successful start. For
        // example, with actions [A, B] where A has no matching activity, A throws, is logged, and
        // B is started.
        for (Canvas.Action actionToExecute : actions) {
            intent = IntentUtils.getIntentFromCloudIntent(getActivity(),
                    actionToExecute.intent);

            if (intent != null) {
                // An empty packageName accepts any intent; otherwise intent.getPackage() must
                // equal it exactly.
                if (TextUtils.isEmpty(packageName) ||
                    (!TextUtils.isEmpty(packageName) && packageName.equals(intent.getPackage()))) {
                    try {
                        getActivity().startActivity(intent);
                        mAutolaunchedAction = true;
                        break;
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "intent " + intent + " not found");
                    }
                }
            }
        }
    }

    // Collects the server actions and adds on-device apps that can handle the broadcast intent.
    // Returns null if the media action intent is invalid.
    private List<Canvas.Action> processActions(VoiceSearch.KnowledgeSearchResult knowledgeResult,
                                         boolean hasActionIntentExtra) {

        // Server actions are kept only if non-null with a non-empty packageName. Their package
        // names go into the set so an on-device app never duplicates a server action.
        List<Canvas.Action> actions = new ArrayList<Canvas.Action>();
        Set<String> packageNameSet = new HashSet<String>();
        if (knowledgeResult.knowledgePanel.action != null
                && knowledgeResult.knowledgePanel.action.length > 0) {
            for (Canvas.Action serverAction : knowledgeResult.knowledgePanel.action) {
                if (serverAction != null && !TextUtils.isEmpty(serverAction.packageName)) {
                    packageNameSet.add(serverAction.packageName);
                    actions.add(serverAction);
                }
            }
        }

        SearchResults.Intent broadcastIntent;
        // The "media_intent_info" argument takes precedence over the panel's broadcast intent. If
        // it fails to parse, the whole list is discarded by returning null.
        if (hasActionIntentExtra) {
            broadcastIntent = getSearchResultIntent(getArguments());
            if (broadcastIntent == null) {
                Log.e(TAG, "wrong extra to convert to searchResult.Intent: " + broadcastIntent);
                return null;
            }
        } else {
            broadcastIntent = knowledgeResult.knowledgePanel.broadcastIntent;
        }

        // On-device apps are added only when the Gservices flag is true; its default is false.
        if (broadcastIntent != null && Gservices.getBoolean(getActivity().getContentResolver(),
                "aah:should_enable_broadcast_intent_actions", false)) {
            List<Canvas.Action> onDeviceActions = new ArrayList<Canvas.Action>();
            Intent mediaActionIntent =
                    IntentUtils.getIntentFromCloudIntentInFull(getActivity(), broadcastIntent);
            if (mediaActionIntent != null) {
                // Each resolved app not already covered by a server package becomes an action
                // whose intent URI is the app's launch intent; apps without one are skipped. For
                // example, a server action for package p plus apps p and q adds only q.
                List<App> apps = IntentUtils.findActivitiesInternal(
                        getActivity().getPackageManager(), null, mediaActionIntent);
                for (App app : apps) {
                    if (!packageNameSet.contains(app.getPackageName())) {
                        Canvas.Action action = new Canvas.Action();
                        action.displayName = app.getLabel();
                        action.packageName = app.getPackageName();
                        if (app.getLaunchIntent() != null) {
                            Canvas.Intent canvasIntent = new Canvas.Intent();
                            canvasIntent.uri = app.getLaunchIntent().toUri(Intent.URI_INTENT_SCHEME);
                            action.intent = canvasIntent;
                            onDeviceActions.add(action);
                        }
                    }
                }
                actions.addAll(onDeviceActions);
            } else {
                // A broadcast intent that cannot be converted voids the whole list, just as an
                // invalid extra does.
                Log.e(TAG, "Wrong media intent: " + mediaActionIntent);
                return null;
            }
        }

        return actions;
    }

    private SearchResults.Intent getSearchResultIntent(Bundle bundle) {
        // Returns null for missing or empty bytes, or when parsing fails.
        byte[] data = bundle.getByteArray("media_intent_info");
        SearchResults.Intent intent = null;
        if (data == null || data.length == 0) {
            Log.e(TAG, "Invalid media action intent byte array. Possibly wrong extras.");
            return null;
        }
        intent = new SearchResults.Intent();
        try {
            // The new message is filled from the bytes; on a parse error the partly filled message
            // is dropped and null is returned.
            MessageNano.mergeFrom(intent, data);
        } catch (InvalidProtocolBufferNanoException e) {
            Log.e(TAG, "Data error when parsing GlobalDetailsIntent proto.", e);
            intent = null;
        }
        return intent;
    }

    private VoiceSearch.KnowledgeSearchResult getKnowlegeResult(Bundle bundle) {
        // Same pattern as getSearchResultIntent: null for missing or empty bytes, or on a parse
        // error.
        byte[] data = bundle.getByteArray("knowledge_data");
        VoiceSearch.KnowledgeSearchResult knowledgeResult = null;
        if (data == null || data.length == 0) {
            Log.e(TAG, "Invalid KnowledgeData byte array. Possibly wrong extras.");
            return null;
        }
        knowledgeResult = new VoiceSearch.KnowledgeSearchResult();
        try {
            MessageNano.mergeFrom(knowledgeResult, data);
        } catch (InvalidProtocolBufferNanoException e) {
            Log.e(TAG, "Data error when parsing KnowledgeSearchResult proto.", e);
            knowledgeResult = null;
        }
        return knowledgeResult;
    }

    private GlobalDetailsIntentClass.GlobalDetailsIntent getGlobalDetailIntentFromIntent(Bundle bundle) {
        // Also called when only "knowledge_data" is present, in which case a missing intent just
        // yields null.
        byte[] data = bundle.getByteArray("global_detail_intent");
        GlobalDetailsIntentClass.GlobalDetailsIntent globalDetailIntent = null;
        if (data == null || data.length == 0) {
            Log.e(TAG, "Invalid globalDetailIntent byte array. Possibly wrong extras.");
            return null;
        }

        globalDetailIntent = new GlobalDetailsIntentClass.GlobalDetailsIntent();
        try {
            MessageNano.mergeFrom(globalDetailIntent, data);
        } catch (InvalidProtocolBufferNanoException e) {
            Log.e(TAG, "Data error when parsing GlobalDetailsIntent proto.", e);
            globalDetailIntent = null;
        }
        return globalDetailIntent;
    }

    private void loadContent(VoiceSearch.KnowledgeSearchResult knowledgeResult) {
        // loadContent can be reached from onPostExecute after the fragment has detached, and the
        // code below needs the activity and view.
        if (!isAdded()) {
            return;
        }

        // The row setup runs once. Later calls from a resume or a back-stack return fall through
        // to the background update only.
        if (!mContentRowsAdded) {
            if (!this.mTtsHasPlayed) {
                this.mTtsHasPlayed = true;
                VoiceSearch.TtsText ttsText = knowledgeResult.textResponse;
                // Speech needs a text response and the speech-output setting captured on first
                // launch.
                if (ttsText != null && mSpeechOutput) {
                    this.mTtsManager.speak(ttsText.vocalized);
                }
            }
            // With no row from the transition, one is created from the panel, together with any
            // buffered local results. Otherwise the existing row gets the panel and the global
            // details intent, and the presenter rebinds it.
            if (mEntityDetailRow == null) {
                mEntityDetailRow = new EntityRow(getActivity().getApplicationContext(),
                        knowledgeResult.knowledgePanel, mPendingSuggestRows, mNeedFocusOnRow, null);
                mSearchResultRowList.add(0, mEntityDetailRow);
                if (mNeedFocusOnRow) {
                    getView().requestFocus();
                }
            } else {
                mEntityDetailRow.updateKnowledgePanel(knowledgeResult.knowledgePanel);
                mEntityDetailRow.setGlobalDetailsIntent(mGlobalDetailsIntent);
                mEntityPresenter.onDataUpdated(mEntityDetailRow);
            }

            // Related rows start at index 1, directly under the entity row, and come from the
            // row's current panel.
            appendGoogleSearchResultRows(1, mEntityDetailRow.getKnowledgePanel().relatedList,
                    knowledgeResult.knowledgePanel.focusedListId);

            // Adds a loading row at the end of the list.
            appendOnDeviceLoadingRow(mSearchResultRowList);

            // Buffered results are appended here, and the list is cleared so none is added twice.
            // After the flag below is set, the listener appends new results directly.
            for (SuggestRow localResult:mPendingSuggestRows) {
                appendLocalResult(localResult);
            }
            mPendingSuggestRows.clear();

            mContentRowsAdded = true;
        }

        updateBackground();
    }

    public String getTitle() {
        if (mEntityDetailRow != null) {
            return mEntityDetailRow.getTitle();
        }
        // Empty until an entity row exists.
        return "";
    }

    public void updateBackground() {
        // Update background.
        mMainUi.setBackgroundAttribution(mEntityDetailRow.getBackgroundAttribution());
        String backgroundUrl = mEntityDetailRow.getBackgroundImageUrl();
        // The row's own image URL wins; an empty one falls back to the URL from the arguments.
        if (TextUtils.isEmpty(backgroundUrl)) {
            backgroundUrl = mBackgroundUrl;
        }
        mMainUi.setBackgroundImageUrl(backgroundUrl);
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // End and cancel share the same cleanup so the presenter is notified either way.
        onTransitionFinish(transition);
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        onTransitionFinish(transition);
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }

    // Stops listening and notifies the presenter once the transition is over.
    private void onTransitionFinish(Transition transition) {
        // Removing the listener makes the cleanup run once per transition, even if both end and
        // cancel fire.
        transition.removeListener(this);
        if (mEntityPresenter != null) {
            mEntityPresenter.onTransitionFinish();
        }
    }

    /**
     * Fetches a knowledge result for mGlobalDetailsIntent off the main thread. In refresh mode the
     * content is already shown, and the response is not applied.
     */
    private class LoadNetworkAdapterTask
            extends AsyncTask<Void, Void, ResponseWrapper> {
        private boolean mIsRefreshContext;

        public LoadNetworkAdapterTask(boolean isRefreshContext) {
            mIsRefreshContext = isRefreshContext;
        }

        @Override
        protected ResponseWrapper doInBackground(Void... params) {
            // The last argument is the inverse of the refresh flag.
            return IntentUtils.getKnowlegeResultFromGlobalIntentWithError(
                    getActivity(), mGlobalDetailsIntent,
                    false,
                    !mIsRefreshContext);
        }

        @Override
        protected void onPostExecute(ResponseWrapper responseWrapper) {
            // Clearing the field first keeps onDestroyView from cancelling a finished task.
            mNetworkTask = null;
            if (isCancelled() || responseWrapper == null) {
                return;
            }
            if (mIsRefreshContext) {
                return;
            }
            // Error code 0 means success: actions are processed, which may auto-launch one, and
            // the content is loaded. Any other code is reported with the search term and type.
            if (responseWrapper.getErrorCode() == 0) {
                mKnowledgeResult = processActions(
                        (VoiceSearch.KnowledgeSearchResult) responseWrapper.getKnowledgeResult());
                if (mKnowledgeResult != null) {
                    loadContent(mKnowledgeResult);
                } else {
                    Log.e(TAG, "Could not create knowledge card detail."
                            + " Invalid knowledgeResult.");
                }
            } else {
                mMainUi.displayNetworkError(responseWrapper.getErrorCode(),
                        mSearchTerm, mSearchType);
            }
        }
    }
}
