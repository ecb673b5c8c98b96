package com.google.android.play.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.play.R;

/**
 * PlayTabStrip is a view that handles the drawing of a generic tab layout indicator.
 */
public class PlayTabStrip extends LinearLayout {
    private final int mSelectedUnderlineThickness;
    private final int mFullUnderlineThickness;

    private final Paint mSelectedUnderlinePaint;
    private final Paint mFullUnderlinePaint;

    private final Paint mSideSeparatorPaint;
    private final int mSideSeparatorHeight;

    private float mSelectionOffset;
    private int mIndexForSelection;

    public PlayTabStrip(Context context) {
        this(context, null);
    }

    public PlayTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this, the underline and separators would
        // never be drawn.
        setWillNotDraw(false);

        final Resources res = context.getResources();
        mFullUnderlineThickness = res.getDimensionPixelSize(R.dimen.play_tab_strip_full_underline_height);
        mFullUnderlinePaint = new Paint();
        mFullUnderlinePaint.setColor(res.getColor(R.color.play_tab_strip_bottom));

        mSelectedUnderlineThickness = res.getDimensionPixelSize(R.dimen.play_tab_strip_selected_underline_height);
        // Stays at the default Paint color until setSelectedIndicatorColor is called.
        mSelectedUnderlinePaint = new Paint();

        mSideSeparatorPaint = new Paint();
        mSideSeparatorPaint.setColor(res.getColor(R.color.play_tab_strip_side));
        // The stroke width only affects the separators, because they are drawn with drawLine.
        mSideSeparatorPaint.setStrokeWidth(res.getDimensionPixelSize(R.dimen.hairline_separator_thickness));
        mSideSeparatorHeight = res.getDimensionPixelSize(R.dimen.play_tab_strip_vertical_separator);
    }

    /**
     * Updates the selected indicator color.
     * @param indicatorColor The color of the underline beneath the selected tab.
     */
    public void setSelectedIndicatorColor(int indicatorColor) {
        mSelectedUnderlinePaint.setColor(indicatorColor);
        invalidate();
    }

    /**
     * Set the indicator position based on the parameters.
     *
     * @param position The currently active item.
     * @param positionOffset The fraction position between {@param position} and the item to the right.
     * @param positionOffsetPixels The pixel offset of {@param positionOffset}.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mIndexForSelection = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    void onPageSelected(int position) {
        mIndexForSelection = position;
        // A settled page has no drag fraction, so the indicator snaps to the whole tab.
        mSelectionOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();

        // Thick indicator underneath the selected tab. The selected tab's child can vary in width
        // So the indicator has to follow that.
        if (childCount > 0) {
            // mIndexForSelection must be a valid child index, since getChildAt returns null when
            // it is out of range.
            final View indexView = getChildAt(mIndexForSelection);
            int drawLeft = indexView.getLeft();
            int drawRight = indexView.getRight();

            // When dragging, and it's not the last tab.
            if (mSelectionOffset > 0 && mIndexForSelection < getChildCount() - 1) {
                // get information from next view
                final View nextView = getChildAt(mIndexForSelection + 1);
                final int nextViewLeft = nextView.getLeft();
                final int nextViewRight = nextView.getRight();

                // Interpolate proportionally
                drawLeft = (int) ((nextViewLeft * mSelectionOffset) + (drawLeft * (1f - mSelectionOffset)));
                drawRight = (int) ((nextViewRight * mSelectionOffset) + (drawRight * (1f - mSelectionOffset)));
            }

            // Painted before the full-width underline, which then covers the indicator's bottom
            // rows where they overlap.
            canvas.drawRect(drawLeft, height - mSelectedUnderlineThickness, drawRight, height, mSelectedUnderlinePaint);
        }

        // Thin full-width underline
        canvas.drawRect(0, height - mFullUnderlineThickness, getWidth(), height, mFullUnderlinePaint);

        // Vertical lines, from 1 since left hand side line shouldn't be drawn.
        for (int i = 1; i < childCount; i++) {
            final View child = getChildAt(i);
            final int paddingTop = child.getPaddingTop();
            final int paddingBottom = child.getPaddingBottom();
            // Vertical centre of the padded content, e.g. height 48, paddingTop 8, paddingBottom 0
            // gives 28; a separator height of 16 then spans 20 to 36.
            final int middleTop = (child.getHeight() - paddingTop - paddingBottom) / 2 + paddingTop;
            final int lineTop = middleTop - mSideSeparatorHeight / 2;
            // Drawn on the child's left edge, so it divides tab i-1 from tab i.
            canvas.drawLine(child.getLeft(), lineTop, child.getLeft(), lineTop + mSideSeparatorHeight, mSideSeparatorPaint);
        }
    }
}
