/*
 * Shows the rows of a SearchResultModel in a Leanback rows list and ties the list's lifetime to
 * that model's presenters. The model has to be set before the fragment is added, because onCreate
 * takes its result rows and entity row and onCreateView registers this fragment as the presenter
 * selector's row listener; onDestroyView undoes that registration. Selecting an item can change
 * the main UI background and queues a delayed entity prefetch through TaskHandler. Selecting a row
 * fades the search bar in on the first row and out on later rows. Tearing down the view clears
 * ImageView drawables and may release the entity row's foreground image.
 */
package com.google.android.katniss.search.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridView;
import android.transition.Transition;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.katniss.R;
import com.google.android.apps.tvsearch.results.data.EntityInfo;
import com.google.android.katniss.data.EntityRow;
import com.google.android.katniss.data.Item;
import com.google.android.katniss.data.SearchItem;
import com.google.android.katniss.model.ResultData;
import com.google.android.katniss.model.SearchResultModel;
import com.google.android.katniss.search.KatnissMainUI;
import com.google.android.katniss.search.SearchEntityDataCache;
import com.google.android.katniss.search.presenter.IKatnissRowPresenter;
import com.google.android.katniss.util.pano.uilib.RefcountBitmapDrawable;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * A simple {@link android.app.Fragment} to display the search results rows.
 */
public class SearchRowsFragment extends RowsFragment
    implements OnItemViewSelectedListener, Transition.TransitionListener,
    IResultFragment, IKatnissRowPresenter.RowSelectedListener {

    /**
     * Runs the delayed prefetch messages on the looper of the thread that builds it, which is
     * onCreateView's thread. The fragment is held weakly so a queued message does not keep it
     * alive, and a message that arrives after the fragment has been collected does nothing.
     */
    static private class TaskHandler extends Handler {
        private static final int MSG_PREFETCH_ITEM = 2;
        private final WeakReference<SearchRowsFragment> mFragment;
        /**
         * This is the application context, so the cache lookup does not depend on the fragment
         * still being attached.
         */
        private final Context mTaskContext;

        public TaskHandler(Context context, SearchRowsFragment fragment) {
            mTaskContext = context;
            mFragment = new WeakReference<SearchRowsFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchRowsFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                case MSG_PREFETCH_ITEM:
                    // Every other pending prefetch is dropped when one fires. If A and then B are
                    // selected within a second, A's message fires first, removes B's pending
                    // message, and only A is prefetched.
                    removeMessages(MSG_PREFETCH_ITEM);
                    final SearchItem sitem = (SearchItem) msg.obj;
                    // onItemSelected already queues only items with hasGlobalDetailItent, so this
                    // is a second check on the intent itself.
                    if (sitem.getGlobalDetailsIntent() != null) {
                        SearchEntityDataCache.getInstance(mTaskContext).prefetchEntity(sitem);
                    }
            }
        }
    }

    /**
     * Listener for notifying when we popped the Fragment off of the backstack.
     */
    public interface OnFragmentPoppedFromBackstackListener {
        void onFragmentPoppedFromBackstack();
    }
    public static interface OnItemClickedListener<I extends Item> {
        public void onItemClicked(final I item, BitmapDrawable from, final Map<View, String> sharedElements,
                                  EntityInfo entityInfo);
    }

    protected KatnissMainUI mMainUi;
    protected ArrayObjectAdapter mResultRows;
    protected SearchEntityDataCache mSearchEntityDataCache;
    protected OnFragmentPoppedFromBackstackListener mOnFragmentPoppedFromBackstackListener;
    /**
     * Comes from the "need_focus_on_search_result" argument and defaults to true there. With no
     * arguments bundle at all, it stays false.
     */
    protected boolean mNeedFocusOnRow;

    private Bundle mArguments;
    private Context mContext;
    /**
     * Stays true until the first onActivityCreated or onResume. Any later onActivityCreated is
     * treated as a return from the back stack.
     */
    private boolean mFirstLaunched = true;
    private boolean mAutolaunchedAction = false;
    private EntityRow mEntityRow;
    private TaskHandler mHandler;
    private SearchResultModel mResultModel;

    @Override
    public void setResultModel(SearchResultModel model) {
        // onCreate and onCreateView read mResultModel, so setting it once the fragment is added
        // throws.
        if (isAdded()) {
            throw new IllegalStateException(
                "setResultModel() must be called before fragment is added to the view hiearhcy");
        }
        mResultModel = model;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArguments = getArguments();
        // The application context is stored so the cache singleton never keeps a reference to the
        // activity.
        mContext = getActivity().getApplicationContext();
        mSearchEntityDataCache = SearchEntityDataCache.getInstance(mContext);
        if (mArguments != null) {
            mNeedFocusOnRow = mArguments.getBoolean("need_focus_on_search_result", true);
        }

        if (mResultModel != null) {
            // This uses the model's own adapter object, so rows the model adds or changes appear
            // in this list without copying.
            mResultRows = mResultModel.getResultData().resultRows;
            mEntityRow = mResultModel.getResultData().entityRow;
        } else {
            // Provide an empty adapter when there is no result model.
            mResultRows = new ArrayObjectAdapter();
        }
        setAdapter(mResultRows);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Align rows at a fixed offset taken from the Leanback theme
        TypedArray ta = getActivity().obtainStyledAttributes(R.styleable.LeanbackTheme);
        // The theme dimension read here, or 0 when it is absent, becomes the window alignment
        // offset in pixels.
        int rowHeight = (int) ta.getDimension(5, 0);
        ta.recycle();
        VerticalGridView gridView = (VerticalGridView) view.findViewById(R.id.container_list);
        gridView.setItemAlignmentOffset(0);
        // Percent values of -1 turn off percentage-based alignment. The selected row's top edge,
        // padding included, is then held rowHeight pixels from the top of the grid.
        gridView.setItemAlignmentOffsetPercent(-1);
        gridView.setItemAlignmentOffsetWithPadding(true);
        gridView.setWindowAlignmentOffset(rowHeight);
        gridView.setWindowAlignmentOffsetPercent(-1);
        gridView.setWindowAlignment(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new handler is built for each view and set to null in onDestroyView. onItemSelected
        // uses it, so selection callbacks must only arrive while the view exists.
        mHandler = new TaskHandler(getActivity().getApplicationContext(), this);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mMainUi = ((KatnissMainUI) getActivity());
        setOnItemViewSelectedListener(this);
        setExpand(true);

        if (mResultModel != null) {
            // Registering here routes presenter row-selection events to onRowSelected until
            // onDestroyView unregisters them.
            mResultModel.getPresenterSelector().registerListener(this);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Clear the drawables still held by the child ImageViews.
        resetAllImageView((ViewGroup) getView());
        // Both cleanups run before super.onDestroyView, while getView() still returns the
        // hierarchy.
        releaseImageRefOfEntityRowIfNeeded();

        // The selection listener is removed before mHandler is set to null, so onItemSelected
        // cannot reach a null handler.
        setOnItemViewSelectedListener(null);
        super.onDestroyView();

        // A null token removes every pending prefetch, so none runs after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        mMainUi = null;
        if (mResultModel != null) {
            mResultModel.getPresenterSelector().unregisterListener();
        }
    }

    private static void resetAllImageView(ViewGroup parent) {
        for (int index =0; index < parent.getChildCount(); index++) {
            View child = parent.getChildAt(index);
            if (child instanceof ImageView) {
                ((ImageView) child).setImageDrawable(null);
            } else if (child instanceof ViewGroup) {
                resetAllImageView((ViewGroup) child);
            }
        }
    }

    /**
     * The entity row's foreground image is dropped unless the row asks to keep it, and a
     * refcounted drawable also gets its reference released. onActivityCreated sets the retain flag
     * back to false, so a retain request lasts only until the next activity creation.
     */
    private void releaseImageRefOfEntityRowIfNeeded() {
        if (mEntityRow == null) return;

        if (!mEntityRow.getRetainForegroundImage()) {
            BitmapDrawable foregroundDrawable = mEntityRow.getForegroundImage();
            if (foregroundDrawable instanceof RefcountBitmapDrawable) {
                ((RefcountBitmapDrawable) foregroundDrawable).getRefcountObject().releaseRef();
            }
            mEntityRow.setForegroundImage(null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mResultModel != null) {
            mResultModel.getEntityPresenter().setMainUi(mMainUi);

            // A shared-element enter transition is reported as pending only on the first launch.
            // Returns from the back stack never report one.
            final boolean hasPendingTransition = mFirstLaunched && getSharedElementEnterTransition() != null;
            mResultModel.getEntityPresenter().setHasPendingTransition(hasPendingTransition);
        }

        // Focus the result rows only when the arguments ask for it.
        if (mNeedFocusOnRow) {
            getView().requestFocus();
        }

        // Any activity creation after the first one means the fragment
        // was popped off the backstack.
        if (!mFirstLaunched && mOnFragmentPoppedFromBackstackListener != null) {
            // The else branch below clears the first-launch flag on the first pass, so only later
            // creations reach this listener.
            mOnFragmentPoppedFromBackstackListener.onFragmentPoppedFromBackstack();
        } else if (mFirstLaunched) {
            mFirstLaunched = false;
        }

        if (mEntityRow != null) {
            // The retain flag is reset so the next view teardown releases the foreground image.
            mEntityRow.setRetainForegroundImage(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mSearchEntityDataCache != null) {
            // Any cache task still running is cancelled whenever the fragment leaves the
            // foreground.
            mSearchEntityDataCache.cancelOngoingTask();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFirstLaunched) {
            mFirstLaunched = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When a model was supplied, this is the model's own resultRows adapter, so the model's
        // rows are emptied too.
        mResultRows.clear();
        mResultRows = null;
    }

    @Override
    public void setOnFragmentPoppedFromBackstackListener(OnFragmentPoppedFromBackstackListener listener) {
        mOnFragmentPoppedFromBackstackListener = listener;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder,
                               Row row) {
        // The background follows the selected item only when the result has no card row.
        if (shouldUpdateBackgroundOnFocusChanged()
            && mMainUi != null && item instanceof Item) {
            mMainUi.setBackgroundImageUrl(((Item) item).getBackgroundUri());
            mMainUi.setBackgroundAttribution(((Item) item).getBackgroundAttribution());
        }

        if (mSearchEntityDataCache != null && item instanceof SearchItem
            && ((SearchItem) item).hasGlobalDetailItent()) {
            // The prefetch waits 1000 ms, but hit records the intent right away. Selecting the
            // same item again queues another message.
            mHandler.sendMessageDelayed(
                Message.obtain(mHandler, TaskHandler.MSG_PREFETCH_ITEM, item), 1000);
            mSearchEntityDataCache.hit(((SearchItem) item).getGlobalDetailsIntent());
        }
    }

    @Override
    public void reloadResultModel(SearchResultModel model) {
        // Passing a different model is logged and the activity is asked to finish. The method
        // still goes on to read the given model.
        if (model != mResultModel) {
            Log.e("AbstractSearchRowContainerFragment", "reloadResultData should use the same SearchResultModel");
            getActivity().finish();
        }

        // The old entity row's image is released only when the model now holds a different entity
        // row object.
        if (mEntityRow != model.getResultData().entityRow) {
            releaseImageRefOfEntityRowIfNeeded();
        }
        mEntityRow = model.getResultData().entityRow;
        // Marking every row changed makes the presenters rebind. An empty adapter gives a
        // zero-length range.
        mResultRows.notifyArrayItemRangeChanged(0, mResultRows.size());
    }

    @Override
    public void onRowSelected(Row row, boolean selected) {
        if (!selected) return;

        int index = mResultRows.indexOf(row);
        // A row that is not in this adapter has index -1 and is ignored.
        if (index < 0) return;

        // - Fade in search bar for the first row
        // - Fade out search bar for the rows after the first row
        if (index == 0) {
            mMainUi.fadeInSearchBar(0L);
        } else {
            mMainUi.fadeOutSearchBar(0L);
        }
    }

    /**
     * Returns false when the result data is null or contains a card row.
     */
    private boolean shouldUpdateBackgroundOnFocusChanged() {
        ResultData result = mResultModel.getResultData();
        return result != null && !result.hasCardRow;
    }

    @Override
    public String getSearchTerm() {
        // An empty search term is returned when the model has no result data.
        return (mResultModel.getResultData() != null ? mResultModel.getResultData().searchTerm : "");
    }

    @Override
    public SearchResultModel getResultModel() {
        return mResultModel;
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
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

    private void onTransitionFinish(Transition transition) {
        // The listener is removed so the entity presenter is told only once, whether the
        // transition ended or was cancelled.
        transition.removeListener(this);
        mResultModel.getEntityPresenter().onTransitionFinish();
    }
}
