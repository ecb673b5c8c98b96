/*
 * A TextView whose drawing can be cut to a rectangle. Callers fill the public clipBounds and set
 * clipEnabled, and each later draw clips the canvas before normal drawing runs.
 */
package com.google.android.apps.gsa.sidekick.shared.training;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClippableTextView extends TextView {
    public final Rect clipBounds;
    public boolean clipEnabled;

    public ClippableTextView(Context context) {
        super(context);
        this.clipBounds = new Rect();
    }

    public ClippableTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.clipBounds = new Rect();
    }

    public ClippableTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.clipBounds = new Rect();
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip is applied before super.draw, so everything the view paints is limited to
        // clipBounds. clipBounds starts as an empty Rect, so enabling the clip without setting
        // bounds leaves nothing visible.
        if (this.clipEnabled) {
            canvas.clipRect(this.clipBounds);
        }
        super.draw(canvas);
    }
}
