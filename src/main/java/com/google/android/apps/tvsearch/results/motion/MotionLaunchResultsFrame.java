package com.google.android.apps.tvsearch.results.motion;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import unnamed.MotionIntegers;
import unnamed.MotionInterpolators;
import unnamed.MotionLaunchAnimatorListener;

/**
 * A container for the search results fragment that animates itself into place when a
 * {@link MotionFragmentFrame} is first added to it.
 */
public class MotionLaunchResultsFrame extends FrameLayout {
  private static final int STATE_INVALID = -1;
  private static final int STATE_WAITING_FOR_FRAGMENT_FRAME = 0;
  private static final int STATE_ANIMATING = 1;

  public float initialTranslationY;

  /**
   * Starts as STATE_INVALID, so nothing animates until a caller sets
   * STATE_WAITING_FOR_FRAGMENT_FRAME; switching to STATE_ANIMATING means only the first
   * MotionFragmentFrame added starts the animation.
   */
  public int animationState = STATE_INVALID;

  public MotionLaunchResultsFrame(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void onViewAdded(View child) {
    super.onViewAdded(child);

    // The animation starts as soon as the fragment frame is added.
    if (animationState == STATE_WAITING_FOR_FRAGMENT_FRAME
        && child instanceof MotionFragmentFrame) {
      animationState = STATE_ANIMATING;

      // Move the results container to its initial offset and animate it back to 0.
      ObjectAnimator animation = ObjectAnimator.ofFloat(
          this, "translationY", initialTranslationY, 0);
      animation.setDuration(getResources().getInteger(MotionIntegers.DURATION));
      animation.setInterpolator(
          AnimationUtils.loadInterpolator(getContext(), MotionInterpolators.INTERPOLATOR));
      animation.addListener(new MotionLaunchAnimatorListener(this, child));

      // The start offset is applied before start() so the frame never appears at its resting
      // position first.
      setTranslationY(initialTranslationY);
      // The height change only takes effect through the requestLayout() call below.
      getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
      requestLayout();
      animation.start();
    }
  }

}
