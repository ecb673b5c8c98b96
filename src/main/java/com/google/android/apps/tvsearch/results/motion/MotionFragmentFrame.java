/*
 * A FrameLayout with only the two constructors used from code and from XML inflation; it adds no
 * behaviour of its own.
 */
package com.google.android.apps.tvsearch.results.motion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame of the results fragment; adding it to a {@link MotionLaunchResultsFrame} animates that. */
public class MotionFragmentFrame extends FrameLayout {
    public MotionFragmentFrame(Context context) {
        super(context);
    }

    public MotionFragmentFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
