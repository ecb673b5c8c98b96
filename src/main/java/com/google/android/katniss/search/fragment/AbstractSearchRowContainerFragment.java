/*
 * Builds a Leanback vertical list of search-result rows and keeps it updated as results arrive
 * along two paths: web result lists inserted by appendGoogleSearchResultRows, and per-app
 * on-device results fetched by LoadLocalResultTask on a bounded thread pool. Each DataRow becomes
 * a KatnissListRow through getLeanbackRowFromData, which picks an item adapter and presenter by
 * row type. On-device results flow from dispatchLoadLocalResultTasks through a wrapper that
 * prefetches the first item's image to choose a portrait card size, then on to the caller's
 * LocalResultReceiver, while appendLocalResult counts arrivals on a loading row. A TaskHandler on
 * the main thread runs timeouts and delayed entity prefetches. The handler, presenter list and
 * host activity exist only between view creation and view destruction, so row-building and
 * dispatch calls must fall in that window.
 */
package com.google.android.katniss.search.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.katniss.R;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.data.DataRow;
import com.google.android.apps.tvsearch.results.data.EntityInfo;
import com.google.android.katniss.data.Item;
import com.google.android.katniss.data.KatnissListRow;
import com.google.android.katniss.data.OfflineCardItem;
import com.google.android.katniss.data.OfflineCardItemList;
import com.google.android.katniss.data.OfflineCardRow;
import com.google.android.katniss.data.OnDeviceLoadingRow;
import com.google.android.katniss.data.SearchItem;
import com.google.android.katniss.data.SearchResultItemList;
import com.google.android.katniss.data.SearchRow;
import com.google.android.katniss.data.SuggestItem;
import com.google.android.katniss.data.SuggestResultItemList;
import com.google.android.katniss.data.SuggestRow;
import com.google.android.katniss.logging.UserBehaviorLogManager;
import com.google.android.katniss.proto.SearchResults;
import com.google.android.katniss.search.KatnissMainUI;
import com.google.android.katniss.search.SearchEntityDataCache;
import com.google.android.katniss.search.presenter.IKatnissRowPresenter;
import com.google.android.katniss.search.presenter.KatnissListRowPresenter;
import com.google.android.katniss.search.presenter.OnDeviceLoadingPresenter;
import com.google.android.katniss.search.presenter.SearchItemDetailPresenter;
import com.google.android.katniss.search.ranking.RankingMetricUtils;
import com.google.android.katniss.search.summons.ContentProviderSource;
import com.google.android.katniss.search.summons.SearchableSources;
import com.google.android.katniss.util.DipUtil;
import com.google.android.katniss.util.pano.uilib.BitmapWorkerOptions;
import com.google.android.katniss.util.pano.uilib.DrawableDownloader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This class provides an easy way to display rows of Leanback SearchRow data.
 */
public class AbstractSearchRowContainerFragment extends RowsFragment
        implements OnItemViewSelectedListener, RowListenerFragment,
        IKatnissRowPresenter.RowSelectedListener {

    /**
     * Tasks started by dispatches. An entry leaves the list only when it is cancelled, either
     * singly by its timeout or all together, not when it finishes normally.
     */
    private List<LoadLocalResultTask> mLoadLocalResultTasks = new ArrayList<>();
    /**
     * Package names of sources whose result has come back. dispatchLoadLocalResultTasks skips
     * these, so a repeat dispatch queries only sources that have not answered yet. The set is
     * cleared only in onDestroy.
     */
    private Set<String> mQueriedSource = new HashSet<>();
    /**
     * Bitmap callbacks whose download is still in flight; each removes itself when it fires, and
     * onDestroyView cancels the rest.
     */
    private Set<DrawableDownloader.BitmapCallback> mCallbacks = new HashSet<>();
    private DrawableDownloader mDrawableDownloader;
    private TaskHandler mHandler;
    /**
     * Set after the first dispatch that finds searchable sources. Once it is set and
     * mOnDeviceLoadingRow is null, later dispatches return early.
     */
    private boolean mLoadLocalResultTasksRequested;

    /**
     * The host activity, cast in onCreateView and cleared in onDestroyView.
     */
    protected KatnissMainUI mMainUi;
    protected ArrayObjectAdapter mSearchResultRowList;
    protected ClassPresenterSelector mRowPresenterMap;
    protected OnDeviceLoadingPresenter mOnDeviceLoadingPresenter;
    protected OnDeviceLoadingRow mOnDeviceLoadingRow;

    /**
     * Comes from the "need_focus_on_search_result" argument and defaults to true. It controls both
     * the focus request in onActivityCreated and the selection of the focused web result row.
     */
    protected boolean mNeedFocusOnRow;
    /**
     * Set the first time a row matching focusedResultId is inserted, so later inserts never move
     * the selection again.
     */
    private boolean mFocusSet;
    protected String mSearchTerm;
    protected int mSearchType;
    protected String mBackgroundUrl;

    protected SearchEntityDataCache mSearchEntityDataCache;

    protected OnItemClickedListener<Item> mOnItemClickedListener;
    protected OnFragmentPoppedFromBackstackListener mOnFragmentPoppedFromBackstackListener;
    /**
     * Item presenters created for each row by getLeanbackRowFromData; the list exists from
     * onActivityCreated until onDestroyView.
     */
    private List<SearchItemDetailPresenter> mPresenters;

    /**
     * Receives the clicked item together with its thumbnail, the views to share in a transition,
     * and entity data.
     */
    public interface OnItemClickedListener<I extends Item> {
        void onItemClicked(I item, BitmapDrawable thumbnail,
                Map<View, String> sharedElements, EntityInfo entityInfo);
    }

    public interface OnFragmentPoppedFromBackstackListener {
        void onFragmentPoppedFromBackstack();
    }

    /**
     * With a core size of 3, a maximum of 80 and a queue of 80, the first 3 tasks each get a
     * thread and the next 80 wait in the queue. Further tasks add threads up to 80, and beyond 80
     * running plus 80 queued the default policy throws RejectedExecutionException. Threads above
     * the core count end after 10 idle seconds.
     */
    private final int corePoolSize = 3;
    private final int maximumPoolSize = 80;
    private final int keepAliveTime = 10;

    // Task Scheduler to limit the concurrency for task execution.
    private Executor mThreadPoolExecutor = new ThreadPoolExecutor(
            corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(maximumPoolSize));

    /**
     * Reads the query arguments and wires the root adapter; search_type stays 0 when it is absent.
     * Only KatnissListRow is mapped here, and appendOnDeviceLoadingRow registers the loading-row
     * class later, before it adds such a row.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mNeedFocusOnRow = bundle.getBoolean("need_focus_on_search_result", true);
            if (bundle.containsKey("query")) {
                mSearchTerm = bundle.getString("query", null);
            }
            if (bundle.containsKey("search_type")) {
                mSearchType = bundle.getInt("search_type");
            }
        }

        mRowPresenterMap = new ClassPresenterSelector();
        KatnissListRowPresenter listRowPresenter = new KatnissListRowPresenter();
        listRowPresenter.setRowSelectedListener(this);
        mRowPresenterMap.addClassPresenter(KatnissListRow.class, listRowPresenter);
        mSearchResultRowList = new ArrayObjectAdapter();

        setPresenterSelector(mRowPresenterMap);
        setAdapter(mSearchResultRowList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The theme's gap offset becomes the fixed window offset below. obtainStyledAttributes
        // hands out a pooled array, so it is recycled as soon as the value is read.
        TypedArray t = getActivity().obtainStyledAttributes(R.styleable.LeanbackTheme);
        int offsetDp = (int) t.getDimension(
                R.styleable.LeanbackTheme_searchBarToRowGapOffset, 0);

        t.recycle();

        VerticalGridView verticalGridView = (VerticalGridView) view
                .findViewById(R.id.container_list);

        // Align the top edge of a row with the top edge of the RowsFragment.
        verticalGridView.setItemAlignmentOffset(0);
        verticalGridView.setItemAlignmentOffsetPercent(VerticalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED);
        verticalGridView.setItemAlignmentOffsetWithPadding(true);

        // Align the top edge of a row with the top edge of the SearchsGridView.
        verticalGridView.setWindowAlignmentOffset(offsetDp);
        verticalGridView.setWindowAlignmentOffsetPercent(VerticalGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED);
        // NO_EDGE keeps the selected row at that offset even for the first and last rows, instead
        // of letting it snap to the list edges.
        verticalGridView.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_NO_EDGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler is created here on the main thread, so its messages, including those sent
        // from pool threads, run on the main thread. It must exist before any dispatch or item
        // selection.
        mHandler = new TaskHandler(getActivity().getApplicationContext(), this);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The host activity must implement KatnissMainUI, or this cast throws ClassCastException.
        mMainUi = (KatnissMainUI) getActivity();
        setOnItemViewSelectedListener(this);
        setExpand(true);
        return view;
    }

    /**
     * After this runs, the handler, presenter list and mMainUi are null, so dispatches, row
     * building and selection callbacks must not run again until the view is recreated.
     */
    @Override
    public void onDestroyView() {
        // Release the image drawables before the view is destroyed.
        resetAllImageView((ViewGroup) getView());
        super.onDestroyView();
        setOnItemViewSelectedListener(null);

        if(mPresenters != null) {
            mPresenters.clear();
            mPresenters = null;
        }

        // Passing null removes every pending message and runnable, including the loading-row
        // timers and task timeouts, before the handler is dropped.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        cancelAllLoadLocalResultTasks();

        // The downloader exists only once a dispatch has run; before that, no bitmap callbacks can
        // be pending.
        if(mDrawableDownloader != null) {
            for (DrawableDownloader.BitmapCallback callback : mCallbacks) {
                mDrawableDownloader.cancelDownload(callback);
            }
        }
        mCallbacks.clear();
        mMainUi = null;
    }


    /**
     * Walks the view tree depth first and clears the drawable of each ImageView; other leaf views
     * are left untouched.
     */
    private static void resetAllImageView(ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child instanceof ImageView) {
                ((ImageView) child).setImageDrawable(null);
            } else if (child instanceof ViewGroup) {
                resetAllImageView((ViewGroup) child);
            }
        }
    }

    /**
     * The cache and the presenter list are set up only here, so getLeanbackRowFromData can be used
     * only from this point on.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSearchEntityDataCache = SearchEntityDataCache.getInstance(getActivity());
        mPresenters = new ArrayList<>();
        if (mNeedFocusOnRow) {
            getView().requestFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any cache work still running while the fragment is not in the foreground.
        if (mSearchEntityDataCache != null) {
            mSearchEntityDataCache.cancelOngoingTask();
        }
    }

    /**
     * shutdown lets queued and running tasks finish but rejects new ones, so no dispatch may
     * follow. The root adapter is null afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ThreadPoolExecutor) mThreadPoolExecutor).shutdown();
        mQueriedSource.clear();
        mSearchResultRowList.clear();
        mSearchResultRowList = null;
        mRowPresenterMap = null;
    }

    /**
     * Starts one LoadLocalResultTask for each enabled source that has not answered yet. Earlier
     * tasks are cancelled first even when searchTerm is empty, so an empty term simply stops
     * loading.
     */
    protected void dispatchLoadLocalResultTasks(
            final Context context,
            final String searchTerm,
            final LocalResultReceiver callback) {
        if (mDrawableDownloader == null) {
            mDrawableDownloader = DrawableDownloader.getInstance(context.getApplicationContext());
        }
        cancelAllLoadLocalResultTasks();
        // For each on-device provider, dispatch a task to fetch the result.
        if (!TextUtils.isEmpty(searchTerm)) {
            final Set<String> sourcesNotToSearch = TvSearchApp.instance
                    .getSearchDisabledAppPackageNames();

            final SearchableSources searchableSources =
                    SearchableSources.getGlobalSearchableSources();

            // With no searchable sources, nothing is started and mLoadLocalResultTasksRequested
            // stays unchanged.
            if (searchableSources != null && searchableSources.getSources() != null) {

                // Skip if tasks were already requested and the on-device loading row
                // has been removed.
                if (mLoadLocalResultTasksRequested && mOnDeviceLoadingRow == null) {
                    return;
                }

                // Example: with sources a, b and c, b disabled, and a already answered earlier,
                // only c gets a task.
                for (final ContentProviderSource source : searchableSources.getSources()) {
                    if (!sourcesNotToSearch.contains(source.getPackageName())
                            && !mQueriedSource.contains(source.getPackageName())) {

                        //Prefetch the image before updating UI
                        LocalResultReceiver callbackWrapper = new LocalResultReceiver() {
                            @Override
                            public void onLocalResultReady(final SuggestRow localResult) {
                                // The source is recorded on the main thread as soon as its result
                                // arrives, before the contents are checked. A source with an empty
                                // result is therefore not queried again, and for an empty row the
                                // outer callback is never called.
                                mQueriedSource.add(source.getPackageName());
                                if (localResult.getChildCount() > 0) {
                                    // Only the first item's image is fetched, as a 10 by 10
                                    // request, to learn its orientation before the row is shown.
                                    String uri = localResult.getItem(0).getImageUri();
                                    if (TextUtils.isEmpty(uri)) {
                                        // Skip the prefetching.
                                        callback.onLocalResultReady(localResult);
                                    } else {
                                        BitmapWorkerOptions opt = new BitmapWorkerOptions.Builder(context)
                                                .resource(Uri.parse(uri))
                                                .height(10)
                                                .width(10).build();
                                        DrawableDownloader.BitmapCallback bitmapCallback =
                                                new DrawableDownloader.BitmapCallback() {
                                            @Override
                                            public void onBitmapRetrieved(Drawable drawable) {
                                                mCallbacks.remove(this);
                                                // Portrait images get portrait card dimensions
                                                // before the row is rendered.
                                                if (drawable != null) {
                                                    int intrinsicHeight = drawable.getIntrinsicHeight();
                                                    int intrinsicWidth = drawable.getIntrinsicWidth();
                                                    // Example: a drawable 300 high by 200 wide is
                                                    // portrait, so both card dimensions switch to the
                                                    // portrait sizes. A square or landscape image keeps
                                                    // the defaults because the test is strict.
                                                    if (intrinsicHeight > intrinsicWidth) {
                                                        int height = (int)DipUtil.getDipFromResource(
                                                                context, R.dimen.card_image_height_portrait);
                                                        int width =(int)DipUtil.getDipFromResource(
                                                                context, R.dimen.card_image_width_portrait);
                                                        localResult.updateItemDimensions(height, width);
                                                    }
                                                }
                                                callback.onLocalResultReady(localResult);
                                            }
                                        };
                                        // Tracked so that onDestroyView can cancel the download if
                                        // the view goes away before the image arrives.
                                        mCallbacks.add(bitmapCallback);
                                        mDrawableDownloader.getBitmap(opt, bitmapCallback);
                                    }
                                }
                            }
                        };
                        // Each task captures the current handler, which receives its timeout
                        // message.
                        LoadLocalResultTask task = new LoadLocalResultTask(
                                mHandler, context, source, searchTerm, callbackWrapper);
                        mLoadLocalResultTasks.add(task);

                        // Use the defined TaskExecutor to limit concurrency
                        task.executeOnExecutor(mThreadPoolExecutor);
                    }
                }

                // Set even when every source was skipped.
                mLoadLocalResultTasksRequested = true;
            }
        }
    }

    /**
     * Appends a local search result of SuggestRow to the row list.
     *
     * @param localResult The local search result.
     */
    protected void appendLocalResult(SuggestRow localResult) {
        // Each call counts one arrival on the loading row. Once the row reports it should no
        // longer display, it is removed and the field is cleared, which also makes later
        // dispatches return early.
        RankingMetricUtils.addRankableRowToAdapter(
                mSearchResultRowList, getLeanbackRowFromData(localResult));
        if (mOnDeviceLoadingRow != null) {
            mOnDeviceLoadingRow.increaseCount(1);

            // Check to see if the "on device" loading row should still be displayed.
            if (!mOnDeviceLoadingRow.shouldDisplay()) {
                mSearchResultRowList.remove(mOnDeviceLoadingRow);
                mOnDeviceLoadingRow = null;
            } else {
                mOnDeviceLoadingPresenter.update(mOnDeviceLoadingRow);
            }
        }
    }

    /**
     * Runs from the handler's timeout message. cancel(true) interrupts a running task, and a
     * cancelled AsyncTask gets onCancelled instead of onPostExecute, so its result never reaches
     * the receiver. On a task that has already finished, only the list removal has any effect.
     */
    private void cancelLoadLocalResultTask(LoadLocalResultTask task) {
        task.cancel(true);
        mLoadLocalResultTasks.remove(task);
    }

    private void cancelAllLoadLocalResultTasks() {
        // Cancel all started LoadLocalResultTasks, cancel is best effort.
        // We remove all the tasks from the list as well.
        for (LoadLocalResultTask task : mLoadLocalResultTasks) {
            task.cancel(true);
        }
        mLoadLocalResultTasks.clear();
    }

    /**
     * Inserts each web result list as a row at consecutive positions starting at insertPosition,
     * keeping their order. For example, with insertPosition 2 and three lists the rows land at 2,
     * 3 and 4. Null or empty input adds nothing.
     */
    protected void appendGoogleSearchResultRows(int insertPosition,
            SearchResults.List[] results, String focusedResultId) {
        if (results != null && results.length > 0) {
            for (int queryNum = 0; queryNum < results.length; queryNum++) {
                SearchRow searchData = new SearchRow(getActivity(), results[queryNum]);
                Row row = getLeanbackRowFromData(searchData);
                mSearchResultRowList.add(insertPosition, row);
                // The selection moves at most once per fragment, to the first row whose list id
                // equals focusedResultId. mFocusSet is set even when the view lacks focus, so that
                // row is not selected later either.
                if (mNeedFocusOnRow && !mFocusSet && !TextUtils.isEmpty(focusedResultId) &&
                        focusedResultId.equals(results[queryNum].id)) {
                    mFocusSet = true;
                    // Only move the selection while the view still has focus.
                    if (getView().hasFocus()) {
                        setSelectedPosition(insertPosition);
                    }
                }
                insertPosition++;
            }
        }
    }

    /**
     * Computes providerCount as the total number of sources minus the size of the disabled package
     * set; for example, 5 sources with 2 disabled gives 3, which is passed to the row. With a
     * count of zero nothing is added or scheduled. A second call reuses the existing row and
     * resets its text.
     */
    protected void appendOnDeviceLoadingRow(final ArrayObjectAdapter rowList) {
        int providerCount = 0;
        final SearchableSources searchableSources =
                SearchableSources.getGlobalSearchableSources();
        if (searchableSources != null && searchableSources.getSources() != null) {
            providerCount = searchableSources.getSources().size() -
                    TvSearchApp.instance.getSearchDisabledAppPackageNames().size();
        }
        if (providerCount != 0) {
            if (mOnDeviceLoadingRow == null) {
                // The presenter is registered for the row class before the row is added, so the
                // selector can find a presenter for it.
                mOnDeviceLoadingPresenter = new OnDeviceLoadingPresenter();
                mRowPresenterMap.addClassPresenter(
                        OnDeviceLoadingRow.class, mOnDeviceLoadingPresenter);
                mOnDeviceLoadingRow = new OnDeviceLoadingRow(getActivity(), providerCount);
                RankingMetricUtils.addRankableRowToAdapter(rowList, mOnDeviceLoadingRow);
            } else {
                mOnDeviceLoadingRow.useDefaultDisplayText();
            }

            // Post a delayed task that will show an indeterminate message if the on-device
            // card is still in the loading state. Both tasks carry rowList as their token, so a
            // repeat call drops an earlier call's tasks and the row's 7 and 10 seconds start anew.
            mHandler.removeCallbacksAndMessages(rowList);
            mHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // The row may already be gone because all results arrived; in that case the
                    // message is skipped.
                    if (mOnDeviceLoadingRow != null) {
                        mOnDeviceLoadingRow.useIndeterminateMessage();
                        mOnDeviceLoadingPresenter.update(mOnDeviceLoadingRow);
                    }
                }
            }, rowList, SystemClock.uptimeMillis() + 7000);

            // Post a delayed task that will remove the card if the loading state takes too long and
            // it's safe to assume a failure.
            mHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // After 10 seconds the row is removed whatever its progress, and all
                    // outstanding tasks are cancelled. With the row gone,
                    // mLoadLocalResultTasksRequested makes later dispatches return early.
                    rowList.remove(mOnDeviceLoadingRow);
                    mOnDeviceLoadingRow = null;
                    cancelAllLoadLocalResultTasks();
                }
            }, rowList, SystemClock.uptimeMillis() + 10000);
        }
    }

    protected void appendOfflineCardRow(final ArrayObjectAdapter rowList) {
        // An offline card row is added only when TvSearchApp reports no network connection;
        // otherwise nothing happens.
        if(!TvSearchApp.instance.isNetworkConnected()) {
            OfflineCardRow offlineCardRow = new OfflineCardRow(getActivity());
            KatnissListRow offlineRow = getLeanbackRowFromData(offlineCardRow);
            RankingMetricUtils.addRankableRowToAdapter(rowList, offlineRow);
        }
    }

    /**
     * Wraps a DataRow in a KatnissListRow whose items use a fresh SearchItemDetailPresenter
     * registered for the row's item class. SuggestRow, SearchRow and OfflineCardRow are handled;
     * any other type logs a warning and returns null. Because it adds to mPresenters, it works
     * only between onActivityCreated and onDestroyView.
     */
    protected KatnissListRow getLeanbackRowFromData(DataRow dataRow) {
        final Context context = getActivity();
        HeaderItem headerItem = new HeaderItem(dataRow.getDisplayName());

        ArrayObjectAdapter rowAdapter;
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();

        SearchItemDetailPresenter itemPresenter =
                new SearchItemDetailPresenter(0);
        // Each presenter cancels its own downloads when its cards are unbound.
        mPresenters.add(itemPresenter);
        // Pick the item adapter and presenter based on the datarow type.
        if (dataRow instanceof SuggestRow) {
            // Suggest rows always log an impression with their package name and item count. Search
            // rows log only when they carry a package name, and offline rows log nothing.
            String packageName = ((SuggestRow) dataRow).getPackageName();

            UserBehaviorLogManager.getInstance(context)
                    .logSearchResultRowImpressionEvent(mSearchTerm, packageName,
                            dataRow.getChildCount());
            rowAdapter = new SuggestResultItemList(context, dataRow);
            presenterSelector.addClassPresenter(SuggestItem.class, itemPresenter);
        } else if (dataRow instanceof  SearchRow) {
            String packageName = ((SearchRow)dataRow).getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                UserBehaviorLogManager.getInstance(context).logSearchResultRowImpressionEvent(
                        mSearchTerm, packageName, dataRow.getChildCount());
            }

            rowAdapter = new SearchResultItemList(context, dataRow);
            final ArrayObjectAdapter searchRowAdapter = rowAdapter;
            // Listen for data changes on the row and update the object adapter.
            ((SearchRow) dataRow).setOnDataChangedListener(new SearchRow.OnDataChangedListener() {
                // Starts from the adapter size at creation, and each change rebinds only the newly
                // covered range. For example, a last count of 5 and a totalIndex of 12 notify
                // start 5 with count 7, and the next change starts from 12.
                private int mLastCount = searchRowAdapter.size();
                @Override
                public void onDataChanged(int totalIndex) {
                    // Ask for a re-bind of these items when data changes.
                    searchRowAdapter.notifyArrayItemRangeChanged(
                            mLastCount, totalIndex - mLastCount);
                    mLastCount = totalIndex;
                }
            });
            presenterSelector.addClassPresenter(SearchItem.class, itemPresenter);
        } else if (dataRow instanceof OfflineCardRow) {
            rowAdapter = new OfflineCardItemList(dataRow);
            presenterSelector.addClassPresenter(OfflineCardItem.class, itemPresenter);
        } else {
            Log.w("AbstractSearchRowContainerFragment", "invalid DataRow type.");
            return null;
        }
        rowAdapter.setPresenterSelector(presenterSelector);
        return new KatnissListRow(getActivity(), headerItem, rowAdapter, null);
    }

    @Override
    public void setItemClickedListener(OnItemClickedListener<Item> itemClickedListener) {
        mOnItemClickedListener = itemClickedListener;
    }

    @Override
    public void setOnFragmentPoppedFromBackstackListener
            (OnFragmentPoppedFromBackstackListener onFragmentPoppedFromBackstackListener) {
        mOnFragmentPoppedFromBackstackListener = onFragmentPoppedFromBackstackListener;
    }

    /**
     * Override this method if the subclass fragment needs to use the background information
     * for mMainUi.
     * @return should or should not update background image
     */
    protected boolean shouldUpdateBackgroundOnFocusChanged() {
        return false;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
            RowPresenter.ViewHolder rowViewHolder, Row row) {
        // The background changes only when a subclass opts in through
        // shouldUpdateBackgroundOnFocusChanged.
        if (shouldUpdateBackgroundOnFocusChanged()
                && mMainUi != null && item instanceof Item) {
            mMainUi.setBackgroundImageUrl(((Item) item).getBackgroundUri());
            mMainUi.setBackgroundAttribution(((Item) item).getBackgroundAttribution());
        }
        // Only search items with a global details intent are prefetched. The prefetch message runs
        // a second later on the main thread through TaskHandler.
        if(mSearchEntityDataCache != null && item instanceof SearchItem &&
                ((SearchItem) item).hasGlobalDetailItent()) {
            // Delay the pre-fetching by 1 second.
            mHandler.sendMessageDelayed(
                    Message.obtain(mHandler, TaskHandler.MSG_WHAT_PREFETCH_ENTITY, item), 1000);
            // The cache is told about the hit at once, before the delayed prefetch runs.
            mSearchEntityDataCache.hit(((SearchItem)item).getGlobalDetailsIntent());
        }
    }

    @Override
    public void onRowSelected(Row row, boolean selected) {
        if (selected) {
            int selectedIndex = mSearchResultRowList.indexOf(row);
            if (selectedIndex >= 0) {
                // Show the search bar only while the topmost row is selected.
                if (selectedIndex == 0) {
                    mMainUi.fadeInSearchBar(0);
                } else {
                    mMainUi.fadeOutSearchBar(0);
                }
            }
        }
    }

    /**
     * Receives one source's finished row; the wrapper in dispatchLoadLocalResultTasks passes on
     * only rows that have at least one item.
     */
    protected interface LocalResultReceiver {
        void onLocalResultReady(SuggestRow localResult);
    }

    /**
     * Builds the SuggestRow for one source on a pool thread and hands it to the receiver in
     * onPostExecute on the main thread. Being static with explicit fields, it holds no implicit
     * reference to the fragment.
     */
    private static class LoadLocalResultTask extends AsyncTask<Void, Void, SuggestRow> {
        private final TaskHandler mHandler;
        private final Context mContext;
        private final ContentProviderSource mSource;
        private final String mSearchTerm;
        private final LocalResultReceiver mCallback;

        public LoadLocalResultTask(TaskHandler handler,
                Context context, ContentProviderSource source, String searchTerm,
                LocalResultReceiver callback) {
            mHandler = handler;
            mContext = context;
            mSource = source;
            mSearchTerm = searchTerm;
            mCallback = callback;
        }

        @Override
        protected SuggestRow doInBackground(Void... params) {
            // Set a message to cancel the request in 10 seconds.
            mHandler.sendMessageDelayed(
                    Message.obtain(mHandler, TaskHandler.MSG_WHAT_CANCEL_SUGGEST_TASK, this),
                        10000);
            // The row is constructed here, off the main thread.
            return new SuggestRow(mContext, mSource, mSearchTerm);
        }

        @Override
        protected void onPostExecute(SuggestRow localResult) {
            mCallback.onLocalResultReady(localResult);
        }
    }

    /**
     * Runs task timeouts and entity prefetches on the main thread. It holds the fragment weakly,
     * so queued messages do not keep it alive, and messages are ignored once the fragment is
     * collected. mContext is the application context passed in from onCreateView.
     */
    private static class TaskHandler extends Handler {
        private static final int MSG_WHAT_CANCEL_SUGGEST_TASK = 1;
        private static final int MSG_WHAT_PREFETCH_ENTITY = 2;
        private final Context mContext;
        private final WeakReference<AbstractSearchRowContainerFragment> mFragment;

        public TaskHandler(Context context,
                AbstractSearchRowContainerFragment fragment) {
            mContext = context;
            mFragment = new WeakReference<AbstractSearchRowContainerFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AbstractSearchRowContainerFragment fragment = mFragment.get();
            if (fragment != null) {
                switch (msg.what) {
                    case MSG_WHAT_CANCEL_SUGGEST_TASK:
                        // msg.obj is the task that sent this message from its doInBackground.
                        LoadLocalResultTask task = (LoadLocalResultTask)msg.obj;
                        fragment.cancelLoadLocalResultTask(task);
                        break;
                    case MSG_WHAT_PREFETCH_ENTITY:
                        // Dropping the other queued prefetch messages when one fires means that a
                        // burst of selections within the one-second delay produces a single
                        // prefetch.
                        removeMessages(MSG_WHAT_PREFETCH_ENTITY);
                        SearchItem item = (SearchItem)msg.obj;
                        // The intent is checked again here, before the cache is asked to prefetch
                        // the entity.
                        if (item.getGlobalDetailsIntent() != null) {
                            SearchEntityDataCache.getInstance(mContext).prefetchEntity(item);
                        }
                        break;
                }
            }
        }
    }
}
