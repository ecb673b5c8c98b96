/*
 * Lays out a full-screen background made of an image view, a placeholder view and a content view,
 * all looked up by resource id once inflation finishes. onFinishInflate records the display size
 * and hides the placeholder and the content. computeScale then uses that display size, so it must
 * run after inflation.
 */
package com.google.android.katniss.util.pano.uilib;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.PanoUtils;
import unnamed.ResourceIds;

public class BackgroundView extends RelativeLayout {

    /**
     * Both screen fields stay 0 until onFinishInflate runs. Before that, computeScale returns 0
     * for any bitmap.
     */
    private int screenWidth;
    private int screenHeight;
    private Context viewContext;

    public ImageView backgroundImage;
    public View placeholderView;
    public View contentView;
    public BackgroundView selfView;


    public BackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundView(Context context) {
        super(context);
    }

    /**
     * Takes the larger of the width and height ratios, so the scaled bitmap covers the whole
     * screen on both axes. Example: a 1920x1080 screen and a 960x720 bitmap give 2.0 and 1.5, so
     * the result is 2.0. A null bitmap gives 1.
     */
    public final float computeScale(Bitmap bitmap) {
        return bitmap != null
                ? Math.max(
                        (float) screenWidth / (float) bitmap.getWidth(),
                        (float) screenHeight / (float) bitmap.getHeight())
                : 1;
    }

    /**
     * Removes the drawable as well as hiding the view, so the image view no longer references the
     * old bitmap.
     */
    public final void clearBackground() {
        backgroundImage.setVisibility(View.GONE);
        backgroundImage.setImageDrawable(null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewContext = getContext();
        // The returned instance is not kept here.
        PanoUtils.getInstance(viewContext);
        selfView = this;
        DisplayMetrics m = getResources().getDisplayMetrics();
        screenWidth = m.widthPixels;
        screenHeight = m.heightPixels;

        // The layout must contain views with these three ids. If the placeholder or the content is
        // missing, the calls that follow throw.
        backgroundImage = (ImageView) findViewById(ResourceIds.backgroundImage);
        placeholderView = findViewById(ResourceIds.backgroundPlaceholder);
        contentView = findViewById(ResourceIds.backgroundContent);
        placeholderView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        // The content view is made to fill the parent's height whenever it is later shown.
        contentView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
    }

    public final void setTopPadding(int topPadding) {
        // Changes only the top padding and keeps the current left, right and bottom padding.
        setPadding(getPaddingLeft(), topPadding, getPaddingRight(), getPaddingBottom());
    }
}
