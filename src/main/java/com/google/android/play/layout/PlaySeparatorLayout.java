/*
 * Abstract ViewGroup that only passes the context and attributes on to its parent; subclasses do
 * their own measuring and layout.
 */
package com.google.android.play.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/** The Play library's base of card rows, such as PlayCardReason, which measure and lay out their own children. */
public abstract class PlaySeparatorLayout extends ViewGroup {
    public PlaySeparatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
