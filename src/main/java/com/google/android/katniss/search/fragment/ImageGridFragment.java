/*
 * Shows image search results as a vertically scrolling grid of rows, each row a horizontal strip
 * of image cards. loadImageRow wraps the model's image row with the usable screen width, and the
 * code then asks that wrapper for the row count, each row's start item index and each row's crop
 * proportion. The inner adapter binds one row per position, reusing or inflating shadow-wrapped
 * cards and requesting thumbnails from a shared downloader. Pending download callbacks are tracked
 * per view holder so recycling a holder or destroying the view can cancel them. Clicking a card
 * opens a full-screen image fragment, and when that fragment detaches, focus returns to the
 * matching card.
 */
package com.google.android.katniss.search.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.leanback.widget.ShadowOverlayContainer;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.katniss.R;
import com.google.android.apps.tvsearch.results.data.EntityInfo;
import com.google.android.katniss.data.ImageSearchItem;
import com.google.android.katniss.data.ImageSearchRow;
import com.google.android.katniss.data.ImageSearchRowWrapper;
import com.google.android.katniss.data.Item;
import com.google.android.katniss.data.SearchItem;
import com.google.android.katniss.data.SearchRow;
import com.google.android.katniss.model.ResultData;
import com.google.android.katniss.model.SearchResultModel;
import com.google.android.katniss.search.KatnissMainUI;
import com.google.android.katniss.util.CardUtils;
import com.google.android.katniss.util.pano.uilib.BitmapWorkerOptions;
import com.google.android.katniss.util.pano.uilib.DrawableDownloader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class ImageGridFragment extends Fragment implements
    FullScreenImageFragment.LifecycleListener, IResultFragment {
  private static final String TAG = "ImageGridFragment";

  private SearchResultModel mResultModel;
  private KatnissMainUI mMainUi;
  private ResultData mSearchResult;
  private LayoutInflater mLayoutInflater;
  private ImageSearchRowWrapper mSearchRowWrapper;
  private SearchRowAdapter<ImageRowViewHolder> mAdapter;
  private VerticalGridView mListView;
  /**
   * onActivityCreated can run again when the view is recreated; this flag makes the adapter and
   * wrapper get built only on the first pass, and later passes reuse them.
   */
  private boolean mFirstLaunched = true;
  private DrawableDownloader mDrawableDownloader;
  /**
   * Created lazily by putCallback; a holder's entry is dropped as soon as its set empties, so a
   * key exists only while that holder has downloads in flight.
   */
  private Map<RecyclerView.ViewHolder, HashSet<DrawableDownloader.BitmapCallback>>
      mBitmapCallbacks;
  /**
   * Number of rows the adapter last reported, -1 until loadImageRow sets it; notifyChanged
   * compares the wrapper's new count against it to insert only the added rows.
   */
  private Integer mLastRowCount = -1;
  protected SearchRowsFragment.OnFragmentPoppedFromBackstackListener mOnFragmentPoppedFromBackstackListener;

  /**
   * This method must be called before the fragment is added to the view hierarchy.
   */
  @Override
  public void setResultModel(SearchResultModel resultModel) {
    // Once added, the model can no longer be swapped here; reloadResultModel is the path for
    // replacing data on a live fragment.
    if (isAdded()) {
      throw new IllegalStateException("setResultModel() must be called "
          + "before fragment is added to the view hiearhcy");
    }

    mResultModel = resultModel;
    // A null model clears mResultModel but leaves any earlier mSearchResult in place.
    if (null != resultModel) {
      mSearchResult = resultModel.getResultData();
    }
  }

  @Override
  public String getSearchTerm() {
    // Returns an empty string when there is no result, and the item click listener then skips
    // opening the full-screen view.
    return mSearchResult != null ? mSearchResult.searchTerm : "";
  }

  @Override
  public SearchResultModel getResultModel() {
    return mResultModel;
  }

  /**
   * Groups each download callback under the view holder whose card it will fill.
   */
  private void putCallback(RecyclerView.ViewHolder holder, DrawableDownloader.BitmapCallback callback) {
    if (mBitmapCallbacks == null) {
      mBitmapCallbacks = new HashMap<>();
    }
    if (!mBitmapCallbacks.containsKey(holder)) {
      mBitmapCallbacks.put(holder, new HashSet<DrawableDownloader.BitmapCallback>());
    }
    mBitmapCallbacks.get(holder).add(callback);
  }

  private void removeCallback(RecyclerView.ViewHolder holder, DrawableDownloader.BitmapCallback callback) {
    // The download is cancelled even if the holder is no longer tracked; this also runs from
    // inside a callback after its bitmap arrives, to deregister it.
    mDrawableDownloader.cancelDownload(callback);
    if (mBitmapCallbacks != null && mBitmapCallbacks.containsKey(holder)) {
      mBitmapCallbacks.get(holder).remove(callback);
      if (mBitmapCallbacks.get(holder).isEmpty()) {
        mBitmapCallbacks.remove(holder);
      }
    }
  }

  /**
   * Cancels every pending download for the holder, so a late bitmap cannot land in a card that is
   * now bound to another row.
   */
  private void removeCallbacksForHolder(RecyclerView.ViewHolder holder) {
    if (mBitmapCallbacks != null) {
      if (mBitmapCallbacks.containsKey(holder)) {
        for (DrawableDownloader.BitmapCallback callback : mBitmapCallbacks.get(holder)) {
          mDrawableDownloader.cancelDownload(callback);
        }
      }
      mBitmapCallbacks.remove(holder);
    }
  }

  private void removeAllCallbacks() {
    if (mBitmapCallbacks != null) {
      // An explicit iterator lets entries be removed while walking the key set without a
      // ConcurrentModificationException.
      Iterator<RecyclerView.ViewHolder> iter = mBitmapCallbacks.keySet().iterator();
      while (iter.hasNext()) {
        RecyclerView.ViewHolder holder = iter.next();
        for (DrawableDownloader.BitmapCallback callback : mBitmapCallbacks.get(holder)) {
          mDrawableDownloader.cancelDownload(callback);
        }
        iter.remove();
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mMainUi = (KatnissMainUI) getActivity();
    mLayoutInflater = inflater;

    mDrawableDownloader = DrawableDownloader.getInstance(getActivity().getApplicationContext());

    mListView = (VerticalGridView) inflater.inflate(R.layout.fragment_search_image_grid, container,
        false);
    // Card shadows drawn outside their bounds would otherwise be clipped at row and grid edges.
    mListView.setClipChildren(false);
    mListView.setClipToPadding(false);
    // Rows are aligned by an absolute offset of zero (percent offset disabled, padding included)
    // against the window's low edge.
    mListView.setItemAlignmentOffset(0);
    mListView.setItemAlignmentOffsetPercent(-1);
    mListView.setItemAlignmentOffsetWithPadding(true);
    mListView.setWindowAlignmentOffset(0);
    mListView.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_LOW_EDGE);

    return mListView;
  }

  @Override
  public void reloadResultModel(SearchResultModel resultModel) {
    // The old row's listener is detached first so its later data changes no longer call
    // notifyChanged; this needs onActivityCreated to have built mAdapter and mSearchRowWrapper
    // already.
    mSearchRowWrapper.mSearchRow.setOnDataChangedListener(null);
    mResultModel = resultModel;
    mSearchResult = resultModel.getResultData();
    loadImageRow(mSearchResult.imageResult);
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Without image data nothing is built and no adapter is attached, so the grid stays empty.
    if (null == mSearchResult || null == mSearchResult.imageResult) {
      Log.e(TAG, "Invalid image data for the fragment");
    } else {
      if (mFirstLaunched) {
        mFirstLaunched = false;
        mAdapter = new SearchRowAdapter<>();
        loadImageRow(mSearchResult.imageResult);
        Bundle args = getArguments();
        // Focus is taken only when the argument is present and true, and it goes to the first
        // image (index 0).
        if (args != null && args.containsKey("need_focus_on_search_result")) {
          boolean needFocusResult = args
              .getBoolean("need_focus_on_search_result", true);
          if (needFocusResult && null != getView()) {
            getView().requestFocus();
            setFocus(0);
          }
        }
      } else if (mOnFragmentPoppedFromBackstackListener != null) {
        mOnFragmentPoppedFromBackstackListener.onFragmentPoppedFromBackstack();
      }
      // The view is recreated on each pass, so the adapter is attached to the new grid every time.
      mListView.setAdapter(mAdapter);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Downloads are cancelled before the view references are dropped so no callback writes into
    // detached cards.
    removeAllCallbacks();
    // release Vertical grid for gc.
    mListView = null;
    mMainUi = null;
  }

  /**
   * Usable width is the display width minus the card overlay width and right padding; for example
   * 1920 - 100 - 40 = 1780 px is what the wrapper lays rows into.
   */
  public void loadImageRow(ImageSearchRow imageRow) {
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);

    int width = size.x;
    Resources r = getActivity().getResources();
    width -= r.getDimensionPixelSize(R.dimen.image_grid_card_overlay_width);
    width -= r.getDimensionPixelSize(R.dimen.image_grid_card_padding_right);

    mSearchRowWrapper = new ImageSearchRowWrapper(imageRow, width,
        r.getDimensionPixelSize(R.dimen.image_grid_row_padding));
    mLastRowCount = mSearchRowWrapper.getNumRows();
    // The row reports newly loaded items through this listener, which forwards them to the
    // adapter.
    mSearchRowWrapper.mSearchRow.setOnDataChangedListener(new SearchRow
        .OnDataChangedListener() {
      @Override
      public void onDataChanged(int nextItemCount) {
        mAdapter.notifyChanged(nextItemCount);
      }
    });
  }

  /**
   * Converts a flat item index into a row and an offset within it; if row 2 starts at item 7, item
   * 9 gives row 2, offset 2. The grid selects the row and the adapter focuses the card when that
   * row is next bound.
   */
  public void setFocus(int itemIndex) {
    int rowIndex = mSearchRowWrapper.getRowNum(itemIndex);
    int startIndex = itemIndex - mSearchRowWrapper.getStartItemIndex(rowIndex);
    mListView.setSelectedPosition(rowIndex);
    mAdapter.setSelected(rowIndex, startIndex);
  }

  protected SearchRowsFragment.OnItemClickedListener<Item> mOnItemClickedListener = new SearchRowsFragment.OnItemClickedListener<Item>() {
    @Override
    public void onItemClicked(Item item, BitmapDrawable background,
                              Map<View, String> sharedElements, EntityInfo entityInfo) {
      SearchItem itemImage = (SearchItem) item;
      itemImage.getListEntry();
      SearchRow searchRow = itemImage.getSearchRow();
      // A negative index (item not found in its row) falls back to the first image.
      int imageIndex = searchRow.getIndexOf((SearchItem) item);
      if (imageIndex < 0) {
        imageIndex = 0;
      }
      String searchTerm = getSearchTerm();
      if (!TextUtils.isEmpty(searchTerm)) {
        FullScreenImageFragment fullScreenFragment = new FullScreenImageFragment();
        fullScreenFragment.setFragmentListener(ImageGridFragment.this);
        fullScreenFragment.setData(searchRow, searchTerm, imageIndex);
        mMainUi.displayFullScreenFragment(fullScreenFragment);
      }
    }
  };

  /**
   * One adapter position per wrapper row; each bound holder renders the cards between that row's
   * start index and the next row's.
   */
  public class SearchRowAdapter<ImageRowViewHolder> extends RecyclerView.Adapter {
    /**
     * Pending focus target for the next bind; -1 means none.
     */
    private int focusedRowIndex = -1;
    private int focusedItemIndex = -1;

    /**
     * If the wrapper now has more rows, only the new ones are inserted, e.g. last 4 and now 6
     * inserts 2 at position 4. Otherwise the row is asked to paginate again from its last loaded
     * item, so loading continues until new rows appear.
     */
    public void notifyChanged(int increaseItemCount) {
      int newLastRowCount = mSearchRowWrapper.getNumRows();
      if (newLastRowCount > mLastRowCount) {
        notifyItemRangeInserted(mLastRowCount, newLastRowCount - mLastRowCount);
      } else {
        SearchRow searchRow = mSearchRowWrapper.mSearchRow;
        searchRow.startPaginationIfNeed(searchRow.getChildCount() - 1);
      }
      mLastRowCount = newLastRowCount;
    }

    public void setSelected(int rowIndex, int itemIndex) {
      focusedRowIndex = rowIndex;
      focusedItemIndex = itemIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      parent.setClipChildren(false);
      parent.setClipToPadding(false);
      LinearLayout rowView = (LinearLayout) mLayoutInflater.inflate(
          R.layout.library_list_image_row_container, parent, false);
      // Cards inside the row get focus first; the row itself takes focus only if no card does.
      rowView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
      RecyclerView.ViewHolder holder = new ImageGridFragment.ImageRowViewHolder(rowView, ImageGridFragment.this
          .getActivity());
      return holder;
    }

    @Override
    public int getItemCount() {
      return mSearchRowWrapper.getNumRows();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (position < getItemCount()) {
        ImageGridFragment.ImageRowViewHolder viewHolder = (ImageGridFragment.ImageRowViewHolder) holder;
        if (position == focusedRowIndex) {
          viewHolder.setFocusedItem(focusedItemIndex);
        }
        viewHolder.init(position);
        // Pending focus is cleared after every bind, so it takes effect only if the target row is
        // the next one bound.
        focusedRowIndex = -1;
        focusedItemIndex = -1;
      }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
      // Cancels the holder's downloads and clears its images before it is reused for another row.
      removeCallbacksForHolder(holder);
      ((ImageGridFragment.ImageRowViewHolder) holder).releaseResources();
    }
  }

  private static void fadeInView(final View view, long duration) {
    view.setVisibility(View.VISIBLE);
    // A hardware layer is used only while the alpha animation runs and is removed when it ends.
    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
    anim.setDuration(duration);
    anim.setInterpolator(CardUtils.getBakedBezierInterpolator(1));
    AnimatorListenerAdapter handler = new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
      }
    };
    anim.addListener(handler);
    anim.start();
  }

  /**
   * Holds one row whose LinearLayout children are ShadowOverlayContainer cards; the children are
   * kept across binds and reused by renderRowView.
   */
  public class ImageRowViewHolder extends RecyclerView.ViewHolder {
    /**
     * In-row card to focus on the next render; -1 means none.
     */
    private int mFocusedItemIndex = -1;
    public int mRowIndex;
    private boolean mRowViewInitialized = false;
    public Context mContext;

    public ImageRowViewHolder(View view, Context context) {
      super(view);
      mContext = context.getApplicationContext();
    }

    public void releaseResources() {
      // Only rows rendered at least once have cards; these are hidden and emptied but left in the
      // layout so renderRowView can reuse them.
      if (mRowViewInitialized) {
        LinearLayout rowView = (LinearLayout) this.itemView;
        int childCount = rowView.getChildCount();
        for (int i = 0; i < childCount; i++) {
          View child = rowView.getChildAt(i);
          ImageView cardImageView = (ImageView) child.findViewById(R.id.card_image);
          cardImageView.setImageDrawable(null);
          child.setVisibility(View.GONE);
        }
      }
    }

    public void init(int rowIndex) {
      mRowIndex = rowIndex;
      LinearLayout view = (LinearLayout) this.itemView;
      // Cards run from this row's start index up to, not including, the next row's start.
      int startCardIndex = mSearchRowWrapper.getStartItemIndex(rowIndex);
      int endCardIndex = mSearchRowWrapper.getStartItemIndex(rowIndex + 1);
      // For the last known row, more content starts pagination; otherwise the end extends to every
      // loaded item, so all leftovers show in that row.
      if (rowIndex == (mLastRowCount - 1)) {
        SearchRow searchRow = mSearchRowWrapper.mSearchRow;
        if (searchRow.hasMorePaginationContent()) {
          searchRow.startPaginationIfNeed(searchRow.getChildCount() - 1);
        } else {
          endCardIndex = searchRow.getChildCount();
        }
      }
      renderRowView(view, rowIndex, startCardIndex, endCardIndex);
    }

    public void setFocusedItem(int index) {
      mFocusedItemIndex = index;
    }

    public void renderRowView(LinearLayout rowView, int rowIndex,
                              int startCardIndex, int endCardIndex) {
      // Row height, focusability and shadow setup are applied once per holder, on its first
      // render.
      if (!mRowViewInitialized) {
        rowView.getLayoutParams().height = mSearchRowWrapper.mSearchRow.getImageRowHeight();
        rowView.setFocusable(true);
        rowView.setVisibility(View.VISIBLE);
        rowView.setClipChildren(false);
        rowView.setClipToPadding(false);

        ShadowOverlayContainer.prepareParentForShadow(rowView);
        mRowViewInitialized = true;
      }
      float cropProportion = mSearchRowWrapper.getCropProportion(rowIndex);
      ImageView cardImageView;

      int index = 0;
      int cardsInView = rowView.getChildCount();
      // The loop is also bounded by the loaded item count, so a stale end index cannot read past
      // the row.
      for (int i = startCardIndex; i < endCardIndex && i < mSearchRowWrapper.mSearchRow
          .getChildCount(); i++) {
        ShadowOverlayContainer shadowContainer;
        // Existing children are reused in order; new cards are inflated only when the row needs
        // more than it has.
        if (index < cardsInView) {
          shadowContainer = (ShadowOverlayContainer) rowView.getChildAt(index);
          shadowContainer.setVisibility(View.VISIBLE);
          cardImageView = (ImageView) shadowContainer.findViewById(R.id.card_image);
        } else {
          cardImageView = (ImageView) mLayoutInflater.inflate(
              R.layout.libraries_list_image_row_item_container, (ViewGroup) this.itemView, false);
          int paddingRight = getActivity().getResources().getDimensionPixelSize(
              R.dimen.image_grid_row_padding);
          // Creates a shadow overlay container
          shadowContainer = new ShadowOverlayContainer(cardImageView.getContext());
          shadowContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.MATCH_PARENT));
          // Card height is the row height minus padding on both sides, e.g. 300 - 2 * 16 = 268;
          // the same padding becomes the card's left and right margins.
          shadowContainer.getLayoutParams().height = mSearchRowWrapper.mSearchRow.getImageRowHeight()
              - (paddingRight * 2);
          shadowContainer.initialize(false, true, true);
          shadowContainer.wrap(cardImageView);
          shadowContainer.setFocusable(true);
          // Adds a container to the row view for the image
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT, shadowContainer.getLayoutParams().height);
          layoutParams.setMargins(paddingRight, 0, paddingRight, 0);
          rowView.addView(shadowContainer, layoutParams);
        }
        final ImageView view = cardImageView;
        final ShadowOverlayContainer wrapper = shadowContainer;

        // The tag holds the flat item index, which the click listener and onFragmentDetached use
        // to find the item or card.
        wrapper.setTag(Integer.valueOf(i));
        // A reused card starts with zero elevation.
        wrapper.setZ(0.0f);
        ImageSearchItem item = mSearchRowWrapper.getItem(i);

        // Each card is scaled by the row's crop proportion, e.g. width 400 at 0.8 displays 320 px
        // wide, and the thumbnail is requested at that size.
        item.setDisplayedWidth((int) (item.getWidth() * cropProportion));
        // First set the view to the right layout parameters
        view.getLayoutParams().width = (int) item.getDisplayedWidth();

        // Loads the thumbnail into the card image
        String uriStr = item.getThumbnailImageUri();
        // An empty URI clears the image so a reused card does not keep its previous thumbnail.
        if (TextUtils.isEmpty(uriStr)) {
          view.setImageDrawable(null);
        } else {
          BitmapWorkerOptions options = new BitmapWorkerOptions.Builder(mContext)
              .resource(Uri.parse(uriStr))
              .height((int) item.getHeight())
              .width((int) item.getDisplayedWidth())
              .build();

          final ImageSearchItem finalItem = item;
          // When the bitmap arrives, the card shows it, fades in only the first time this item is
          // shown, and then deregisters the callback.
          DrawableDownloader.BitmapCallback callback = new DrawableDownloader.BitmapCallback() {
            @Override
            public void onBitmapRetrieved(Drawable drawable) {
              view.setImageDrawable(drawable);

              // Fades card_image entry if not animated
              if (!finalItem.isAnimated()) {
                fadeInView(wrapper, 1000);
                finalItem.setIsAnimated();
              }
              removeCallback(ImageRowViewHolder.this, this);
            }
          };
          // Tracked so recycling the holder or destroying the view can cancel the request.
          putCallback(ImageRowViewHolder.this, callback);
          mDrawableDownloader.getBitmap(options, callback);
        }
        // Attaches a focus animator for this card, given the row index.
        new ViewFocusAnimator(mContext, mMainUi).setTarget(wrapper, rowIndex);

        wrapper.setOnClickListener(mOnClickListener);
        // Focus is requested in a posted runnable, after the card is laid out, and the pending
        // index is cleared once its card is reached.
        if (mFocusedItemIndex >= 0) {
          if (index == mFocusedItemIndex) {
            mFocusedItemIndex = -1;
            wrapper.post(new Runnable() {
              @Override
              public void run() {
                wrapper.requestFocus();
              }
            });
          }
        }
        index++;
      }

      // Surplus cards left from a longer earlier row are removed.
      if (index < cardsInView) {
        rowView.removeViews(index, cardsInView - index);
      }

    }
  }

  public View.OnClickListener mOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The tag is the flat item index set in renderRowView; only the item is passed on, and the
      // background, shared elements and entity info are null.
      int imageIndex = (Integer) v.getTag();
      if (mOnItemClickedListener != null) {
        Item item = mSearchRowWrapper.mSearchRow.getItem(imageIndex);
        mOnItemClickedListener.onItemClicked(
            item,
            null, null, null
        );
      }

    }
  };

  @Override
  public void setOnFragmentPoppedFromBackstackListener(SearchRowsFragment.OnFragmentPoppedFromBackstackListener listener) {
    mOnFragmentPoppedFromBackstackListener = listener;
  }

  /**
   * fragmentIndex is the image index reported by the full-screen fragment. If a card tagged with
   * it is on screen it takes focus; otherwise setFocus scrolls to its row so the card is focused
   * when the row is bound.
   */
  @Override
  public void onFragmentDetached(int fragmentIndex) {
    if (mListView != null) {
      View view = mListView.findViewWithTag(fragmentIndex);
      if (view != null) {
        view.requestFocus();
      } else {
        setFocus(fragmentIndex);
      }
    }
  }
}
