/*
 * Builds the Leanback grid cards for search results, suggestions and offline cards, and fills each
 * card from an Item. The card shows a sized image loaded through the shared DrawableDownloader, a
 * progress bar, a description block, rating texts, an optional text overlay on the image and
 * shared-element transition names. onCreateViewHolder inflates one of three card layouts, chosen
 * by the display format given to the constructor. onBindViewHolder hands the item to the holder's
 * init, and onUnbindViewHolder cancels the pending download and layout listener before clearing
 * the image. The description heights are read once and kept in static fields shared by every
 * presenter, and clicks forward the bound item to the app controller.
 */
package com.google.android.katniss.search.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.katniss.R;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.data.Item;
import com.google.android.katniss.data.OfflineCardItem;
import com.google.android.katniss.data.SearchItem;
import com.google.android.katniss.data.SearchRow;
import com.google.android.katniss.data.SuggestItem;
import com.google.android.katniss.util.DipUtil;
import com.google.android.katniss.util.ImageUtils;
import com.google.android.katniss.util.OnGlobalLayoutListenerWrapper;
import com.google.android.katniss.util.pano.uilib.BitmapWorkerOptions;
import com.google.android.katniss.util.pano.uilib.DrawableDownloader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SearchItemDetailPresenter extends Presenter {
    /**
     * Holders reach this downloader through the presenter to start image loads and to cancel them.
     */
    private DrawableDownloader mDrawableDownloader;
    /**
     * A single options builder serves every bind; init sets the resource, height and width on it
     * before each build.
     */
    private BitmapWorkerOptions.Builder mBuilder;
    /**
     * Holds callbacks whose loads are still pending. A callback is added when its load starts and
     * removed when its drawable arrives or when the holder cancels it.
     */
    private Set<DrawableDownloader.BitmapCallback> mAllCallbacks;

    /**
     * The value -1 marks the three static pixel heights as not yet loaded. The first constructor
     * to run replaces them with resource sizes, so later presenters skip the lookup.
     */
    private static int mHeightWithRating = -1;
    private static int mHeightWithoutRating;
    private static int mAdditionalRowHeight;

    /**
     * Picks the card layout: 1 selects grid_item_view_50, 2 selects grid_item_view_75, and any
     * other value selects grid_item_view.
     */
    private int mDisplayFormat;

    private void addCallback(DrawableDownloader.BitmapCallback callback) {
        mAllCallbacks.add(callback);
    }

    private void removeCallback(DrawableDownloader.BitmapCallback callback) {
        mAllCallbacks.remove(callback);
    }

    /**
     * A card whose content is inflated straight into itself from one of three layouts. It has a
     * fallback background colour that shows until an image is set, and it is focusable so the
     * D-pad can select it.
     */
    private static class CardView extends BaseCardView {
        public CardView(Context context, int gridItemDisplayFormat) {
            super(context, null, R.attr.browseRowsStyle);

            int layoutResouce;
            LayoutInflater inflater = LayoutInflater.from(context);
            switch (gridItemDisplayFormat) {
                case 1:
                    layoutResouce = R.layout.grid_item_view_50;
                    break;
                case 2:
                    layoutResouce = R.layout.grid_item_view_75;
                    break;
                default:
                    layoutResouce = R.layout.grid_item_view;
                    break;
            }
            inflater.inflate(layoutResouce, this);

            setBackgroundResource(R.color.grid_item_default_background_fallback_color);

            setFocusable(true);
        }


    }

    /**
     * gridItemDisplayFormat only picks the card layout; the image sizing in init checks the item's
     * own display format instead.
     */
    public SearchItemDetailPresenter(final int gridItemDisplayFormat) {
        // Init fields
        mDisplayFormat = gridItemDisplayFormat;
        Context context = TvSearchApp.getAppContext();
        mDrawableDownloader = DrawableDownloader.getInstance(context);
        mAllCallbacks = new HashSet<>();
        mBuilder = new BitmapWorkerOptions.Builder(context);

        // Init defaults
        if (mHeightWithRating == -1) {
            Resources res = TvSearchApp.getAppContext().getResources();
            mHeightWithRating = res.getDimensionPixelSize(R.dimen.description_height_with_rating);
            mHeightWithoutRating = res.getDimensionPixelSize(R.dimen.description_height_without_rating);
            mAdditionalRowHeight = res.getDimensionPixelSize(R.dimen.search_card_additional_row_height);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Each holder keeps only a weak reference to this presenter, and init skips nearly all of
        // its binding once that reference is cleared.
        ViewHolder vh = new SearchItemViewHolder(new CardView(parent.getContext(), mDisplayFormat), this);
        return vh;
    }

    /**
     * Binds one Item into the card and owns that bind's pending image callback and layout
     * listener. Views looked up by id may be missing from the chosen layout, which is why
     * attribution, progress, description, description container and rating count are null-checked
     * before use.
     */
    private static class SearchItemViewHolder extends ViewHolder implements View.OnClickListener {

        private final View mItemContainerView;
        private final TextView mTitleView;
        private final TextView mSubtitleView;
        private final TextView mDescriptionView;
        private final ImageView mImageView;
        private final TextView mDurationView;
        private final TextView mRatingView;
        private final TextView mRatingCountView;
        private final View mDescriptionContentView;
        private final ProgressBar mProgressBar;
        private final TextView mAttributionTextView;
        private final ViewGroup mImageContainerView;
        private DisplayMetrics mDisplayMetrics;
        private boolean mIsDescriptionVisible;
        private DrawableDownloader.BitmapCallback mBitmapCallback;
        private boolean mHasAdditionalDescriptionRow;
        private String mItemPackageName;
        private Item mItem;
        private Intent mLaunchIntent = null;
        private String mImageUrl;
        private ViewTreeObserver.OnGlobalLayoutListener mUpdateDescriptionViewListener;
        private WeakReference<SearchItemDetailPresenter> mPresenterRef;
        /**
         * Maps views to the fixed names "entityCardForegroundImage" and "entityCardContainer",
         * which the click handler passes to the controller. It is keyed by view, so a rebind
         * overwrites the same two entries instead of adding more.
         */
        private Map<View,String> mTransitionMap = new HashMap<View,String>();
        /**
         * Pixel height for the description container. It starts from the with-rating or
         * without-rating height when the item has a description, and the additional-row height is
         * added when the item has an extra row.
         */
        private int mDescriptionHeight = 0;

        public SearchItemViewHolder(View v, SearchItemDetailPresenter presenter) {
            super(v);
            mPresenterRef = new WeakReference<SearchItemDetailPresenter>(presenter);
            mItemContainerView = v.findViewById(R.id.itemContainer);
            mImageContainerView = (ViewGroup) v.findViewById(R.id.imageContainerView);
            mImageView = (ImageView) v.findViewById(R.id.image);
            mTitleView = (TextView) v.findViewById(R.id.title);
            mProgressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            mSubtitleView = (TextView) v.findViewById(R.id.subtitle);
            mRatingView = (TextView) v.findViewById(R.id.rating);
            mDurationView = (TextView) v.findViewById(R.id.duration);
            mRatingCountView = (TextView) v.findViewById(R.id.rating_count);
            mDescriptionView = (TextView) v.findViewById(R.id.description);
            mDescriptionContentView = v.findViewById(R.id.description_content_container);
            mAttributionTextView = (TextView) v.findViewById(R.id.attribution_text_view);
            v.setOnClickListener(this);
            // When the layout has an attribution text, it is shown only while the card holds focus
            // and is hidden (GONE) otherwise.
            if(mAttributionTextView != null) {
                v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            mAttributionTextView.setVisibility(View.VISIBLE);
                        } else {
                            mAttributionTextView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

        /**
         * Detaches the description-sizing listener and cancels the image load left from the
         * current bind. The callback is only dropped when the presenter is still reachable,
         * because the downloader lives on the presenter.
         */
        private void resetCallback() {
            SearchItemDetailPresenter presenter = mPresenterRef.get();
            if(mUpdateDescriptionViewListener != null) {
                mTitleView.getViewTreeObserver().removeGlobalOnLayoutListener(
                        mUpdateDescriptionViewListener);
            }
            if (mBitmapCallback != null && presenter != null) {
                presenter.mDrawableDownloader.cancelDownload(mBitmapCallback);
                presenter.removeCallback(mBitmapCallback);
                mBitmapCallback = null;
            }
        }

        /**
         * Shows the view with str when str is non-empty, and sets it GONE for null or empty so it
         * takes no space. A null view is ignored, which lets layouts leave out optional fields.
         */
        private void fillTextViewOrSetGone(TextView view, String str) {
            if(view != null) {
                if (!TextUtils.isEmpty(str)) {
                    view.setVisibility(View.VISIBLE);
                    view.setText(str);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Everything from the launch intent onward runs only while the presenter is still
         * reachable; otherwise only the display metrics, the description flags and the height are
         * updated.
         */
        public void init(final Item item) {
            mDisplayMetrics = TvSearchApp.getAppContext().getResources().getDisplayMetrics();
            // Held in a final local so the global layout listener created below can read it later.
            final boolean hasAdditionalDescriptionRow = item.hasAdditionalDescriptionRow();
            final String packageName = item.getPackageName();

            mIsDescriptionVisible = item.hasDescription();
            if(mIsDescriptionVisible) {
                // Example: an item with a description and a rating gets mHeightWithRating, and if
                // it also has an additional description row, mAdditionalRowHeight is added on top.
                mDescriptionHeight = item.hasRating() ? mHeightWithRating : mHeightWithoutRating;
            }
            mHasAdditionalDescriptionRow = item.hasAdditionalDescriptionRow();
            if(mHasAdditionalDescriptionRow) {
                mDescriptionHeight += mAdditionalRowHeight;
            }

            SearchItemDetailPresenter presenter = mPresenterRef.get();
            if (presenter != null) {
                mItemPackageName = packageName;
                mItem = item;
                if (!TextUtils.isEmpty(item.getIntentUri())) {
                    mLaunchIntent = item.getIntent();
                }

                mImageUrl = item.getImageUri();

                // Init image below.
                int desiredWidth = (int)DipUtil.getPxFromDip(mDisplayMetrics, item.getWidth());
                int desiredHeight = (int)DipUtil.getPxFromDip(mDisplayMetrics, item.getHeight());
                // Fits the image by its longer side. Example with maxWidth 240 and maxHeight 160:
                // a 300x200 image gives ratio 1.25 and becomes 240x160, and a 200x400 image gives
                // ratio 2.5 and becomes 80x160. A ratio below 1 scales smaller images up the same
                // way.
                if(item.getDisplayFormat() == 2) {
                    // Calculating image display size based on the limitation of the maximum width
                    // and height.
                    double maxHeight = mImageView.getContext().getResources().getDimension(
                            R.dimen.grid_item_image_max_height);
                    double maxWidth = mImageView.getContext().getResources().getDimension(
                            R.dimen.grid_item_image_max_width);
                    double ratio;
                    if (desiredHeight > desiredWidth) {
                        ratio = desiredHeight / maxHeight;
                        desiredHeight = (int) maxHeight;
                        desiredWidth = (int) (desiredWidth / ratio);
                    } else {
                        ratio = desiredWidth / maxWidth;
                        desiredWidth = (int) maxWidth;
                        desiredHeight = (int) (desiredHeight / ratio);
                    }
                }
                // The container gets the computed size, and the image view inside it is
                // centre-cropped to fill it.
                mImageContainerView.getLayoutParams().height = desiredHeight;
                mImageContainerView.getLayoutParams().width = desiredWidth;
                mImageView.setBackgroundColor(item.getBackgroundColor());
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                if (TextUtils.isEmpty(item.getImageUri())) {
                    mImageView.setImageResource(R.drawable.card_no_image_background);
                } else {
                    // Requests the bitmap at the card's pixel size, using the reused builder.
                    BitmapWorkerOptions options = presenter.mBuilder
                            .resource(Uri.parse(item.getImageUri()))
                            .height(desiredHeight)
                            .width(desiredWidth).build();

                    // A load still pending from an earlier bind of this holder is cancelled and
                    // unregistered before the new callback replaces it.
                    if (mBitmapCallback != null) {
                        presenter.mDrawableDownloader.cancelDownload(mBitmapCallback);
                        presenter.removeCallback(mBitmapCallback);
                    }
                    mBitmapCallback = new DrawableDownloader.BitmapCallback() {
                        @Override
                        public void onBitmapRetrieved(Drawable bitmap) {
                            // A null drawable falls back to the same no-image background that
                            // items without an image URI get.
                            Drawable drawable = (bitmap != null) ? bitmap :
                                  mImageView.getContext().getResources()
                                    .getDrawable(R.drawable.card_no_image_background);
                            mImageView.setImageDrawable(drawable);
                            // Unregisters the callback from the presenter's pending set once its
                            // drawable has been delivered.
                            presenter.removeCallback(mBitmapCallback);
                        }
                    };
                    presenter.addCallback(mBitmapCallback);
                    presenter.mDrawableDownloader.getBitmap(options, mBitmapCallback);
                }
                // Show/Hide progress bar below
                int progress = item.getProgress();
                // A negative progress hides the bar, and 0 or more shows it at that value; for
                // example, 0 shows an empty bar.
                if (mProgressBar != null) {
                    if (progress >= 0) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(progress);
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }

                // The container is visible only when the item has a description and the container
                // is activated. onViewAttachedToWindow copies that activation from the enclosing
                // grid, and ViewGroup passes activation down to its children.
                if(mDescriptionContentView != null) {
                    mDescriptionContentView.getLayoutParams().height = mDescriptionHeight;
                    if(mIsDescriptionVisible && mDescriptionContentView.isActivated()) {
                        mDescriptionContentView.setVisibility(View.VISIBLE);
                    } else {
                        mDescriptionContentView.setVisibility(View.GONE);
                    }
                }

                // Show item's texts below
                mTitleView.setText(item.getDisplayName());

                if (mDescriptionView != null) {

                    // The purpose of this global layout listener is to adjust whether the
                    // description view shows one line or two. When the card has an additional
                    // description row, or the title fits in one line, the description gets two
                    // lines; otherwise it gets one.
                    if(mUpdateDescriptionViewListener != null) {
                        // A listener left from an earlier bind is removed first, so only one
                        // line-count check is waiting on the title.
                        mTitleView.getViewTreeObserver().removeGlobalOnLayoutListener(
                                mUpdateDescriptionViewListener);
                    }
                    // The listener removes itself on its first call, so the line count is read
                    // once per bind, after a layout pass has measured the new title.
                    mUpdateDescriptionViewListener = new OnGlobalLayoutListenerWrapper(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mTitleView.getViewTreeObserver().removeGlobalOnLayoutListener(
                                    mUpdateDescriptionViewListener);
                            if (hasAdditionalDescriptionRow || mTitleView.getLineCount() == 1) {
                                mDescriptionView.setMaxLines(2);
                            } else {
                                mDescriptionView.setMaxLines(1);
                            }
                        }
                    });
                    mTitleView.getViewTreeObserver().addOnGlobalLayoutListener(mUpdateDescriptionViewListener);
                }

                fillTextViewOrSetGone(mSubtitleView, item.getDisplayDate());
                fillTextViewOrSetGone(mDescriptionView, item.getDisplayDescription());
                String rate = item.getDisplayRating();
                fillTextViewOrSetGone(mRatingView, rate);
                // Duration and rating count are both hidden first, and then at most one is shown
                // again. Duration is shown when there is a rating; otherwise the user rating count
                // is shown, so "120" becomes "120 ratings".
                fillTextViewOrSetGone(mDurationView, null);
                fillTextViewOrSetGone(mRatingCountView, null);
                if(!TextUtils.isEmpty(rate)) {
                    fillTextViewOrSetGone(mDurationView, item.getDisplayLength());
                } else if (mRatingCountView != null){
                    if(!TextUtils.isEmpty(item.getUserRatingCount())) {
                        fillTextViewOrSetGone(mRatingCountView,
                                item.getUserRatingCount() + " ratings");
                    } else {
                        mRatingCountView.setVisibility(View.GONE);
                    }
                }

                // Check if we need to add additional text on image depending on the status.
                View reusedViews = mItemContainerView.findViewById(R.id.overlay_text_container);
                // The overlay is inflated fresh into the image container on every bind, so the one
                // from the previous bind is removed first; without this, overlays would pile up on
                // a recycled card.
                if(reusedViews != null){
                    ViewGroup parent = (ViewGroup) reusedViews.getParent();
                    parent.removeView(reusedViews);
                }
                int overlayStyle = item.getOverlayStyle();
                String[] overlayTexts = item.getOverlayTexts();
                // The overlay needs a non-zero style and one or two texts. Style 2 picks the
                // vertical RTL layout, any other non-zero style picks the default, and three or
                // more texts show no overlay at all.
                if(overlayStyle != 0 && overlayTexts != null && overlayTexts.length > 0
                        && overlayTexts.length <= 2) {
                    LayoutInflater inflater = LayoutInflater.from(mImageContainerView.getContext());
                    ViewGroup overlayContainer =
                            (ViewGroup) inflater.inflate((overlayStyle == 2) ?
                                    R.layout.overlay_text_view_vertical_rtl : R.layout.overlay_text_view,
                                    mImageContainerView, true);

                    TextView text1 = (TextView) overlayContainer.findViewById(R.id
                            .overlay_text1);
                    TextView text2 = (TextView) overlayContainer.findViewById(R.id
                            .overlay_text2);
                    overlayContainer.setVisibility(View.VISIBLE);
                    text1.setVisibility(View.VISIBLE);
                    text1.setText(overlayTexts[0]);
                    // The second text is filled only when two texts are given and the layout has a
                    // second text field.
                    if(overlayTexts.length == 2 && text2 != null) {
                        text2.setVisibility(View.VISIBLE);
                        text2.setText(overlayTexts[1]);
                    }
                    String imageUrl = item.getOverlayImageUrl();
                    ImageView image = (ImageView) overlayContainer.findViewById(R.id.overlay_image);
                    if(!TextUtils.isEmpty(imageUrl) && image != null) {
                        // The overlay image goes through ImageUtils with the presenter's shared
                        // builder and downloader, and no callback is passed.
                        ImageUtils.loadImage(presenter.mBuilder, presenter.mDrawableDownloader,
                                imageUrl, image, null);
                        image.setVisibility(View.VISIBLE);
                    }
                }

                if(mAttributionTextView != null) mAttributionTextView.setText(item.getImageAttribution());

                // Create transition map below
                if(item instanceof SearchItem){
                    SearchItem currentSearchItem = ((SearchItem) item);
                    SearchRow row = currentSearchItem.getSearchRow();
                    StringBuilder transitionNameBuilder = new StringBuilder();
                    transitionNameBuilder.append(row.getDisplayName()).append("-")
                                         .append(currentSearchItem.getDisplayName()).append("-")
                                         .append(row.getIndexOf(currentSearchItem)).append("-");
                    String transitionNamePrefix = transitionNameBuilder.toString();
                    transitionNameBuilder.append("entityCardForegroundImage");
                    mImageView.setTransitionName(transitionNameBuilder.toString());
                    // Each SearchItem bind stores Boolean false on the image under the
                    // isTitleViewInitedTagId key.
                    mImageView.setTag(R.id.isTitleViewInitedTagId, new Boolean(false));
                    mTransitionMap.put(mImageView, "entityCardForegroundImage");

                    transitionNameBuilder = new StringBuilder();
                    transitionNameBuilder.append(transitionNamePrefix).append("entityCardContainer");
                    mItemContainerView.setTransitionName(transitionNameBuilder.toString());
                    mTransitionMap.put(mItemContainerView, "entityCardContainer");
                }
            }
        }

        /**
         * Clears only the image and the bound item; the other views keep their old content until
         * the next init rewrites them. With mItem null, onClick ignores clicks.
         */
        public void reset() {
            // Reset image drawable to null, default background will show
            mImageView.setImageDrawable(null);
            mItem = null;
        }

        /*
         * Called when the user clicks on this search result.
         */
        @Override
        public void onClick(View v) {
            if (null == v || mItem == null) {
                return;
            }

            // Pass the card's drawable to the controller.
            TvSearchApp.getController().onItemClicked(mItem, (BitmapDrawable) mImageView.getDrawable(),
                    mTransitionMap, mItem.getEntityInfo());
        }
    }

    /**
     * Binds only SearchItem, SuggestItem and OfflineCardItem; any other object is logged, and the
     * holder keeps its previous content.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Format the item and update UI here
        if(!(item instanceof SearchItem) && !(item instanceof SuggestItem)
                && !(item instanceof OfflineCardItem)) {
            Log.e("SearchItemDetailPresenter", "Wrong use of the item" + item);
            return;
        }
        SearchItemViewHolder holder = (SearchItemViewHolder) viewHolder;
        holder.init((Item) item);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        SearchItemViewHolder holder = (SearchItemViewHolder) viewHolder;
        holder.resetCallback();
        holder.reset();
    }

    // Copies the activation state of the enclosing grid onto the card.
    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        // Walks up from the card to the ancestor whose id is grid, then gives the view directly
        // under it that grid's activation state. Most often that view is the card itself; if no
        // grid ancestor exists, nothing changes.
        View child = holder.view;
        ViewParent parent = child.getParent();
        while (parent instanceof ViewGroup) {
            if (((ViewGroup)parent).getId() == R.id.grid) {
                child.setActivated(((ViewGroup)parent).isActivated());
                break;
            }
            child = (View) parent;
            parent = child.getParent();
        }
    }
}
