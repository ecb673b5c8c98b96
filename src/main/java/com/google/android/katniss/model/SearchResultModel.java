/*
 * Builds the rows for one search result screen and keeps them in a ResultData whose adapter the UI
 * binds to. Server responses enter through processSearchResult, which clears the old rows, picks
 * at most one top row (error, offline, sports, weather, simple answer or entity) and inserts
 * result lists below it; knowledge entities enter through processKnowledgeEntity and
 * processKnowledgeResult. After the server rows an on-device loading row is appended at the end,
 * and on-device rows handed to updateOnDeviceResult are appended once that row exists, each one
 * advancing the loading row until it is removed. The three processing entry points check that they
 * run on the main thread, and a delayed update of the loading row is posted through a Handler made
 * on that thread.
 */
package com.google.android.katniss.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.Row;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.controller.SearchController;
import com.google.android.katniss.data.DataRow;
import com.google.android.apps.tvsearch.results.data.EntityInfo;
import com.google.android.katniss.data.EntityRow;
import com.google.android.katniss.data.ErrorStateRow;
import com.google.android.katniss.data.ImageSearchRow;
import com.google.android.katniss.data.KatnissListRow;
import com.google.android.katniss.data.OfflineCardItemList;
import com.google.android.katniss.data.OfflineCardRow;
import com.google.android.katniss.data.OnDeviceLoadingRow;
import com.google.android.katniss.data.SearchResultItemList;
import com.google.android.katniss.data.SearchRow;
import com.google.android.katniss.data.SimpleAnswerDetailRow;
import com.google.android.katniss.data.SportDetailRow;
import com.google.android.katniss.data.SuggestResultItemList;
import com.google.android.katniss.data.SuggestRow;
import com.google.android.katniss.data.WeatherDetailRow;
import com.google.android.katniss.logging.UserBehaviorLogManager;
import com.google.android.katniss.proto.SearchResults;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.katniss.search.face.FaceDetectorLoaderTask;
import com.google.android.katniss.search.presenter.EntityDetailPresenter;
import com.google.android.katniss.search.presenter.ItemPresenterSelectorFactory;
import com.google.android.katniss.search.presenter.OnDeviceLoadingPresenter;
import com.google.android.katniss.search.presenter.RowPresenterSelectorFactory;
import com.google.android.katniss.search.ranking.RankingMetricUtils;
import com.google.android.katniss.search.summons.ContentProviderSource;
import com.google.android.katniss.search.summons.SearchableSources;
import com.google.android.katniss.util.ActionV2Utils;

import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * Transforms server responses and on-device results into rows compatible with
 * the display UX.
 */
public class SearchResultModel {
    private static final String TAG = "SearchResultModel";

    /**
     * One container for this model's whole life; resetResults drops its entity row and rows but
     * leaves its other fields as they were.
     */
    private ResultData mResult;
    private Context mContext;
    /**
     * Registered for EntityRow in the constructor; told through onDataUpdated and onActionUpdated
     * when the entity row's panel or actions change.
     */
    private EntityDetailPresenter mEntityPresenter;
    private RowPresenterSelectorFactory.HybridClassPresenterSelector mPresenterSelector;
    private Resources mRes;
    /**
     * Created lazily by the first loading row, so it binds to the looper of that caller, which the
     * main-thread checks make the UI thread.
     */
    private Handler mHandler;

    /**
     * Null when no loading row is attached: before the first one, after reset or cancel, or once
     * appendLocalResult removes it.
     */
    private OnDeviceLoadingRow mOnDeviceLoadingRow; // Slot for on-device loading hint row.
    /**
     * Set true by appendOnDeviceLoadingRow and not cleared by resetResults or
     * cancelOnDeviceSearchWaiting.
     */
    private boolean mReadyToAppendOnDeviceResult;
    /**
     * Rows waiting for a loading row; both drain loops remove rows with poll, so each row is
     * appended at most once.
     */
    private Queue<SuggestRow> mOnDeviceResults;

    public SearchResultModel() {
        mContext = TvSearchApp.getAppContext();
        mRes = mContext.getResources();
        mResult = new ResultData();
        mEntityPresenter = new EntityDetailPresenter();
        mPresenterSelector = RowPresenterSelectorFactory.getRowPresenterSelector();
        // Maps EntityRow to this model's own presenter so the entity row it inserts is drawn by
        // mEntityPresenter; the next line makes this selector choose presenters for every row in
        // the adapter.
        mPresenterSelector.addClassPresenter(EntityRow.class, mEntityPresenter);
        mResult.resultRows.setPresenterSelector(mPresenterSelector);

        mReadyToAppendOnDeviceResult = false;
    }

    public ResultData getResultData() {
        return mResult;
    }

    public EntityDetailPresenter getEntityPresenter() {
        return mEntityPresenter;
    }
    public RowPresenterSelectorFactory.HybridClassPresenterSelector getPresenterSelector() {
        return mPresenterSelector;
    }

    // Empty all the current data, get ready for the incoming result data.
    public void resetResults() {
        // With no stored entity row, the next knowledge call builds a fresh EntityRow instead of
        // updating the old one.
        mResult.entityRow = null;
        // Queued on-device rows and the loading row are dropped; the ready flag is kept, so later
        // results still wait for a new loading row.
        mOnDeviceResults = null;
        mOnDeviceLoadingRow = null;
        mResult.resultRows.clear();
    }

    // Hand over on-device results; they are appended right away if the
    // on-device loading row is already attached, otherwise kept until it is.
    public void updateOnDeviceResult(Queue<SuggestRow> rows) {
        rows.size();
        mOnDeviceResults = rows;
        // Both checks are needed: the flag alone stays true after a cancel or reset, when no
        // loading row is attached. Otherwise the queue is kept and appendOnDeviceLoadingRow drains
        // it later.
        if (mOnDeviceLoadingRow != null && mReadyToAppendOnDeviceResult) {
            // onDevice row already attached and ready to append local results
            while (!rows.isEmpty()) {
                // poll empties the shared queue as it goes, so appendOnDeviceLoadingRow will not
                // append these rows again.
                appendLocalResult(rows.poll());
            }
        }
    }

    /**
     * Process the search result received from the server and load
     * them into the data model.
     */
    public void processSearchResult(ResponseWrapper result) {
        SearchController.checkRunningOnMainThread();
        // Clears the previous rows first, so each response replaces the screen instead of adding
        // to it.
        updateResultData(result);
        mResult.isImage = false;
        transformSearchResult(result);

        // Append the on-device loading row unless the response disables local search.
        if (result.response == null || result.response.showLocalSearch) {
            // The loading row goes after every row the transform added, including an error or
            // offline row.
            appendOnDeviceLoadingRow();
        }
    }

    /**
     * Reuses the stored entity row if there is one, only updating whether face detection is
     * needed, else builds one; either way it goes in at index 0 with the transferred bitmap, and
     * the panel's related lists and a loading row are added only when the row has a knowledge
     * panel.
     */
    public void processKnowledgeEntity(EntityInfo entityInfo, BitmapDrawable transferredBitmap,
                                       Map<View, String> transitionMap, FaceDetectorLoaderTask.FaceLocation faceLocation) {
        SearchController.checkRunningOnMainThread();
        mResult.addToBackStack = true;
        mResult.isImage = false;
        mResult.transitionMap = transitionMap;
        mResult.entityInfo = entityInfo;
        mResult.faceLocation = faceLocation;
        mResult.transferredBitmap = transferredBitmap;
        EntityRow entityRow;
        if (mResult.entityRow != null) {
            mResult.entityRow.setNeedFaceDetection(faceLocation != null);
        } else {
            entityRow = new EntityRow(mContext, entityInfo, faceLocation != null, true);
            entityRow.setActionEventListener(TvSearchApp.getController());
            mResult.entityRow = entityRow;
        }
        // Rows are not cleared here, so rows already in the adapter shift down by one.
        mResult.resultRows.add(0, mResult.entityRow);
        mResult.entityRow.setForegroundImage(transferredBitmap);
        // The entity title replaces the search term of the last response.
        mResult.searchTerm = mResult.entityRow.getTitle();
        mResult.hasCardRow = true;
        entityRow = mResult.entityRow;
        VoiceSearch.KnowledgePanel panel = entityRow.getKnowledgePanel();
        if (panel != null) {
            appendGoogleSearchResultRows(1, panel.relatedList, panel.focusedListId);
            appendOnDeviceLoadingRow();
        }
    }

    /**
     * With refreshContent, either updates the stored entity row's panel and inserts its related
     * lists, or, when none is stored, only stores a new entity row without adding it to the
     * adapter; both paths leave the other result fields unchanged. Without it, the panel becomes a
     * full result through transformKnowledgeResult.
     */
    public void processKnowledgeResult(VoiceSearch.KnowledgeSearchResult knowledgeSearchResult,
            Map<View, String> transitionMap, EntityInfo entityInfo, FaceDetectorLoaderTask.FaceLocation faceLocation,
            boolean refreshContent) {
        SearchController.checkRunningOnMainThread();
        if (refreshContent) {
            EntityRow entityRow;
            if (mResult.entityRow != null) {
                // Refresh mode, update related list
                entityRow = mResult.entityRow;
                entityRow.updateKnowledgePanel(knowledgeSearchResult.knowledgePanel);
                mEntityPresenter.onDataUpdated(entityRow);
                appendGoogleSearchResultRows(mResult.resultRows.size() > 0 ? 1 : 0, // insert after the first row if there is one
                        knowledgeSearchResult.knowledgePanel.relatedList,
                        knowledgeSearchResult.knowledgePanel.focusedListId);
                appendOnDeviceLoadingRow();
            } else {
                // first time adding entity row
                entityRow = new EntityRow(mContext, knowledgeSearchResult.knowledgePanel, mResult.actionExtraData);
                entityRow.setActionEventListener(TvSearchApp.getController());
                // Stored but not inserted; processKnowledgeEntity reuses a stored row and adds it
                // at index 0.
                mResult.entityRow = entityRow;
            }
            return;
        }

        mResult.addToBackStack = true;
        mResult.isImage = false;
        mResult.transitionMap = transitionMap;
        mResult.entityInfo = entityInfo;
        mResult.faceLocation = faceLocation;
        // Unlike processSearchResult, rows are not cleared first; the new entity row and its lists
        // go in at the top.
        transformKnowledgeResult(knowledgeSearchResult);
        appendOnDeviceLoadingRow();
    }

    /**
     * Copies the term, back-stack flag and type and empties the adapter; mResult.errorCode and the
     * other fields keep their previous values.
     */
    private void updateResultData(ResponseWrapper result) {
        mResult.searchTerm = result.searchTerm;
        mResult.addToBackStack = result.addToBackStack;
        mResult.searchType = result.searchType;

        // Reset result rows.
        if (mResult.resultRows != null && mResult.resultRows.size() > 0) {
            mResult.resultRows.clear();
            mResult.resultRows.notifyArrayItemRangeChanged(0, mResult.resultRows.size());
        }
    }

    /**
     * With the row removed and the field null, the delayed update and count updates skip it, and
     * updateOnDeviceResult keeps later results queued.
     */
    public void cancelOnDeviceSearchWaiting() {
        if (mOnDeviceLoadingRow != null && mResult.resultRows != null) {
            mResult.resultRows.remove(mOnDeviceLoadingRow);
        }
        mOnDeviceLoadingRow = null;
    }

    /**
     * Needs result.response.knowledgeResult.imageResponse to be non-null; after clearing the
     * adapter it builds only the image row and adds nothing to the adapter.
     */
    public void processImageResult(ResponseWrapper result) {
        updateResultData(result);
        mResult.isImage = true;
        mResult.imageResult = new ImageSearchRow(mContext,
                result.response.knowledgeResult.imageResponse.imageResult);
    }

    /**
     * Always builds a new EntityRow, replacing any stored one, with whatever actionExtraData is
     * currently set; the panel's related lists follow it from index 1.
     */
    private void transformKnowledgeResult(VoiceSearch.KnowledgeSearchResult knowledgeSearchResult) {
        EntityRow entityRow = new EntityRow(mContext, knowledgeSearchResult.knowledgePanel, mResult.actionExtraData);
        entityRow.setActionEventListener(TvSearchApp.getController());
        mResult.entityRow = entityRow;
        loadResultRows(entityRow, knowledgeSearchResult.knowledgePanel.relatedList);

        // Term and background come from the built row, so they reflect the panel rather than the
        // request.
        mResult.searchTerm = mResult.entityRow.getTitle();
        mResult.backgroundAttribution = entityRow.getBackgroundAttribution();
        mResult.backgroundImageUrl = entityRow.getBackgroundImageUrl();
    }

    /**
     * Picks one layout in a fixed order: error code, predefined panel, then from the response's
     * knowledgeResult: plain lists, sports, weather, simple answer, and last a full entity.
     * Example: a knowledgeResult with both augmentedWeather and a knowledgePanel gets the weather
     * row, since that check comes first.
     */
    private void transformSearchResult(ResponseWrapper result) {
        if (result.errorCode != 0) {
            // Handling server error.
            loadErrorData(result.errorCode);
            return;
        }

        VoiceSearch.VoiceSearchResponse response = result.response;
        // Reset so an action from the previous response does not reach an EntityRow built below.
        mResult.actionExtraData = null;

        if (response == null && result.getKnowledgeResult() != null) {
            // Handling predefined KnowledgePanel.
            transformKnowledgeResult(result.getKnowledgeResult());
            return;
        }

        // Process actions.
        if (response.actionV2 != null && response.actionV2.length > 0) {
            // Only the first action is used.
            mResult.actionExtraData = ActionV2Utils.getActionExtraData(response.actionV2[0]);
        }

        // Handling server response.
        if (response.knowledgeResult == null) {
            if (response.searchResultList != null &&
                    response.searchResultList.length > 0) {
                // Only display google search results.
                loadResultRows(null, response.searchResultList);
            } else {
                // Code 3 is used when there is neither a knowledge result nor any list;
                // loadErrorData turns it into an error row.
                loadErrorData(3);
            }
            return;
        }

        // Handling SportDetailRow.
        if (response.knowledgeResult.augmentedSportScore != null &&
                response.knowledgeResult.augmentedSportScore.length > 0) {
            SportDetailRow sportsRow = SportDetailRow.createRowFromResponse(response);
            // A null sports row leaves the adapter empty; the response's lists are not shown
            // either.
            if (sportsRow != null) {
                loadResultRows(sportsRow, response.searchResultList);
            }
            return;
        }

        // Handling WeatherDetailRow.
        if (response.knowledgeResult.augmentedWeather != null) {
            loadResultRows(new WeatherDetailRow(response.knowledgeResult.augmentedWeather),
                    response.searchResultList);
            return;
        }

        // Handling simple answer.
        if (response.knowledgeResult.knowledgePanel != null &&
                response.knowledgeResult.knowledgePanel.panelType == 2) {
            // Its related lists come from the panel, not from the response's searchResultList.
            loadResultRows(new SimpleAnswerDetailRow(response.knowledgeResult.knowledgePanel),
                    response.knowledgeResult.knowledgePanel.relatedList);
            return;
        }

        // Handling EntityRow.
        transformKnowledgeResult(response.knowledgeResult);
    }

    /**
     * A top row, when given, goes at index 0 and sets hasCardRow; the lists then start at index 1,
     * or at 0 without it.
     */
    private void loadResultRows(Row topRow, SearchResults.List[] globalSearchResults) {
        int idx = 0;
        if (topRow != null) {
            mResult.resultRows.add(idx++, topRow);
            mResult.hasCardRow = true;
        }

        appendGoogleSearchResultRows(idx, globalSearchResults, null);
    }

    private void appendGoogleSearchResultRows(int startingIndex,
                                              SearchResults.List[] globalSearchResults, String focusedRowId) {
        // Null or empty input adds nothing.
        if (globalSearchResults != null && globalSearchResults.length > 0) {
            for (int i = 0; i < globalSearchResults.length; i++) {
                // Each row gets its own list id as the id to focus, and rows go in order from
                // startingIndex: lists L1 and L2 inserted at 1 below an entity give [entity, L1,
                // L2, ...].
                Row row = getLeanbackRowFromData(
                        new SearchRow(mContext, globalSearchResults[i]), globalSearchResults[i].id);
                mResult.resultRows.add(startingIndex++, row);
            }
        }
    }

    /**
     * Suggest rows always log an impression, search rows log one only when they have a package
     * name and notify their adapter as items arrive, and offline card rows get their own list; any
     * other type logs a warning and yields null.
     */
    private KatnissListRow getLeanbackRowFromData(DataRow dataRow, String focusedRowId) {
        ArrayObjectAdapter itemList;
        Context context = mContext;
        HeaderItem header = new HeaderItem(dataRow.getDisplayName());
        PresenterSelector itemPresenterSelector = ItemPresenterSelectorFactory.getItemPresenterSelector();
        String searchTerm = mResult.searchTerm;
        if (dataRow instanceof SuggestRow) {
            String packageName = ((SuggestRow)dataRow).getPackageName();
            UserBehaviorLogManager.getInstance(context).logSearchResultRowImpressionEvent(
                    searchTerm, packageName, dataRow.getChildCount());
            itemList = new SuggestResultItemList(context, dataRow);
        } else if (dataRow instanceof SearchRow) {
            final String packageName = ((SearchRow)dataRow).getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                UserBehaviorLogManager.getInstance(context).logSearchResultRowImpressionEvent(
                        searchTerm, packageName, dataRow.getChildCount());
            }

            itemList = new SearchResultItemList(context, dataRow);
            final ArrayObjectAdapter searchRowAdapter = (ArrayObjectAdapter) itemList;
            ((SearchRow) dataRow).setOnDataChangedListener(new SearchRow.OnDataChangedListener() {
                // The baseline is the adapter size when the listener is made, and each callback
                // moves it to the new count, so only the newly added range is notified.
                private int mLastCount = searchRowAdapter.size();

                @Override
                public void onDataChanged(int currentItemCount) {
                    // Example: growth from 5 to 8 items notifies start 5 with count 3.
                    searchRowAdapter.notifyArrayItemRangeChanged(mLastCount,
                            currentItemCount - mLastCount);
                    mLastCount = currentItemCount;
                }
            });
        } else if (dataRow instanceof OfflineCardRow) {
            itemList = new OfflineCardItemList(dataRow);
        } else {
            Log.w(TAG, "invalid DataRow type.");
            return null;
        }
        itemList.setPresenterSelector(itemPresenterSelector);
        return new KatnissListRow(context, header, itemList, focusedRowId);
    }

    /**
     * Code 2 with no network gives the offline card row; every other case builds an ErrorStateRow
     * at index 0 with a subtitle from getErrorString.
     */
    private void loadErrorData(int errorCode) {
        // Handling OfflineCardRow.
        boolean isConnected = true;

        // Connectivity is queried only for code 2, a failed request; the other codes show their
        // error row.
        if (errorCode == 2) {
            isConnected = TvSearchApp.instance.isNetworkConnected();
        }
        if (!isConnected) {
            // Re-checks connectivity, so if the device is online by now, no row is added here;
            // processSearchResult adds the loading row.
            appendOfflineCardRow();
        } else {
            // Handling ErrorRow.
            boolean shouldShowOnDeviceResults = false;
            // Passed as false, so code 2 takes the second string and the return below is not
            // reached.
            String subTitle = getErrorString(errorCode, shouldShowOnDeviceResults);
            if (shouldShowOnDeviceResults && (errorCode == 3)) {
                // No error row when on-device results are shown for this error.
                return;
            }
            ErrorStateRow error;
            error = new ErrorStateRow(errorCode, shouldShowOnDeviceResults,
                    mResult.searchType, subTitle);
            // Index 0 puts the error above everything; a loading row appended later goes after it.
            mResult.resultRows.add(0, error);
            mResult.hasCardRow = true;
        }
    }

    /**
     * Maps each code to a resource string: 0 gives null, 1 and 2 without on-device results share
     * one string, and 3 has its own; any other code is logged and throws, so callers may pass only
     * 0 to 3.
     */
    private String getErrorString(int errorCode, boolean shouldShowOnDeviceResults) {
        String subTitle;
        if (errorCode == 0) {
            subTitle = null;
        } else if (errorCode == 2) {
            subTitle = mRes.getString(shouldShowOnDeviceResults ? 2131361847 : 2131361843);
        } else if (errorCode == 1) {
            subTitle = mRes.getString(2131361843);
        } else if (errorCode == 3) {
            subTitle = mRes.getString(2131361845);
        } else {
            Log.e(TAG, "Invalid search error code: " + errorCode);
            throw new RuntimeException();
        }
        return subTitle;
    }

    /**
     * Checks the network again and adds the offline list row at index 0 only if the device is
     * still disconnected.
     */
    private void appendOfflineCardRow() {
        if (!TvSearchApp.instance.isNetworkConnected()) {
            OfflineCardRow offlineCardRow = new OfflineCardRow(mContext);
            KatnissListRow offlineRow = getLeanbackRowFromData(offlineCardRow, null);
            mResult.resultRows.add(0, offlineRow);
            mResult.hasCardRow = true;
        }
    }

    // Attach on-device loading hint row, get ready to append on-device search results after that row
    // If results have already arrived, append them to Result now.
    private void appendOnDeviceLoadingRow() {
        mReadyToAppendOnDeviceResult = true;   // after on-device hint row attached, local candidates can be appended directly.

        // What packages is on-device search looking to get results from?
        int numTotalProviders = 0;
        SearchableSources globalSearchableSources = SearchableSources.getGlobalSearchableSources();
        if (globalSearchableSources != null && globalSearchableSources.getSources() != null) {
            // One provider per package that OnDeviceSearchHandler queries: disabled ones are skipped.
            Set<String> packages = new HashSet<>();
            // Duplicate packages collapse in the set before disabled ones are removed: sources in
            // packages a, a and b with b disabled give one provider.
            for (ContentProviderSource source : globalSearchableSources.getSources()) {
                packages.add(source.getPackageName());
            }
            packages.removeAll(TvSearchApp.instance.getSearchDisabledAppPackageNames());
            numTotalProviders = packages.size();
        }

        // No package to query skips the row.
        if (numTotalProviders == 0) {
            //no on-device results to wait for
            return;
        }
        // Appended at the end, after all server rows, and given the provider count.
        mOnDeviceLoadingRow = new OnDeviceLoadingRow(mContext, numTotalProviders);
        mResult.resultRows.add(mOnDeviceLoadingRow);
        // Rows that arrived before this loading row are appended now, each one advancing its
        // count.
        if (mOnDeviceResults != null && mOnDeviceResults.size() > 0) {
            // on-device results have arrived
            while (!mOnDeviceResults.isEmpty()) {
                appendLocalResult(mOnDeviceResults.poll());
            }
        }
        // Switch the OnDeviceLoadingRow to its indeterminate message after a timeout.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Runs after 7000 ms and reads the field at that time, so a row cancelled or reset in the
        // meantime is skipped.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mOnDeviceLoadingRow != null) {
                    mOnDeviceLoadingRow.useIndeterminateMessage();
                    OnDeviceLoadingPresenter presenter =
                            (OnDeviceLoadingPresenter)
                                    mResult.resultRows.getPresenter(mOnDeviceLoadingRow);
                    presenter.update(mOnDeviceLoadingRow);
                }
            }
        }, 7000L);
    }

    // Add an on-device result row and update the loading row's progress.
    private void appendLocalResult(SuggestRow row) {
        // Where the row lands in the adapter is left to RankingMetricUtils.
        RankingMetricUtils.addRankableRowToAdapter(
                    mResult.resultRows, getLeanbackRowFromData(row, null));
        if (mOnDeviceLoadingRow != null) {
            // Each appended row counts one against the loading row; once shouldDisplay returns
            // false the row is removed and the field nulled, so later results skip this block.
            mOnDeviceLoadingRow.increaseCount(1);
            if (mOnDeviceLoadingRow.shouldDisplay()) {
                // Refresh the loading row through its presenter
                OnDeviceLoadingPresenter presenter =
                        (OnDeviceLoadingPresenter)
                                mResult.resultRows.getPresenter(mOnDeviceLoadingRow);
                presenter.update(mOnDeviceLoadingRow);
            } else {
                // just remove the loading row outright.
                mResult.resultRows.remove(mOnDeviceLoadingRow);
                mOnDeviceLoadingRow = null;
            }
        }
        // Runs whether or not a loading row exists, so the entity row can merge actions from every
        // local result.
        updataActionsIfNeeded(row);
        Log.d(TAG, "appendLocalResult :" + mResult.resultRows.size());
    }

    /**
     * The presenter redraws the entity's actions only when addRowAndUpdateLocalActions reports a
     * change.
     */
    private void updataActionsIfNeeded(SuggestRow row) {
        if (mResult.entityRow != null
                && mResult.entityRow.addRowAndUpdateLocalActions(row)) {
            mEntityPresenter.onActionUpdated(mResult.entityRow);
        }
    }

}
