/*
 * Binds one entity search result to a card view and keeps the card consistent as data, images and
 * layout passes arrive. init or initFullScreen stores the row and main UI, shows or downloads the
 * foreground image, then calls onDataUpdated, which fills the text views, app metadata, rating,
 * showtimes and the horizontal action list. Several steps wait for finished layouts:
 * layoutNameView's pre-draw listener settles the name size and then sets mNameViewLayoutDone,
 * which gates the description line limit and a later global-layout check that shows the read-more
 * label and makes the description clickable. Clicking the description or the showtimes action
 * opens a full-screen fragment for the same row in mode 1 or 2.
 */
package com.google.android.katniss.search.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.RowPresenter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.vision.face.Face;
import com.google.android.katniss.R;
import com.google.android.katniss.data.Action;
import com.google.android.katniss.data.BasicActionItem;
import com.google.android.katniss.data.EntityRow;
import com.google.android.katniss.data.TheaterShowtimes;
import com.google.android.katniss.proto.SearchResults;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.katniss.search.KatnissMainUI;
import com.google.android.katniss.search.face.FaceDetectorLoaderTask;
import com.google.android.katniss.search.fragment.EntityFullScreenFragment;
import com.google.android.katniss.search.view.RatingScoreBar;
import com.google.android.katniss.util.ImageUtils;
import com.google.android.katniss.util.OnLeftKeyListener;
import com.google.android.katniss.util.SearchUtils;
import com.google.android.katniss.util.pano.uilib.BitmapWorkerOptions;
import com.google.android.katniss.util.pano.uilib.DrawableDownloader;
import com.google.android.katniss.util.pano.uilib.RefcountBitmapDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the views of one entity card; the same instance is rebound through init and onDataUpdated,
 * so the update methods set visibility on both branches instead of assuming a freshly inflated
 * layout, and mMode chooses between the compact card (0) and the full-screen layouts.
 */
public class EntityDetailViewHolder extends RowPresenter.ViewHolder {
    private static final String TAG = EntityDetailViewHolder.class.getSimpleName();

    private KatnissMainUI mMainUi;
    private EntityRow mEntityRow;
    /**
     * True while a shared-element transition into this card is running; onDataUpdated keeps the
     * progress bar hidden while it is set, and onTransitionFinish clears it and re-evaluates the
     * bar.
     */
    private boolean mHasPendingTransition;
    //EntityPresenter mode: 0 normal, 1 full page, 2 showtimes
    private int mMode = 0;

    private Context mContext;
    private Resources mRes;
    private LayoutInflater mLayoutInflater;
    /**
     * Shared downloader from getInstance; the two callback fields below keep the current request
     * for each image so a newer request can cancel the older one first.
     */
    private DrawableDownloader mDrawableDownloader;
    private View mEntityCard;
    private ImageView mForegroundImage;
    private TextView mNameView;
    private TextView mSubnameView;
    private ViewGroup mDescriptionContainer;
    private TextView mDescriptionView;
    private TextView mReadMoreView;
    private TextView mAttributionTextView;
    private TextView mFactView;
    private ViewGroup mAppMetaDataView;
    private ViewGroup mRatingWrapperView;
    private ViewGroup mRatingDetailView;
    private View mContentDescription;
    private TableLayout mTables;
    private HorizontalGridView mActionList;
    private ActionListAdapter mActionAdapter;
    private View mProgressBar;
    /**
     * Default foreground image height in pixels; used as the download request height and as the
     * fallback when a drawable reports no height.
     */
    private int mForegroundImageHeight;
    /**
     * Pixel size the name text shrinks to when it wraps onto two or more lines at the larger size.
     */
    private int mNameViewSmallFont;
    // Only set focus on the action list once the first time onDataUpdated is called
    private boolean mFocusRequested = false;

    // A listener that gets called every time the layout performed by mNameView changes. Used to
    // find out when the layout is complete so we can then compute if mDescriptionView should be
    // focusable.
    private ViewTreeObserver.OnPreDrawListener mLayoutNameViewListener;
    /**
     * Pending one-shot listener created by updateDescriptionFocusable; kept so a newer call can
     * remove the stale one first and at most one stays registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mUpdateDescriptionFocusableListener;
    // A flag that's true after we're done with the first layout of mNameView.
    private boolean mNameViewLayoutDone = false;

    /**
     * Current foreground download callback; cleared by the callback itself when it fires, so
     * loadForegroundImage only cancels requests that are still outstanding.
     */
    private DrawableDownloader.BitmapCallback mForegroundImageBitmapCallback;
    /**
     * Current rating-logo download callback; updateRating cancels it before starting a new request
     * so an older row's logo is not requested alongside the new one.
     */
    private DrawableDownloader.BitmapCallback mRottenTomatoesBitmapCallback;

    /**
     * Looks up every child view once and reads the pixel dimensions that later sizing code depends
     * on; all ids must be present in the inflated layout, since the casts and later calls use the
     * results directly.
     */
    public EntityDetailViewHolder(final View view) {
        super(view);
        mContext = view.getContext();
        mRes = view.getResources();
        mLayoutInflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDrawableDownloader = DrawableDownloader.getInstance(mContext);
        mEntityCard = view.findViewById(R.id.entity_card);
        mForegroundImage = (ImageView) view.findViewById(R.id.foreground_image);
        mNameView = (TextView) view.findViewById(R.id.name);
        mSubnameView = (TextView) view.findViewById(R.id.subname);
        mDescriptionContainer = (ViewGroup) view.findViewById(R.id.description_container);
        mDescriptionView = (TextView) view.findViewById(R.id.description);
        mReadMoreView = (TextView) view.findViewById(R.id.read_more);
        mAttributionTextView = (TextView) view.findViewById(R.id.attribution_text);
        mFactView = (TextView) view.findViewById(R.id.fact);
        mAppMetaDataView = (ViewGroup) view.findViewById(R.id.app_meta_data);
        mRatingWrapperView = (ViewGroup) view.findViewById(R.id.rating);
        mRatingDetailView = (ViewGroup) view.findViewById(R.id.rating_detail);
        mContentDescription = view.findViewById(R.id.content_description);
        mTables = (TableLayout) view.findViewById(R.id.tables);
        mActionList = (HorizontalGridView) view.findViewById(R.id.action_list);
        mActionAdapter = new ActionListAdapter(mContext);
        mActionList.setAdapter(mActionAdapter);
        mProgressBar = view.findViewById(R.id.progress_bar);

        mForegroundImage.setVisibility(View.VISIBLE);
        mForegroundImageHeight = mRes.getDimensionPixelSize(R.dimen.entity_card_image_height);
        mNameViewSmallFont = mRes.getDimensionPixelSize(R.dimen.entity_card_name_small_font);

        // Clips the card's children to its outline, so the foreground image and content are drawn
        // within the card's shape.
        mEntityCard.setClipToOutline(true);

        // Recolours the read-more label to show whether the description container has focus; while
        // the label is hidden nothing is changed, so a label that appears later keeps its colour
        // until the next focus change.
        mDescriptionContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int visibility = mReadMoreView.getVisibility();
                if (visibility == View.VISIBLE) {
                    int textColor;
                    if (hasFocus) {
                        textColor = mRes.getColor(R.color.entity_card_text_view_link_focused);
                    } else {
                        textColor = mRes.getColor(R.color.entity_card_text_view_link_unfocused);
                    }
                    mReadMoreView.setTextColor(textColor);
                }
            }
        });
        mDescriptionContainer.setOnKeyListener(new OnLeftKeyListener());
    }

    /**
     * If the row already holds a decoded foreground drawable it is shown and sized at once;
     * otherwise a download is started and sizing happens in its callback. onDataUpdated runs last
     * in both cases, so text and actions are filled in the same call.
     */
    public void init(KatnissMainUI mainUi, final EntityRow entityRow,
            boolean hasPendingTransition) {
        mMainUi = mainUi;
        mEntityRow = entityRow;
        mHasPendingTransition = hasPendingTransition;

        BitmapDrawable foregroundDrawable = entityRow.getForegroundImage();
        if (foregroundDrawable == null) {
            loadForegroundImage(entityRow);
        } else {
            boolean needFaceDetection = entityRow.needFaceDetection();
            mForegroundImage.setImageDrawable(foregroundDrawable);
            updateForegroundImageSize(foregroundDrawable.getIntrinsicWidth(),
                    foregroundDrawable.getIntrinsicHeight(),
                    needFaceDetection,
                    entityRow.getAppMetaData() != null);
            // Records on the image view whether this drawable was taken down the face-detection
            // path.
            mForegroundImage.setTag(R.id.entity_card_need_face_detection, needFaceDetection);
        }

        onDataUpdated(entityRow);
    }

    /**
     * mMode has to be set before init runs, because image sizing, the description, rating,
     * showtimes and action choices made inside init all read it. Afterwards the card gets equal
     * top and bottom margins of the full-screen image height.
     */
    public void initFullScreen(KatnissMainUI mainUi, final EntityRow entityRow, int mode) {
        mMode = mode;

        init(mainUi, entityRow, false);

        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) mEntityCard.getLayoutParams();
        int foregroundImageHeight = mRes.getDimensionPixelSize(
                R.dimen.entity_full_screen_foreground_image_height);
        params.topMargin = foregroundImageHeight;
        params.bottomMargin = foregroundImageHeight;
    }

    /**
     * Any non-zero mode counts, so modes 1 and 2 share the margins, the unlimited description
     * lines and the single attribution action.
     */
    private boolean isInFullScreenMode() {
        return mMode != 0;
    }

    /**
     * Sizes the foreground image view and the minimum height of the content column from the
     * image's intrinsic size, in one of three layouts: apps get the placeholder width with height
     * scaled by aspect ratio, face-detection images a square icon, and all others a fixed height
     * with a width capped at that height. The name layout is then restarted, since the column
     * beside the image may rewrap.
     */
    private void updateForegroundImageSize(int foregroundImageWidth,
            int foregroundImageHeight, boolean needFaceDetection, boolean isApp) {

        // Drawables without an intrinsic size report -1, so both fallbacks also keep the ratio
        // arithmetic below from dividing by zero or going negative.
        if (foregroundImageWidth <= 0) {
            // Image has no width yet, fall back to the placeholder width.
            foregroundImageWidth = mRes.getDimensionPixelSize(
                    R.dimen.entity_card_image_placeholder_width);
        }
        if (foregroundImageHeight <= 0) {
            // Image has no height yet, fall back to the default image height.
            foregroundImageHeight = mForegroundImageHeight;
        }

        mForegroundImage.setScaleType(ImageView.ScaleType.FIT_START);

        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) mForegroundImage.getLayoutParams();
        int marginTop = 0;
        int marginStart = 0;
        int marginEnd = 0;
        int marginBottom = 0;
        // Margins are only applied in the app, face-detection and full-screen cases; a compact
        // card with a plain image keeps all four margins at zero.
        if (isApp || needFaceDetection || isInFullScreenMode()) {
            marginStart = mRes.getDimensionPixelSize(
                    R.dimen.entity_full_screen_foreground_image_margin_start);
            marginTop = mRes.getDimensionPixelSize(
                    R.dimen.entity_full_screen_foreground_image_margin_top);
            marginEnd = 0;
            marginBottom = mRes.getDimensionPixelSize(
                    R.dimen.entity_full_screen_foreground_image_margin_bottom);
        }
        // The relative start and end margins are set as well so the leading margin follows layout
        // direction in right-to-left layouts.
        params.setMargins(marginStart, marginTop, marginEnd, marginBottom);
        params.setMarginStart(marginStart);
        params.setMarginEnd(marginEnd);

        if (isApp) {
            int foregroundWidth = mRes.getDimensionPixelSize(
                    R.dimen.entity_card_image_placeholder_width);
            params.width = foregroundWidth;
            // Height follows the image's aspect ratio at the placeholder width, with integer
            // division and one extra pixel; for example a 400x600 image at width 200 gives
            // 600*200/400+1 = 301, and the content column's minimum height becomes 301 plus the
            // top and bottom margins.
            int foregroundHeight = (foregroundImageHeight * foregroundWidth /
                    foregroundImageWidth + 1);
            params.height = foregroundHeight;
            mContentDescription.setMinimumHeight(foregroundHeight + marginTop + marginBottom);
        } else if (needFaceDetection) {
            int imageSize = mRes.getDimensionPixelSize(
                    R.dimen.entity_card_launcher_icon_size);
            params.width = imageSize;
            params.height = imageSize;
            mContentDescription.setMinimumHeight(imageSize + marginTop + marginBottom);
        } else {
            int foregroundWidth;
            int foregroundHeight = mForegroundImageHeight;
            // For example a 300x600 image gives a ratio of 0.5, so at a default height of 200 the
            // view is 100 wide; an 800x400 image gives 2, capped to 1, so the view is a 200x200
            // square and CENTER_CROP trims the sides.
            float imageWHRatio = (float) foregroundImageWidth / (float) foregroundImageHeight;
            // The image is never wider than it is high.
            if (imageWHRatio >= 1f ) {
                imageWHRatio = 1f;
            }
            foregroundWidth = (int)((float)foregroundHeight * imageWHRatio);

            // In full screen the width is reduced by the margin difference and the height
            // recomputed from the same ratio; with width 100, marginStart 20, marginEnd 0 and
            // ratio 0.5 this gives width 80 and height 160.
            if (isInFullScreenMode()) {
                // reset width
                int width = foregroundWidth - marginStart + marginEnd;
                foregroundHeight = (int) (width / imageWHRatio);
                foregroundWidth = width;
            }
            params.width = foregroundWidth;
            params.height = foregroundHeight;
            mForegroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Unlike the other two branches, this minimum height does not add the top and bottom
            // margins.
            mContentDescription.setMinimumHeight(foregroundHeight);
        }
        // Clearing the flag blocks the description line-limit work until layoutNameView's listener
        // reports that the name has settled for the new image size.
        mNameViewLayoutDone = false;
        layoutNameView();
    }

    /**
     * Refills every part of the card from the row and may be called repeatedly as more of the
     * row's data loads. The done flag is cleared first so the line-limit calls made from
     * updateActions below are skipped until layoutNameView's listener reports a settled name.
     */
    public void onDataUpdated(final EntityRow entityRow) {
        mNameViewLayoutDone = false;
        mEntityRow = entityRow;
        // A pending transition keeps the bar hidden even while data is still loading;
        // onTransitionFinish shows it afterwards if loading has not finished.
        if (mHasPendingTransition || entityRow.isDataFullyLoaded()) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        fillTextViewOrSetGone(mNameView, entityRow.getTitle());
        fillTextViewOrSetGone(mSubnameView, entityRow.getSubtitle());
        updateDescription(entityRow);
        fillTextViewOrSetGone(mFactView, entityRow.getFact());
        updateAppMetaData(entityRow.getAppMetaData());
        // Runs after the subtitle is filled because it hides mSubnameView whenever knowledge
        // metadata is present.
        updateRating(entityRow.getKnowledgeMetadata());
        updateShowtimes(entityRow);
        updateActions(entityRow);

        layoutNameView();

        // mMainUi is null until init has stored it; in that case the background attribution and
        // image are left unchanged.
        if (mMainUi != null) {
            mMainUi.setBackgroundAttribution(entityRow.getBackgroundAttribution());
            mMainUi.setBackgroundImageUrl(entityRow.getBackgroundImageUrl());
        }
    }

    /**
     * Refreshes only the action list, leaving text, rating and images as they are.
     */
    public void onActionUpdated(final EntityRow entityRow) {
        updateActions(entityRow);
    }

    public void onTransitionFinish() {
        mHasPendingTransition = false;
        if (mEntityRow != null && !mEntityRow.isDataFullyLoaded()) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * In compact mode the row's actions are shown, with a showtimes action prepended when showtime
     * tables exist. In full-screen mode only a single send-attribution action is built, and only
     * when the row allows it. When neither yields any actions the grid is hidden. In compact mode
     * the description line limit is re-applied after each change, since it depends on whether the
     * grid is visible.
     */
    private void updateActions(final EntityRow entityRow) {
        if (!isInFullScreenMode()) {
            List<Action> actions = entityRow.getActions();
            VoiceSearch.Table[] tables = entityRow.getShowtimeInfos();
            if (tables != null && tables.length > 0) {
                // add showtime action at the head.
                final String name = mRes.getString(R.string.more_theaters);
                final String iconUrl = SearchUtils.resourceToUri(mContext,
                        R.drawable.ic_list_white_24dp);
                // Clicking this action reopens the same row full screen in showtimes mode (2).
                Action action = new BasicActionItem(mContext, mContext.getPackageName(), name, null,
                        iconUrl, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // showtimes mode
                        displayEntityFullScreenFragment(entityRow, 2);
                    }
                }, null);
                // The showtimes action is prepended into a new list rather than inserted into the
                // list returned by getActions.
                List<Action> tempActions = new ArrayList<Action>();
                tempActions.add(action);
                tempActions.addAll(actions);
                actions = tempActions;
            }

            if (!actions.isEmpty()) {
                mActionList.setVisibility(View.VISIBLE);
                updateDescriptionMaxLinesImmediate(true);
                mActionList.setItemMargin(mRes.getDimensionPixelSize(R.dimen.keyline_4));

                // Set the HorizontalGridView's height so that the foreground image of each action
                // card is aligned with each other.
                int actionCardForegroundImageHeight = mRes.getDimensionPixelSize(
                        R.dimen.action_card_foreground_image_size);
                // Height is the action card's image size plus the grid's vertical padding; with an
                // image size of 96 and paddings of 16 each, the grid is 128 pixels high.
                ViewGroup.LayoutParams params = mActionList.getLayoutParams();
                params.height = actionCardForegroundImageHeight + mActionList.getPaddingTop() +
                        mActionList.getPaddingBottom();

                mActionAdapter.setActions(actions);
                mActionAdapter.setGlobalDetailsIntent(entityRow.getGlobalDetailsIntent());
                mActionAdapter.notifyDataSetChanged();

                // Only set focus on the action list once the first time onDataUpdated is called
                if (entityRow.isFocusOnRowNeeded() && !mFocusRequested) {
                    mFocusRequested = true;
                    if (mEntityCard.hasFocus()) {
                        mActionList.requestFocus();
                    }
                }
                return;
            }
        } else {
            if (shouldSendAttribution(entityRow)) {
                List<Action> actions = new ArrayList<Action>();
                final String iconUrl = Uri.parse("android.resource://" + mContext.getPackageName()
                        + "/" + R.drawable.ic_share_white_24dp).toString();
                Action action = new BasicActionItem(mContext, mContext.getPackageName(),
                        mRes.getString(R.string.send_source), null,
                        iconUrl, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the attribution through a custom broadcast-style action started as
                        // an activity, carrying a source tag, the page title, the page domain as
                        // description, the page URL and the entity title as the query.
                        Intent intent = new Intent();
                        intent.setAction("com.google.android.katniss.action.SEND");
                        SearchResults.Attribution attribution =
                                entityRow.getAttribution().attribution;
                        intent.putExtra("source", "knowledge_panel_main");
                        intent.putExtra("title", attribution.pageTitle);
                        intent.putExtra("description", attribution.pageDomain);
                        intent.putExtra("page_url", attribution.pageUrl);
                        intent.putExtra("query", entityRow.getTitle());
                        mContext.startActivity(intent);
                    }
                }, null);
                actions.add(action);
                mActionAdapter.setActions(actions);
                mActionAdapter.setGlobalDetailsIntent(entityRow.getGlobalDetailsIntent());
                mActionAdapter.notifyDataSetChanged();
                if (mEntityCard.hasFocus()) {
                    // force action list to get focus directly
                    mActionList.requestFocus();
                }
                return;
            }
        }
        mActionList.setVisibility(View.GONE);
        updateDescriptionMaxLinesImmediate(true);
    }

    // Change mDescriptionView to be focusable only if it has more text than it shows.
    private void updateDescriptionFocusable(final EntityRow entityRow) {
        // Only compact mode with a settled name layout is handled; the check is done after the
        // next layout pass, when the description's lines reflect its current text and line limit.
        if (!isInFullScreenMode() && mNameViewLayoutDone) {
            // We want to know whether or not the last line of mDescriptionView is ellipsized. This
            // is only possible after mDescriptionView has been measured and laid out with the
            // current text. So add a OnGlobalLayoutListener that gets invoked after that happens,
            // and then do the measurement check in the listener.
            if (mUpdateDescriptionFocusableListener != null) {
                mDescriptionView.getViewTreeObserver().removeOnGlobalLayoutListener(
                        mUpdateDescriptionFocusableListener);
            }
            mUpdateDescriptionFocusableListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mDescriptionView.getViewTreeObserver().removeOnGlobalLayoutListener(
                            mUpdateDescriptionFocusableListener);
                    mUpdateDescriptionFocusableListener = null;

                    // There is more text if it is cut off by the line limit or the last shown
                    // line is ellipsized.
                    boolean hasMoreText = false;
                    // For example 6 lines with a limit of 3 means more text; 2 lines with a limit
                    // of 3 checks the ellipsis count of line index 1; an empty description has
                    // lineCount 0, so lastLine is -1 and no line is checked.
                    int lineCount = mDescriptionView.getLineCount();
                    int maxLines = mDescriptionView.getMaxLines();
                    int lastLine = Math.min(lineCount, maxLines) - 1;
                    if (maxLines < lineCount) {
                        hasMoreText = true;
                    } else if (lastLine >= 0) {
                        hasMoreText = mDescriptionView.getLayout().getEllipsisCount(lastLine) > 0;
                    }
                    // The read-more label is only toggled when its visibility actually changes;
                    // the line limit is then recomputed with false, because the label changes the
                    // limit by one and passing true would register this listener again.
                    if (!hasMoreText) {
                        if (mReadMoreView.getVisibility() == View.VISIBLE) {
                            mReadMoreView.setVisibility(View.GONE);
                            updateDescriptionMaxLinesImmediate(false);
                        }
                    } else {
                        if (mReadMoreView.getVisibility() == View.GONE)  {
                            mReadMoreView.setVisibility(View.VISIBLE);
                            updateDescriptionMaxLinesImmediate(false);
                        }
                    }

                    // Leave the focusability alone while the attribution link is clickable.
                    if (mAttributionTextView.getVisibility() != View.VISIBLE
                            || !mAttributionTextView.isClickable()) {
                        // The container becomes focusable exactly when the read-more label is
                        // showing, and only when the attribution link is not a visible clickable
                        // view.
                        setDescriptionFocusable(mReadMoreView.getVisibility() == View.VISIBLE,
                                entityRow);
                    }
                }
            };
            mDescriptionView.getViewTreeObserver().addOnGlobalLayoutListener(
                    mUpdateDescriptionFocusableListener);
            mDescriptionView.requestLayout();
        }
    }

    /**
     * Changes focusability only once the row's data is fully loaded. Making it focusable also
     * installs a click listener that opens the row in full-page mode (1); turning focusability off
     * leaves any earlier listener in place.
     */
    private void setDescriptionFocusable(boolean isdescriptionFocusable, final EntityRow entityRow) {
        if (entityRow.isDataFullyLoaded()) {
            mDescriptionContainer.setFocusable(isdescriptionFocusable);
            if (isdescriptionFocusable) {
                mDescriptionContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // full page mode
                        displayEntityFullScreenFragment(entityRow, 1);
                    }
                });
            }
        }
    }

    /**
     * Marks the row to retain its foreground image, then hands the same row and mode to a new
     * full-screen fragment. The card and image are registered under the shared-element names that
     * the transition pairs with the fragment's views. mMainUi must already be set by init.
     */
    private void displayEntityFullScreenFragment(EntityRow data, int mode) {
        data.setRetainForegroundImage(true);
        EntityFullScreenFragment fragment = new EntityFullScreenFragment();
        fragment.setMainUi(mMainUi);
        fragment.setData(data);
        fragment.setMode(mode);
        Map<View, String> transitionNamingMap = new HashMap<View, String>();
        transitionNamingMap.put(mEntityCard, "entityCardContainer");
        transitionNamingMap.put(mForegroundImage, "entityCardForegroundImage");

        mMainUi.displayFragment(fragment, true, transitionNamingMap, 2131099649, null);
    }

    private boolean shouldSendAttribution(EntityRow entityRow) {
        SearchResults.AttributionData data = entityRow.getAttribution();
        // allowEmail only counts when both the attribution data and its attribution are present;
        // otherwise no send action is offered.
        return data != null && data.attribution != null ? data.allowEmail : false;
    }

    /**
     * In showtimes mode only the description view is hidden; the attribution view keeps whatever
     * visibility an earlier call gave it. Otherwise the attribution line is shown when it has
     * display text, and the container is made focusable if email is allowed or the read-more label
     * is already visible from an earlier layout check.
     */
    private void updateDescription(final EntityRow entityRow) {
        boolean isdescriptionFocusable = false;

        // In showtimes mode the description is hidden.
        if (mMode == 2) {
            mDescriptionView.setVisibility(View.GONE);
        } else {
            SearchResults.AttributionData attributionData = entityRow.getAttribution();
            if (attributionData != null && attributionData.attribution != null
                    && !TextUtils.isEmpty(attributionData.attribution.displayText)) {
                mAttributionTextView.setVisibility(View.VISIBLE);
                mAttributionTextView.setText(attributionData.attribution.displayText);

                if (attributionData.allowEmail || mReadMoreView.getVisibility() == View.VISIBLE) {
                    isdescriptionFocusable = true;
                }
                setDescriptionFocusable(isdescriptionFocusable, entityRow);
            } else {
                mAttributionTextView.setVisibility(View.GONE);
            }

            // The description is filled independently of the attribution, so an empty description
            // hides its view while the attribution can still show.
            fillTextViewOrSetGone(mDescriptionView, entityRow.getDescription());
        }
    }

    /**
     * Replaces any pending listener with a new pre-draw listener. If the name wraps to two or more
     * lines at a size above the small font, the font and margins shrink and the draw is cancelled
     * so the next pass measures again. Once the name fits, or is already at the small size, the
     * listener removes itself, sets the done flag and applies the description line limit with a
     * focusability check. The shrink happens at most once per pass, and nothing here restores the
     * larger size.
     */
    private void layoutNameView() {
        if (mLayoutNameViewListener != null) {
            mNameView.getViewTreeObserver().removeOnPreDrawListener(mLayoutNameViewListener);
        }
        mLayoutNameViewListener = new ViewTreeObserver.OnPreDrawListener() {
              @Override
              public boolean onPreDraw() {
                  boolean doneLayout = false;
                  if (mNameView.getTextSize() > mNameViewSmallFont &&
                          mNameView.getLineCount() >= 2) {
                      // The layout is not ready yet, so skip a draw pass after setting the
                      // smaller text size and smaller margins.
                      mNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNameViewSmallFont);
                      ViewGroup.MarginLayoutParams params =
                              (ViewGroup.MarginLayoutParams) mNameView.getLayoutParams();
                      params.topMargin = mRes.getDimensionPixelSize(
                              R.dimen.entity_card_name_view_margin_top_small_font);
                      params.bottomMargin = mRes.getDimensionPixelSize(
                              R.dimen.entity_card_name_view_margin_bottom_small_font);

                  } else {
                      // The layout is ready, so we can start computing whether
                      // mDescriptionView is focusable.
                      doneLayout = true;
                      mNameView.getViewTreeObserver().removeOnPreDrawListener(
                  mLayoutNameViewListener);
                      mLayoutNameViewListener = null;
                      mNameViewLayoutDone = true;
                      updateDescriptionMaxLinesImmediate(true);
                  }
                  // Cancels the current draw if we skip it.
                  return doneLayout;
              }
        };
        mNameView.getViewTreeObserver().addOnPreDrawListener(mLayoutNameViewListener);
        mNameView.requestLayout();
    }

    /**
     * In full screen the description is unlimited. In compact mode the limit is 4 lines, or 2 when
     * the name takes two or more lines and the action grid is visible, minus one when the
     * read-more label or attribution is showing; for example a two-line name with actions and an
     * attribution gives 2 - 1 = 1 line. Nothing happens before the name layout is done.
     */
    private void updateDescriptionMaxLinesImmediate(boolean updateDescriptionFocusable) {
        if (isInFullScreenMode()) {
            mDescriptionView.setMaxLines(Integer.MAX_VALUE);
        } else {
            if (mNameViewLayoutDone) {
                int readMoreAdjust = 0;
                if (mReadMoreView.getVisibility() == View.VISIBLE
                        || mAttributionTextView.getVisibility() == View.VISIBLE) {
                    readMoreAdjust = 1;
                }
                int maxLines = 4;
                if (mNameView.getLineCount() >= 2 && mActionList.getVisibility() == View.VISIBLE) {
                    maxLines = 2;
                }
                mDescriptionView.setMaxLines(maxLines - readMoreAdjust);

                // Recompute the focusability after the next layout pass if asked to.
                if (updateDescriptionFocusable) {
                    updateDescriptionFocusable(mEntityRow);
                }
            }
        }
    }

    private void updateAppMetaData(SearchResults.AppMetaData appMetaData) {
        // The panel is shown only when at least one flag is true; the gamepad icon and its label
        // share one flag.
        if (appMetaData != null && (appMetaData.gamepadRequired || appMetaData.inAppPurchases)) {
            mAppMetaDataView.setVisibility(View.VISIBLE);

            View gamepadRequiredIcon = mAppMetaDataView.findViewById(R.id.gamepad);
            View gamepadRequired = mAppMetaDataView.findViewById(R.id.gamepad_label);
            View inAppPurchases = mAppMetaDataView.findViewById(R.id.in_app_purchases_label);

            gamepadRequiredIcon.setVisibility(appMetaData.gamepadRequired ?
                    View.VISIBLE : View.GONE);
            gamepadRequired.setVisibility(appMetaData.gamepadRequired ?
                    View.VISIBLE : View.GONE);
            inAppPurchases.setVisibility(appMetaData.inAppPurchases ?
                    View.VISIBLE : View.GONE);
        } else {
            mAppMetaDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the rating block from knowledge metadata: the first user rating drives the star bar
     * and text, and the first rating of type 2 with both an icon and text drives a logo and an
     * extra score. Mode 1 uses the detail panel's views and every other mode uses the compact
     * wrapper's views.
     */
    private void updateRating(SearchResults.KnowledgePanelMetaData knowledgeMetadata) {
        if (knowledgeMetadata == null) {
            mRatingWrapperView.setVisibility(View.GONE);
            mRatingDetailView.setVisibility(View.GONE);
        } else {
            mRatingWrapperView.setVisibility(View.VISIBLE);
            // Remove subtitle view in rating.
            mSubnameView.setVisibility(View.GONE);
            TextView displayDateView =
                    (TextView) mRatingWrapperView.findViewById(R.id.date_and_edition);
            TextView displayRatingView =
                    (TextView) mRatingWrapperView.findViewById(R.id.content_rating);
            // Both dates give "release - end"; only a release date gives that date; an end date
            // alone gives an empty string, which hides the date view.
            String text = "";
            if (!TextUtils.isEmpty(knowledgeMetadata.releaseDate)
                    && !TextUtils.isEmpty(knowledgeMetadata.endDate)) {
                text = knowledgeMetadata.releaseDate + " - " + knowledgeMetadata.endDate;
            } else if (!TextUtils.isEmpty(knowledgeMetadata.releaseDate)) {
                text = knowledgeMetadata.releaseDate;
            }
            fillTextViewOrSetGone(displayDateView, text);
            fillTextViewOrSetGone(displayRatingView, knowledgeMetadata.contentRating);

            // Without a first user rating the whole rating block is hidden, including the date and
            // content rating filled just above.
            if (knowledgeMetadata.userRating == null || knowledgeMetadata.userRating.length == 0
                    || knowledgeMetadata.userRating[0] == null) {
                mRatingWrapperView.setVisibility(View.GONE);
                mRatingDetailView.setVisibility(View.GONE);
                return;
            }

            SearchResults.UserRating rtRating = null;
            // Only the first element was checked for null above; later elements are read directly.
            for (SearchResults.UserRating rating : knowledgeMetadata.userRating) {
                // rating type 2 is the Rotten Tomatoes rating
                if (rating.userRatingType == 2
                        && !TextUtils.isEmpty(rating.iconUrl)
                        && !TextUtils.isEmpty(rating.ratingText)) {
                    rtRating = rating;
                    break;
                }
            }

            ImageView ratingLogo;
            if (mMode == 1) {
                ratingLogo = (ImageView) mRatingDetailView.findViewById(R.id.rating_logo);
            } else {
                ratingLogo = (ImageView) mRatingWrapperView.findViewById(R.id.rating_logo);
            }
            // The logo stays hidden until its download returns a drawable, so a failed or pending
            // download leaves no stale logo from an earlier row.
            ratingLogo.setVisibility(View.GONE);
            if (rtRating != null) {
                final Context context = ratingLogo.getContext();
                final int height = mRes.getDimensionPixelSize(
                        R.dimen.katniss_rating_logo_height);
                final BitmapWorkerOptions options =
                        new BitmapWorkerOptions.Builder(context)
                                .height(height)
                                .resource(Uri.parse(rtRating.iconUrl))
                                .build();
                ratingLogo.getLayoutParams().height = height;
                if (mRottenTomatoesBitmapCallback != null) {
                    mDrawableDownloader.cancelDownload(mRottenTomatoesBitmapCallback);
                }
                mRottenTomatoesBitmapCallback = new DrawableDownloader.BitmapCallback() {
                    @Override
                    public void onBitmapRetrieved(Drawable drawable) {
                        if (drawable != null) {
                            ratingLogo.setVisibility(View.VISIBLE);
                            // The logo keeps its aspect ratio at the fixed height; for example a
                            // height of 40 and a 100x50 drawable give a ratio of 0.8 and a width
                            // of 80.
                            float ratio = (float) height / drawable.getIntrinsicHeight();
                            ratingLogo.getLayoutParams().width =
                                    (int) (drawable.getIntrinsicWidth() * ratio);
                            ratingLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ratingLogo.setImageDrawable(drawable);
                        }
                    }
                };
                mDrawableDownloader.getBitmap(options, mRottenTomatoesBitmapCallback);
            }

            RatingBar ratingBar;
            TextView ratingText;
            if (mMode == 1) {
                ratingBar = (RatingBar) mRatingDetailView.findViewById(R.id.rating_detail_bar);
            } else {
                ratingBar = (RatingBar) mRatingWrapperView.findViewById(R.id.rating_bar);
            }
            ratingBar.setRating(knowledgeMetadata.userRating[0].fiveStarRating);

            if (mMode == 1) {
                ratingText = (TextView) mRatingDetailView.findViewById(R.id.rating_detail_text);
            } else {
                ratingText = (TextView) mRatingWrapperView.findViewById(R.id.rating_text);
            }
            ratingText.setText(knowledgeMetadata.userRating[0].ratingText);

            View mRatingWrapperRatings = mRatingWrapperView.findViewById(R.id.ratings);
            // In mode 1 the compact ratings group is hidden and the detail panel shows the ratings
            // instead, with its extra-score header, container and footer only when a type-2 rating
            // was found.
            if (mMode == 1) {
                mRatingWrapperRatings.setVisibility(View.GONE);
                mRatingDetailView.setVisibility(View.VISIBLE);

                View header = mRatingDetailView.findViewById(R.id.rt_header);
                View container = mRatingDetailView.findViewById(R.id.rt_container);
                View footer = mRatingDetailView.findViewById(R.id.rt_footer);
                if (rtRating != null) {
                    header.setVisibility(View.VISIBLE);
                    container.setVisibility(View.VISIBLE);
                    footer.setVisibility(View.VISIBLE);

                    TextView rtRatingText = (TextView) container.findViewById(R.id.rt_rating_text);
                    rtRatingText.setText(rtRating.ratingText);
                    RatingScoreBar rtRatingScoreBar = (RatingScoreBar) container.findViewById(
                            R.id.rt_rating_score_bar);
                    rtRatingScoreBar.setBarColor(rtRating.rottenTomatoesBarColor).setRatingScore(
                            rtRating.rottenTomatoesRating);
                } else {
                    header.setVisibility(View.GONE);
                    container.setVisibility(View.GONE);
                    footer.setVisibility(View.GONE);
                }
            } else {
                mRatingDetailView.setVisibility(View.GONE);
                mRatingWrapperRatings.setVisibility(View.VISIBLE);
                TextView rtRatingText =
                        (TextView) mRatingWrapperView.findViewById(R.id.rotten_tomatoes_rating);
                if (rtRating != null) {
                    rtRatingText.setVisibility(View.VISIBLE);
                    rtRatingText.setText(rtRating.ratingText);
                } else {
                    rtRatingText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Null or empty text hides the view without clearing its old text; non-empty text shows the
     * view and sets it.
     */
    private static void fillTextViewOrSetGone(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the row has no image URL, so the view keeps its previous drawable.
     * Otherwise it requests the image at the default height, cancelling any outstanding request
     * first. In the callback, only BitmapDrawable results are used: the view is resized, then the
     * drawable is either shown and stored on the row directly or passed through face detection
     * first.
     */
    private void loadForegroundImage(final EntityRow entityRow) {
        if (TextUtils.isEmpty(entityRow.getForegroundImageUrl())) {
            return;
        }
        final BitmapWorkerOptions options =
                new BitmapWorkerOptions.Builder(mContext)
                        .height(mForegroundImageHeight)
                        .resource(Uri.parse(entityRow.getForegroundImageUrl()))
                        .build();
        if (mForegroundImageBitmapCallback != null) {
            mDrawableDownloader.cancelDownload(mForegroundImageBitmapCallback);
        }
        mForegroundImageBitmapCallback = new DrawableDownloader.BitmapCallback() {
            @Override
            public void onBitmapRetrieved(final Drawable drawable) {
                // Cleared first so the next loadForegroundImage does not try to cancel a request
                // that has already completed.
                mForegroundImageBitmapCallback = null;
                if (drawable instanceof BitmapDrawable) {
                    final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    boolean needFaceDetection = entityRow.needFaceDetection();
                    updateForegroundImageSize(bitmapDrawable.getIntrinsicWidth(),
                            bitmapDrawable.getIntrinsicHeight(), needFaceDetection,
                            entityRow.getAppMetaData() != null);
                    // While detection runs the view still shows its previous drawable; on
                    // completion a circular crop around the detected face is wrapped as a
                    // refcounted drawable, stored on the row and shown, and a refcounted original
                    // has its reference released.
                    if (needFaceDetection) {
                        Bitmap image = bitmapDrawable.getBitmap();
                        FaceDetectorLoaderTask.OnFaceDectectionTaskCompleted
                                mOnFaceDectectionTaskCompleted =
                                        new FaceDetectorLoaderTask.OnFaceDectectionTaskCompleted() {
                                            @Override
                                            public void onTaskCompleted(Bitmap image,
                                                    List<Face> faceList) {
                                                FaceDetectorLoaderTask.FaceLocation faceLocation =
                                                        FaceDetectorLoaderTask.
                                                                getDetectedFaceLocation(
                                                                        image, faceList);
                                                Bitmap resultBitmap =
                                                        ImageUtils.getCroppedCircularBitmap(
                                                                image, faceLocation);
                                                BitmapDrawable faceDrawable =
                                                        mDrawableDownloader.
                                                                getRefcountBitmapDrawableFromBitmap(
                                                                        resultBitmap);
                                                // Replace the image with the cropped face and
                                                // release the reference to the original drawable.
                                                entityRow.setForegroundImage(faceDrawable);
                                                mForegroundImage.setImageDrawable(faceDrawable);
                                                if (drawable instanceof RefcountBitmapDrawable) {
                                                    ((RefcountBitmapDrawable) drawable)
                                                            .getRefcountObject().releaseRef();
                                                }
                                            }
                        };
                        FaceDetectorLoaderTask faceDetectorLoaderTask = new FaceDetectorLoaderTask(
                                view.getContext(), image, mOnFaceDectectionTaskCompleted);
                        faceDetectorLoaderTask.execute();
                    } else {
                        entityRow.setForegroundImage(bitmapDrawable);
                        mForegroundImage.setImageDrawable(bitmapDrawable);
                    }
                }
            }
        };
        mDrawableDownloader.getBitmap(options, mForegroundImageBitmapCallback);
    }

    /**
     * Only mode 2 builds anything; other modes leave the table untouched. The table is cleared and
     * rebuilt with a header before the first theater and a divider before each later one, each
     * theater adding its name, then a category label and a row of times per category. A pre-draw
     * listener then splits rows whose times do not fit.
     */
    public void updateShowtimes(final EntityRow entityRow) {
        // showtimes mode
        if (mMode == 2) {
            List<TheaterShowtimes> TheaterShowtimesList =
                    TheaterShowtimes.getTheaterShowtimesList(entityRow.getShowtimeInfos());
            if (TheaterShowtimesList.size() > 0) {
                mTables.setVisibility(View.VISIBLE);
                mTables.removeAllViews();

                for (int i = 0; i < TheaterShowtimesList.size(); i++) {
                    if (i == 0) {
                        //add header of list.
                        mLayoutInflater.inflate(R.layout.entity_detail_table, mTables, true);
                    } else {
                        //add divider between theaters.
                        mLayoutInflater.inflate(R.layout.entity_full_screen_table_divider,
                                mTables, true);
                    }
                    addRow(TheaterShowtimesList.get(i));
                }

                // The listener cancels draws while processOverFlow still moves views and removes
                // itself on the first pass that moves nothing. For example a row of 10 times where
                // 6 fit becomes rows of 6 and 4, and the next pass checks the new row too.
                mTables.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                boolean needReDraw =
                                        processOverFlow(mTables);
                                if (!needReDraw) {
                                    mTables.getViewTreeObserver().removeOnPreDrawListener(this);
                                }
                                return needReDraw;
                            }
                        }
                );
            }
        }
    }

    // Moves the children that don't fit into a row into a new row below it.
    private boolean processOverFlow(TableLayout table) {
        // Checks each visible, measured TableRow by summing its children's measured widths and
        // finds the first child that pushes the sum past the row width; that child and all after
        // it move into a new row inserted just below. For example with a row width of 500 and
        // children 120 wide the sums are 120, 240, 360, 480, 600, so children from index 4 move.
        boolean needLayout = false;
        for (int i = 0; i < table.getChildCount(); i++) {
            View view = table.getChildAt(i);
            if (view.getVisibility() == View.GONE) {
                continue;
            }
            if (view instanceof TableRow) {
                TableRow row = (TableRow) view;
                int tableRowWidth = row.getMeasuredWidth();
                // A row added earlier in this loop has not been measured yet and reports width 0,
                // so it is skipped here and checked on the next pre-draw pass.
                if (tableRowWidth == 0) {
                    continue;
                }
                int accumulatedWidth = 0;
                int childCount = row.getChildCount();
                boolean overflowed = false;
                int overflowPosition = 0;
                for (int j = 0; j < childCount; j++) {
                    View child = row.getChildAt(j);
                    accumulatedWidth = accumulatedWidth + child.getMeasuredWidth();
                    if (accumulatedWidth > tableRowWidth) {
                        overflowed = true;
                        overflowPosition = j;
                        break;
                    }
                }
                // Overflow at index 0 means a single child wider than the row; it is left in
                // place, since moving it would repeat the split on every pass.
                if (overflowed && overflowPosition > 0) {
                    needLayout = true;
                    TableRow overflowRow = new TableRow(mContext);
                    table.addView(overflowRow, i + 1);
                    boolean first = true;
                    while (row.getChildCount() > overflowPosition) {
                        View remove = row.getChildAt(overflowPosition);
                        row.removeView(remove);
                        if (first) {
                            first = false;
                            // The first moved child loses its padding, matching addRowItem's rule
                            // that a row's first item starts flush.
                            remove.setPaddingRelative(0, 0, 0, 0);
                        }
                        overflowRow.addView(remove);
                    }
                }
            }
        }
        return needLayout;
    }

    /**
     * Adds one theater's name, then for each showtime category a label and a row of times. The
     * number of times per row is capped from the screen width: for example 1920 minus keylines of
     * 200 and 40 leaves 1680, minus a row padding of 40 gives 1640, divided by a spacing of 120
     * gives 13 by integer division. Times beyond the cap are not added, and times that still
     * overflow are moved by processOverFlow.
     */
    private void addRow(TheaterShowtimes theater) {
        TextView name = (TextView) mLayoutInflater.inflate(R.layout.entity_full_screen_text_name,
                mTables, false);
        name.setText(theater.getName());
        mTables.addView(name);

        List<android.util.Pair<String, String[]>> showtimesList =
                theater.getShowtimes();
        for (int i = 0; i < showtimesList.size(); i++) {
            Pair<String, String[]> showTime = showtimesList.get(i);
            TextView category = (TextView) mLayoutInflater.inflate(
                    R.layout.entity_full_screen_text_category, mTables, false);
            category.setText(showTime.first);
            mTables.addView(category);

            TableRow row = (TableRow) mLayoutInflater.inflate(
                    R.layout.entity_full_screen_table_row, mTables, false);
            mTables.addView(row);

            // Show only as many times as fit into the row width.
            DisplayMetrics dm = mRes.getDisplayMetrics();
            int widthPixels = dm.widthPixels;
            widthPixels = widthPixels - mRes.getDimensionPixelSize(R.dimen.keyline_14)
                    - mRes.getDimensionPixelSize(R.dimen.keyline_2_5);
            int maxTimestamp = (widthPixels
                    - mRes.getDimensionPixelSize(R.dimen.katniss_showtime_row_padding))
                    / mRes.getDimensionPixelSize(R.dimen.katniss_padding_item_horizontal_spacing);
            int max = Math.min(maxTimestamp, showTime.second.length);
            for (int j = 0; j < max; j++) {
                String text = showTime.second[j];
                addRowItem(row, text);
            }
        }
    }


    /**
     * The first item in a row gets no padding so each row's times start flush with the row's start
     * edge.
     */
    private void addRowItem(TableRow row, String text) {
        TextView item =
                (TextView) mLayoutInflater.inflate(R.layout.entity_full_screen_table_text, row,
                        false);
        item.setText(text);
        if (row.getChildCount() == 0) {
            item.setPaddingRelative(0, 0, 0, 0);
        }
        row.addView(item);
    }
}
