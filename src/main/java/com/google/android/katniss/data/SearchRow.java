/*
 * Holds one server search result row and fetches more pages as the user scrolls deeper. The
 * constructor fixes the row-wide layout values and then turns the first page into SearchItems.
 * getItem checks each requested position against a threshold. Past it, the row starts a background
 * NextPageTask. The task appends the next page on the main thread and notifies the listener. At
 * most one fetch runs at a time, guarded by mIsLoading. Pagination stops once the server returns
 * no next-page request.
 */
package com.google.android.katniss.data;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.toolbox.RequestFuture;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.cloudbridge.CanvasClientApi;
import com.google.android.katniss.logging.UserBehaviorLogManager;
import com.google.android.katniss.proto.SearchResults;
import com.google.android.katniss.search.SearchEntityDataCache;
import com.google.android.katniss.util.DipUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A single server search row which shows the results from server.
 */
public class SearchRow extends DataRow {
    protected List<SearchItem> mSearchItems;
    protected Context mContext;
    private CanvasClientApi mClientApi;
    protected String mListTitle;
    protected int mListType;
    protected boolean mShouldRank;
    protected String mProviderPackageName;
    protected float mHeight;
    protected float mWidth;
    //the following two values are retrieved from the server.
    protected int mOriginalListWidth;
    protected int mOriginalListHeight;

    /**
     * Pagination state is read and written on the main thread. onPostExecute is where the task's
     * results come back.
     */
    private NextPageTask mNextPageTask;
    private boolean mIsLoading;
    /**
     * This is the item count before the most recently appended page. It marks where the pagination
     * threshold starts.
     */
    private int mLastBatchCount;
    private int mDisplayFormat;
    private OnDataChangedListener mOnDataChangedListener;
    private SearchEntityDataCache mSearchEntityDataCache;
    private SearchResults.PaginationRequest mPaginationRequest;
    /**
     * It is null until first computed, and after that it stays fixed for the row's lifetime.
     */
    private Boolean mHasAdditionalDescriptionRow;

    public SearchRow(Context context, SearchResults.List resultList) {
        mContext = context;
        mSearchEntityDataCache = SearchEntityDataCache.getInstance(mContext);
        mClientApi = CanvasClientApi.getInstance(context, TvSearchApp.instance
                .getSearchAccount());
        mOriginalListWidth = resultList.width;
        mOriginalListHeight = resultList.height;
        mDisplayFormat = resultList.cardDisplayFormat;
        mListType = resultList.listType;
        mListTitle = resultList.title;
        // Without ranking info, mShouldRank stays false and the package name stays null.
        if (resultList.rankingInfo != null) {
            mShouldRank = resultList.rankingInfo.rankAsOnDeviceProvider;
            mProviderPackageName = resultList.rankingInfo.providerPackageName;
            if (!TextUtils.isEmpty(mProviderPackageName)) {
                // Non-empty provider packages are recorded in a static set shared across all rows.
                UserBehaviorLogManager.sScoredServerPackages.add(mProviderPackageName);
            }
        }
        // resultList.searchResult must be non-null, since its length sizes the list.
        mSearchItems = new ArrayList<SearchItem>(resultList.searchResult.length);
        // The server size is used only when both dimensions are positive. Otherwise both fall back
        // to dimension resources.
        if (mOriginalListHeight > 0 && mOriginalListWidth > 0) {
            mHeight = DipUtil.getDipFromPx(mContext, mOriginalListHeight);
            mWidth = DipUtil.getDipFromPx(mContext, mOriginalListWidth);
        } else {
            mHeight = DipUtil.getDipFromPx(mContext,
                    mContext.getResources().getDimensionPixelSize(2131689692));
            mWidth = DipUtil.getDipFromPx(mContext,
                    mContext.getResources().getDimensionPixelSize(2131689693));
        }
        mLastBatchCount = 0;

        mPaginationRequest = resultList.nextPageRequest;
        // This must run after the size and flags are set, because each SearchItem copies them at
        // creation.
        addToSearchItems(resultList);
    }

    private boolean hasAdditionalDescriptionRowInRow(SearchResults.List list) {
        // The first call decides the value for the whole row. Later pages reuse that cached
        // result.
        if (mHasAdditionalDescriptionRow == null) {
            // Only the first entries are inspected.
            for (int i = 0; i < list.searchResult.length; i++) {
                // This stops after index 8, so at most 9 entries are checked.
                if (i > 8) {
                    break;
                }
                SearchResults.ListEntry entry = list.searchResult[i];
                if (hasAdditionalDescriptionRow(entry)) {
                    mHasAdditionalDescriptionRow = true;
                    return true;
                }
            }
            mHasAdditionalDescriptionRow = false;
        }
        return mHasAdditionalDescriptionRow;
    }

    private boolean hasAdditionalDescriptionRow(SearchResults.ListEntry entry) {
        // Only a description containing a newline counts. Null or empty descriptions give false.
        return TextUtils.isEmpty(entry.description) ? false : entry.description.contains("\n");
    }

    /**
     * Add the new list item to {@code searchItems}.
     */
    protected void addToSearchItems(SearchResults.List list) {
        for (SearchResults.ListEntry entry : list.searchResult) {
            // Each item gets the row-wide size, flags, package and format, along with a back
            // reference to this row.
            SearchItem item = new SearchItem(mContext, entry, mHeight, mWidth, hasDescription(),
                    hasAdditionalDescriptionRowInRow(list),
                    getPackageName(), hasRating(), getDisplayFormat(), this);
            mSearchItems.add(item);
        }
    }

    @Override
    public String getDisplayName() {
        return mListTitle;
    }

    @Override
    public int getChildCount() {
        return mSearchItems.size();
    }

    public int getDisplayFormat() {
        return mDisplayFormat;
    }

    @Override
    public Item getItem(int position) {
        // The pagination check runs before the lookup. An out-of-range position still throws from
        // List.get.
        startPaginationIfNeed(position);
        return mSearchItems.get(position);
    }

    Item getItemNoPagination(int position) {
        // Returns null at or past the end, and never starts a fetch.
        return position < mSearchItems.size() ? mSearchItems.get(position) : null;
    }

    public boolean hasMorePaginationContent() {
        // A null next-page request from the server ends pagination.
        return mClientApi != null && mPaginationRequest != null;
    }

    private boolean shouldStartPagination(int position) {
        // The threshold is the previous batch start plus 40% of the items added since. For
        // example, a first page of 20 gives 0 + 8 = 8. After a second page of 20, it gives 20 +
        // (int)(20 × 0.4) = 28.
        int threshold = mLastBatchCount + ((int) ((mSearchItems.size() - mLastBatchCount) * 0.4f));
        return position >= threshold;
    }

    public void notifyChange(int position) {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onDataChanged(position);
        }
    }

    public void startPaginationIfNeed(int position) {
        // mIsLoading blocks a second fetch while one is in flight.
        if (shouldStartPagination(position) && hasMorePaginationContent() && !mIsLoading
                && !mIsLoading) {
            mIsLoading = true;
            if (mNextPageTask != null) {
                // Any earlier task is cancelled with interruption before the new one starts.
                mNextPageTask.cancel(true);
            }
            mNextPageTask = new NextPageTask();
            mNextPageTask.execute(mPaginationRequest);
        }
    }

    public int getListType() {
        return mListType;
    }

    public int getIndexOf(SearchItem item) {
        // Returns -1 for null or for an item not in this row.
        return (item != null ? mSearchItems.indexOf(item) : -1);
    }

    /**
     * Does the row have description?
     */
    public boolean hasDescription() {
        // List type 3 is the one type without descriptions.
        return mListType != 3;
    }

    /**
     * Should the row be ranked by behavior model?
     */
    public boolean shouldRank() {
        return mShouldRank;
    }

    /**
     * The package name of the onDevice provider.
     */
    public String getPackageName() {
        return mProviderPackageName;
    }

    public interface OnDataChangedListener {
        public void onDataChanged(int position);
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    private class NextPageTask extends AsyncTask<SearchResults.PaginationRequest, Void,
            SearchResults.PaginationResponse> {

        @Override
        protected SearchResults.PaginationResponse doInBackground(
                SearchResults.PaginationRequest... params) {
            RequestFuture<SearchResults.PaginationResponse> future = RequestFuture.newFuture();
            // The future serves as both the success listener and the error listener for the
            // request.
            mClientApi.getPage(params[0], future, future);
            try {
                // This blocks the worker thread for up to 40 seconds. Interruption, a request
                // error or a timeout is logged and yields null.
                return future.get(40, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Log.d("SearchRow", "interrupted retrieving page");
            } catch (ExecutionException e) {
                Log.e("SearchRow", "execution exception retrieving page", e);
            } catch (TimeoutException e) {
                Log.e("SearchRow", "timed out waiting for page", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(SearchResults.PaginationResponse result) {
            // The flag is cleared even on failure, so a later getItem past the threshold can try
            // again with the same request.
            mIsLoading = false;

            if (result != null) {
                // The last batch count is the last spot before the newly appended results.
                mLastBatchCount = mSearchItems.size();

                SearchResults.List list = result.nextPage;
                if (list != null) {
                    addToSearchItems(list);
                    // If the response has no nextPage, the old request is kept and can be sent
                    // again.
                    mPaginationRequest = list.nextPageRequest;
                    // The listener receives the new total item count, not the index of the first
                    // added item.
                    SearchRow.this.notifyChange(mSearchItems.size());
                }
            } else {
                Log.e("SearchRow", "Could not fetch next page");
            }
        }
    }

}
