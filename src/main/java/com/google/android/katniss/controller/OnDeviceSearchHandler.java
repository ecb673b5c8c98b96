/*
 * Runs an on-device search against the global searchable content-provider sources in parallel and
 * hands each non-empty result row to a registered receiver. startOnDeviceSearch cancels the
 * previous tasks and clears queued rows, then starts one AsyncTask per enabled package on a shared
 * thread pool. Each task loads a SuggestRow in the background and checks the first item's image to
 * pick card dimensions. On the main thread it appends the row to a queue that is passed whole to
 * the receiver, so each callback sees every row gathered since the last reset.
 */
package com.google.android.katniss.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.katniss.R;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.data.SuggestRow;
import com.google.android.katniss.interfaces.IOnDeviceResultReceiver;
import com.google.android.katniss.model.SearchResultModel;
import com.google.android.katniss.search.summons.ContentProviderSource;
import com.google.android.katniss.search.summons.SearchableSources;
import com.google.android.katniss.util.DipUtil;
import com.google.android.katniss.util.pano.uilib.BitmapWorkerOptions;
import com.google.android.katniss.util.pano.uilib.DrawableDownloader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OnDeviceSearchHandler implements SearchController.IOnDeviceSearchHandler{

    private IOnDeviceResultReceiver mCallback;
    private Context mContext;
    private DrawableDownloader mDrawableDownloader;
    /**
     * Rows are appended only in onPostExecute and cleared on reset; the same instance is handed to
     * the receiver on every callback.
     */
    private Queue<SuggestRow> mResultsQueue;
    private ThreadPoolExecutor mThreadPoolExecutor;
    private List<OnDeviceSearchTask> mResultTasks = new ArrayList<>();
    /**
     * Package names that already have a task in the current search, so a second source from the
     * same package is skipped.
     */
    private Set<String> mQueriedSource = new HashSet<>();

    public OnDeviceSearchHandler(Context context) {
        mContext = context;
        mResultsQueue = new LinkedList<>();
        // Core 5, max 40, idle timeout 10 s. The work queue accepts a task only while it holds 5
        // or fewer, so at most 6 wait. ThreadPoolExecutor adds threads beyond the core only when
        // offer fails, so once 6 are queued the pool grows toward 40 threads instead of queueing
        // without bound.
        mThreadPoolExecutor = new ThreadPoolExecutor(5, 40, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>() {
                    @Override
                    public boolean offer(Runnable e) {
                        return size() <= 5 && super.offer(e);
                    }
                });
        mThreadPoolExecutor.allowCoreThreadTimeOut(true);
        // Runs when all 40 threads are busy and offer refuses. LinkedBlockingQueue.put does not go
        // through the overridden offer, so the task is queued anyway rather than dropped.
        mThreadPoolExecutor.setRejectedExecutionHandler(new RejectedExecutionHandler() {

            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                try {
                    // this will block if the queue is full
                    executor.getQueue().put(r);
                } catch (InterruptedException e) {
                    // If interrupted, the task is never queued and is only logged.
                    Log.w("OnDeviceSearchHandler", "Error running task", e);
                }
            }
        });
    }

    @Override
    public void cancelAllTasksAndReset() {
        cancelAllTasks();
        mResultsQueue.clear();
    }

    @Override
    public void setReceiver(IOnDeviceResultReceiver callback) {
        mCallback = callback;
    }

    @Override
    public void startOnDeviceSearch(String searchTerm, SearchResultModel resultModel) {
        if (mDrawableDownloader == null) {
            mDrawableDownloader = DrawableDownloader.getInstance(mContext.getApplicationContext());
        }
        // Cancelled AsyncTasks skip onPostExecute, so rows from the previous term cannot reach the
        // new queue or the receiver.
        cancelAllTasksAndReset();
        // A null or empty term only resets state and starts no tasks.
        if (!TextUtils.isEmpty(searchTerm)) {
            Set<String> sourcesNotToSearch = TvSearchApp.instance.getSearchDisabledAppPackageNames();
            SearchableSources providers = SearchableSources.getGlobalSearchableSources();
            if (providers != null && providers.getSources() != null) {
                for (ContentProviderSource cp : providers.getSources()) {
                    if (!sourcesNotToSearch.contains(cp.getPackageName()) && !mQueriedSource.contains(cp.getPackageName())) {
                        mQueriedSource.add(cp.getPackageName());
                        OnDeviceSearchTask task = new OnDeviceSearchTask(mContext, cp, searchTerm, resultModel);
                        mResultTasks.add(task);
                        task.executeOnExecutor(mThreadPoolExecutor);
                    }
                }
            }
        }
    }

    /**
     * Cancels all in progress or pending search requests, but does not clear pending results.
     */
    private void cancelAllTasks() {
        for (OnDeviceSearchTask task : mResultTasks) {
            task.cancel(true);
        }
        mResultTasks.clear();
        // Clearing the set lets the next search query every package again.
        mQueriedSource.clear();
    }

    /**
     * The task of querying a source to get its query matches.
     */
    private class OnDeviceSearchTask extends AsyncTask<Void, Void, SuggestRow> {
        private final Context mTaskContext;
        private final ContentProviderSource mSource;
        private final String mSearchTerm;
        private final SearchResultModel mResultModel;
        public OnDeviceSearchTask(Context context, ContentProviderSource source, String searchTerm, SearchResultModel resultModel) {
            mTaskContext = context;
            mSource = source;
            mSearchTerm = searchTerm;
            mResultModel = resultModel;
        }

        @Override
        protected SuggestRow doInBackground(Void... params) {
            // The row is returned only when loadData succeeds and yields at least one child;
            // otherwise null, which onPostExecute ignores.
            SuggestRow searcher = new SuggestRow(mTaskContext, mSource, mSearchTerm);
            if (searcher.loadData() && searcher.getChildCount() > 0) {
                String uri = searcher.getItem(0).getImageUri();
                if (!TextUtils.isEmpty(uri)) {
                    // The image is loaded only to compare its intrinsic height and width; when it
                    // is taller than wide, the vertical-card height and width are passed to
                    // updateItemDimensions.
                    BitmapWorkerOptions bitmapWorkerOptions =
                            new BitmapWorkerOptions.Builder(mTaskContext)
                                    .resource(Uri.parse(uri))
                                    .height(10)
                                    .width(10)
                                    .build();
                    // A blocking load is acceptable here because doInBackground runs on a pool
                    // thread.
                    Drawable bmp = mDrawableDownloader.loadBitmapBlocking(bitmapWorkerOptions);
                    if (bmp != null) {
                        int imgHeight = bmp.getIntrinsicHeight();
                        int imgWidth = bmp.getIntrinsicWidth();
                        if (imgHeight > imgWidth) {
                            int cardH = (int)DipUtil.getDipFromResource(mTaskContext, R.dimen.on_device_search_card_height_for_vertical_image);
                            int cardW = (int)DipUtil.getDipFromResource(mTaskContext, R.dimen.on_device_search_card_width_for_vertical_image);
                            searcher.updateItemDimensions(cardH, cardW);
                        }
                    }
                }
                return searcher;
            }
            return null;
        }

        @Override
        protected void onPostExecute(SuggestRow localResult) {
            if (localResult != null) {
                // Runs on the main thread, so the queue is only touched from one thread.
                mResultsQueue.add(localResult);
                if (mCallback != null) {
                    mCallback.onLocalResultReady(mResultsQueue, mResultModel);
                }
            }
        }
    }
}
