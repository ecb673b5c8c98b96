/*
 * A RelativeLayout that lets its children fill in accessibility events as usual, then empties the
 * event's text list. The event still goes out, but with no text gathered from the descendants.
 */
package com.google.android.play.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RelativeLayout;

public class AccessibleRelativeLayout extends RelativeLayout {
    public AccessibleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AccessibleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccessibleRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // The super call runs first so that its boolean result is kept and returned unchanged even
        // though the text it added is then discarded.
        boolean filled = super.dispatchPopulateAccessibilityEvent(event);
        // Drop the text collected from the children.
        event.getText().clear();
        return filled;
    }
}
