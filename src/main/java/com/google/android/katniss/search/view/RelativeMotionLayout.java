package com.google.android.katniss.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import unnamed.TranslationPreDrawListener;

/**
 * A subclass of {@link RelativeLayout} that supports motion with {@link
 * #setTranslateY(float)}. The translation data will be stored and applied when the view height
 * is available.
 */
public class RelativeMotionLayout extends RelativeLayout {

  /**
   * A fraction of the view height, not pixels.
   */
  public float translateY = 0f;
  public ViewTreeObserver.OnPreDrawListener preDrawListener = null;

  public RelativeMotionLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RelativeMotionLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public float getTranslateY() {
    return translateY;
  }

  /**
   * Translate the view (expressed as a fraction of the view height).
   */
  public void setTranslateY(float translateY) {
    this.translateY = translateY;

    // Before layout the height is 0, so the fraction is only stored. A single pre-draw listener is
    // registered however many times this is called.
    if (getHeight() == 0) {
      if (preDrawListener == null) {
        preDrawListener = new TranslationPreDrawListener(this);
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
      }
    } else {
      // For example, a height of 400 px and a fraction of 0.25 translate the view by 100 px.
      setTranslationY(getHeight() * translateY);
    }
  }
}
