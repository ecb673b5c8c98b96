package com.google.android.apps.gsa.sidekick.shared.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.HighlightDrawables;

/**
 * View drawn as a highlight. It carries public autoHide and animating flags and two shared
 * duration values for other code to read.
 */
public class HighlightView extends View {
    public boolean autoHide;
    public boolean animating;
    public static long ANIMATION_DURATION = 300;
    public static long SHORT_ANIMATION_DURATION = 150;

    public HighlightView(Context context) {
        this(context, null);
    }

    public HighlightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here. The default highlight drawable is applied only when no
     * background is already set, for example one given through XML attributes.
     */
    public HighlightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.autoHide = true;
        this.animating = false;
        if (getBackground() == null) {
            setBackgroundResource(HighlightDrawables.highlightBackground);
        }
    }
}
