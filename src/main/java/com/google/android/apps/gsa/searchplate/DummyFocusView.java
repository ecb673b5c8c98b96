/*
 * A view that draws nothing and starts invisible if it was created visible. It rewrites the editor
 * options an input method sees but never opens an input connection, and it measures to its
 * suggested minimum size, bounded by the parent's spec.
 */
package com.google.android.apps.gsa.searchplate;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class DummyFocusView extends View {
    public DummyFocusView(Context context) {
        this(context, null);
    }

    public DummyFocusView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DummyFocusView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (getVisibility() == 0) {
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // Clears one set of IME option bits and sets another; returning null means no text can be
        // committed through this view.
        editorInfo.imeOptions &= -1073742080;
        editorInfo.imeOptions |= 33554435;
        return null;
    }

    @Override
    protected final void onMeasure(int i, int i2) {
        setMeasuredDimension(measureDimension(getSuggestedMinimumWidth(), i), measureDimension(getSuggestedMinimumHeight(), i2));
    }

    /**
     * Worked cases with minimum 40 and spec size 100: AT_MOST (Integer.MIN_VALUE) gives 40,
     * EXACTLY gives 100, and UNSPECIFIED gives 40.
     */
    private static int measureDimension(int i, int i2) {
        int mode = MeasureSpec.getMode(i2);
        int size = MeasureSpec.getSize(i2);
        switch (mode) {
            case Integer.MIN_VALUE:
                return Math.min(i, size);
            case 1073741824:
                return size;
            default:
                return i;
        }
    }
}
