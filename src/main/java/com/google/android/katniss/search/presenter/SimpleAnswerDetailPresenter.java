/*
 * Presents a "simple answer" row by choosing a layout from the title's measured width and whether
 * an image URL exists, then filling title, subtitle and attribution. The image is loaded into a
 * square view that widens to the bitmap's aspect ratio, up to a cap. createRowViewHolder inflates
 * the root view, and onBindRowViewHolder runs the base row binding before calling init for
 * SimpleAnswerDetailRow items. init rebuilds the content only when a different row object is
 * bound, compared by identity.
 */
package com.google.android.katniss.search.presenter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.leanback.widget.RowPresenter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.katniss.R;
import com.google.android.katniss.data.SimpleAnswerDetailRow;
import com.google.android.katniss.util.CardUtils;
import com.google.android.katniss.util.pano.uilib.DrawableDownloader;

public class SimpleAnswerDetailPresenter extends KatnissCardRowPresenter {
    public class SimpleAnswerDetailViewHolder extends RowPresenter.ViewHolder {
        private ViewGroup mContainer;
        /**
         * Used here only for its Paint, to measure how wide the title would be drawn.
         */
        private TextView mMeasureView;
        /**
         * The last row bound, compared by reference; binding the same object again leaves the
         * views untouched.
         */
        private SimpleAnswerDetailRow mPreviousBindedRow;
        private DrawableDownloader mDownloader;
        private Context mContext;

        public SimpleAnswerDetailViewHolder(View view) {
            super(view);
            mContext = view.getContext();
            mDownloader = DrawableDownloader.getInstance(mContext.getApplicationContext());
            mContainer = (ViewGroup) view.findViewById(R.id.rowview_container);
            mMeasureView = (TextView) view.findViewById(R.id.measure_container);
            mPreviousBindedRow = null;
        }

        public void init(final SimpleAnswerDetailRow row) {
            if(mPreviousBindedRow != row) {
                mPreviousBindedRow = row;
                // Removes the previous content before one of the three layouts is inflated into
                // the container.
                mContainer.removeAllViews();
                mContainer.setClipToOutline(true);

                String title = row.getTitle();
                String subtitle = row.getSubtitle();
                String imageUrl = row.getImageUrl();

                int contentHeightDimension;
                if (TextUtils.isEmpty(subtitle)) {
                    contentHeightDimension = R.dimen.simple_answer_height_title_only;
                } else {
                    contentHeightDimension = R.dimen.simple_answer_height_title_subtitle;
                }
                final int contentHeight =
                        mContext.getResources().getDimensionPixelSize(contentHeightDimension);
                // The image may be at most 1.5 times the content height wide; for example, a 100
                // px content height gives a 150 px limit.
                final int imageViewWidthLimit = (int)(contentHeight * 1.5f);
                final int contentWidth =
                        mContext.getResources().getDimensionPixelSize(R.dimen.simple_answer_width);
                final int textPadding =
                        mContext.getResources().getDimensionPixelSize
                                (R.dimen.simple_answer_text_padding);
                final float titleMeasuredWidth = mMeasureView.getPaint().measureText(title);
                // Example with contentWidth 600 and padding 20: widthAllowed is 560. With a 150 px
                // image limit, a title wider than 410 drops the image, and one wider than 560
                // selects the text-only layout.
                final float widthAllowed = contentWidth - textPadding * 2;
                if (imageUrl != null) {
                    if(titleMeasuredWidth > widthAllowed - imageViewWidthLimit) {
                        imageUrl = null;
                    }
                }

                // The text-only layout keeps its own height, while the image and no-image layouts
                // get contentHeight on rowview_base.
                if(titleMeasuredWidth > widthAllowed) {
                    View.inflate(mContext, R.layout.rowview_simple_answer_text_only, mContainer);
                } else {
                    if(imageUrl != null) {
                        View.inflate(mContext, R.layout.rowview_simple_answer, mContainer);
                    } else {
                        View.inflate(mContext, R.layout.rowview_simple_answer_no_image, mContainer);
                    }
                    mContainer.findViewById(R.id.rowview_base).getLayoutParams().height =
                            contentHeight;
                }

                final ImageView imageView = (ImageView) view.findViewById(
                        R.id.rowview_simple_answer_image);
                TextView titleView = (TextView) view.findViewById(R.id.rowview_simple_answer_title);
                titleView.setText(title);

                TextView subtitleView = (TextView) view.findViewById(
                        R.id.rowview_simple_answer_subtitle);
                // The subtitle view is made visible only when there is a subtitle; otherwise its
                // layout's own visibility stays.
                if(!TextUtils.isEmpty(subtitle)) {
                    subtitleView.setText(row.getSubtitle());
                    subtitleView.setVisibility(View.VISIBLE);
                }

                TextView attributionView = (TextView) view.findViewById(
                        R.id.rowview_simple_answer_attribution);
                attributionView.setText(row.getAttributionString());

                // The inflated layout may not contain an image view.
                if(imageView != null) {
                    // The image view starts as a contentHeight square; the callback below changes
                    // only its width.
                    imageView.getLayoutParams().width = contentHeight;
                    imageView.getLayoutParams().height = contentHeight;
                    CardUtils.loadImage(mContext, mDownloader, imageUrl, imageView,
                            new DrawableDownloader.BitmapCallback() {
                        @Override
                        public void onBitmapRetrieved(Drawable bitmap) {
                            imageView.setImageDrawable(bitmap);
                            if (bitmap instanceof BitmapDrawable) {
                                BitmapDrawable bm = (BitmapDrawable) bitmap;
                                // Multiplies before dividing in integers. For example,
                                // contentHeight 100 with a 400x200 bitmap gives 200, which is then
                                // capped to the 1.5x limit of 150. A drawable that isn't a
                                // BitmapDrawable keeps the square size.
                                int imageViewWidth = contentHeight *
                                        bm.getBitmap().getWidth()/bm.getBitmap().getHeight();
                                if(imageViewWidth > imageViewWidthLimit) {
                                    imageViewWidth = imageViewWidthLimit;
                                }
                                imageView.getLayoutParams().width = imageViewWidth;
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false, so the parent is used only for layout params and the
        // view is not added to it.
        View newView = inflater.inflate(R.layout.rowview_simple_answer_root, parent, false);
        RowPresenter.ViewHolder vh = new SimpleAnswerDetailViewHolder(newView);
        return vh;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder viewHolder, Object item) {
        // The base class binding runs for every item; only SimpleAnswerDetailRow items also get
        // their content built.
        super.onBindRowViewHolder(viewHolder, item);
        if(item instanceof SimpleAnswerDetailRow) {
            SimpleAnswerDetailViewHolder actionViewHolder =
                    (SimpleAnswerDetailViewHolder) viewHolder;
            actionViewHolder.init((SimpleAnswerDetailRow) item);
        }
    }
}
