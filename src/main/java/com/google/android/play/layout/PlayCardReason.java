/*
 * Lays out a card's reason row: an optional avatar image starting at x 0, followed by a text view,
 * both centred vertically. A regular or large size mode picks the avatar size and the text's pixel
 * size from dimension resources. The child views are found by id once inflation finishes.
 * setSizeMode reapplies the sizes for the new mode, and setReasonText stores the left inset used
 * when the image is gone. onMeasure gives the text whatever width is left, and onLayout places
 * both children from those measured sizes.
 */
package com.google.android.play.layout;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.play.R;

public class PlayCardReason extends PlaySeparatorLayout {
    public static final int SIZE_MODE_REGULAR = 0;
    public static final int SIZE_MODE_LARGE = 1;
    /**
     * Pixel sizes read once in the constructor. mAvatarSize holds whichever avatar size the
     * current mode selects.
     */
    private final int mAvatarLargeSize;
    private final int mAvatarRegularSize;
    private final int mTextLargeSize;
    private final int mTextRegularSize;
    private TextView mReason;
    private ImageView mReasonImage;
    private int mAvatarSize;
    private int mMode;
    /**
     * Left offset for the text when the image is GONE; it defaults to 0 until setReasonText sets
     * it.
     */
    private int mTextOnlyMarginLeft;

    public PlayCardReason(Context context) {
        this(context, null);
    }

    public PlayCardReason(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        mAvatarRegularSize = res.getDimensionPixelSize(R.dimen.play_card_reason_avatar_size);
        mAvatarLargeSize = res.getDimensionPixelSize(R.dimen.play_card_reason_avatar_large_size);
        mTextRegularSize = res.getDimensionPixelSize(R.dimen.play_reason_regular_size);
        mTextLargeSize = res.getDimensionPixelSize(R.dimen.play_reason_large_size);
        // Only the mode is set here; its sizes are applied in onFinishInflate, because the
        // children do not exist yet.
        mMode = SIZE_MODE_REGULAR;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mReason = (TextView) findViewById(R.id.li_reason);
        mReasonImage = (ImageView) findViewById(R.id.li_thumbnail_reason);
        // This must run after the lookups, since it calls setTextSize on mReason.
        syncWithCurrentSizeMode();
    }

    private void syncWithCurrentSizeMode() {
        mAvatarSize = (mMode == SIZE_MODE_REGULAR) ? mAvatarRegularSize : mAvatarLargeSize;
        // The unit is pixels because the values come from getDimensionPixelSize; the default sp
        // unit would scale them a second time.
        mReason.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            (mMode == SIZE_MODE_REGULAR) ? mTextRegularSize : mTextLargeSize);
    }

    public void setSizeMode(int mode) {
        // Any value other than the two modes throws. Passing the current mode does nothing and
        // triggers no relayout.
        if ((mode == SIZE_MODE_REGULAR) || (mode == SIZE_MODE_LARGE)) {
            if (mMode != mode) {
                mMode = mode;
                syncWithCurrentSizeMode();
                // A new avatar size changes the measured height, so a layout pass is needed, not
                // just a redraw.
                requestLayout();
                invalidate();
            }
        } else {
            throw new IllegalArgumentException("Unsupported size mode: " + mode);
        }
    }

    public ImageView getImageView() {
        return mReasonImage;
    }

    public void setReasonText(CharSequence reasonText, int textOnlyMarginLeft) {
        mReason.setText(reasonText);
        // The inset is only read in onMeasure and onLayout, so it takes effect on the next layout
        // pass.
        mTextOnlyMarginLeft = textOnlyMarginLeft;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = widthSize - getPaddingLeft() - getPaddingRight();
        // Only GONE counts as text-only; an INVISIBLE image is still measured and keeps its room.
        boolean textOnly = mReasonImage.getVisibility() == View.GONE;
        if (textOnly) {
            maxWidth -= mTextOnlyMarginLeft;
        } else {
            MarginLayoutParams lp = (MarginLayoutParams) mReasonImage.getLayoutParams();
            int imageSpec = MeasureSpec.makeMeasureSpec(mAvatarSize, MeasureSpec.EXACTLY);
            mReasonImage.measure(imageSpec, imageSpec);
            // Example: width 400, padding 16 on each side, avatar 48 and right margin 8 leave 400
            // - 32 - 56 = 312 for the text.
            maxWidth -= mAvatarSize + lp.rightMargin;
        }
        // The width is exact, but the height is UNSPECIFIED, so the text can wrap to as many lines
        // as it needs.
        mReason.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
        // mAvatarSize is counted even in text-only mode, so the row is never shorter than the
        // avatar. Example: avatar 48, text 20 and padding 8 + 8 give 64.
        int heightSize = getPaddingTop() + Math.max(mAvatarSize, mReason.getMeasuredHeight()) + getPaddingBottom();
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = getHeight();
        int paddingTop = getPaddingTop();
        int textHeight = mReason.getMeasuredHeight();
        int textWidth = mReason.getMeasuredWidth();
        if (mReasonImage.getVisibility() == View.GONE) {
            // Example: height 64, paddingTop 8 and text 20 give 8 + (64 - 20 - 8) / 2 = 26.
            int top = paddingTop + ((height - textHeight - paddingTop) / 2);
            mReason.layout(mTextOnlyMarginLeft, top, mTextOnlyMarginLeft + textWidth, top + textHeight);
        } else {
            int imageHeight = mReasonImage.getMeasuredHeight();
            int imageWidth = mReasonImage.getMeasuredWidth();
            MarginLayoutParams lp = (MarginLayoutParams) mReasonImage.getLayoutParams();
            int imageRight = imageWidth;
            int textLeft = imageRight + lp.rightMargin;
            // A taller image is centred on its own. Otherwise the image shares the text's top, so
            // it lines up with the first line of the text.
            if (imageHeight > textHeight) {
                int imageTop = paddingTop + ((height - imageHeight - paddingTop) / 2);
                mReasonImage.layout(0, imageTop, imageRight, imageTop + imageHeight);
                int textTop = paddingTop + ((height - textHeight - paddingTop) / 2);
                mReason.layout(textLeft, textTop, textLeft + textWidth, textTop + textHeight);
            } else {
                int top = paddingTop + ((height - textHeight - paddingTop) / 2);
                mReasonImage.layout(0, top, imageRight, top + imageHeight);
                mReason.layout(textLeft, top, textLeft + textWidth, top + textHeight);
            }
        }
    }
}
