/*
 * Lets an external TouchInterceptor decide, on each touch event, whether this frame layout takes
 * the gesture away from its children. Without an interceptor it behaves like a plain FrameLayout.
 */
package com.google.android.apps.gsa.shared.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.TouchInterceptor;

/**
 * A {@link FrameLayout} that has a {@link TouchInterceptor} interface used to intercept
 * {@link MotionEvent}s.
 */
public class TouchInterceptingFrameLayout extends FrameLayout {
  public TouchInterceptor interceptor;

  public TouchInterceptingFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public TouchInterceptingFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TouchInterceptingFrameLayout(Context context) {
    super(context);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Returning true sends this event and the rest of the gesture to this view's own onTouchEvent;
    // the interceptor is not given the event.
    if (interceptor != null && interceptor.shouldIntercept()) {
      return true;
    }
    return super.onInterceptTouchEvent(ev);
  }
}
