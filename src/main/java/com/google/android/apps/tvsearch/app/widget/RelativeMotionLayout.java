/*
 * Lets a caller set the layout's vertical offset as a fraction of its own height; for example, 0.5
 * on a 400-pixel-tall layout shifts it down 200 pixels. While the height is still zero the
 * fraction is stored in translateY, and a pre-draw listener is registered so the offset can be
 * applied once layout has happened.
 */
package com.google.android.apps.tvsearch.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import unnamed.DeferredTranslationListener;

// RelativeLayout whose vertical translation is set as a fraction of its own height.
public class RelativeMotionLayout extends RelativeLayout {

    public RelativeMotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeMotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getTranslateY() {
        return translateY;
    }

    public void setTranslateY(float value) {
        translateY = value;
        // A height of zero means the layout has not been measured yet; multiplying now would
        // always give an offset of 0.
        if (getHeight() == 0) {
            // Height is not known yet; defer to a pre-draw listener.
            if (preDrawListener == null) {
                preDrawListener = new DeferredTranslationListener(this);
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
            return;
        }
        setTranslationY(value * getHeight());
    }

    /**
     * Child params are full width and 1 pixel tall, passed through the parent's generator so they
     * come back as RelativeLayout params.
     */
    public final RelativeLayout.LayoutParams createLayoutParams() {
        return (LayoutParams) super.generateLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public float translateY = 0.f;
    /**
     * Non-null once a deferred listener is registered; the null check in setTranslateY keeps
     * repeated calls before layout from adding a second listener.
     */
    public ViewTreeObserver.OnPreDrawListener preDrawListener = null;
}
