/*
 * Acts only when the launch animation ends: it resets the frame's vertical offset and gives focus
 * to the child view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.apps.tvsearch.results.motion.MotionLaunchResultsFrame;

/** Leaves the results frame at rest, and its fragment frame focused, once the launch motion ends. */
public final class MotionLaunchAnimatorListener extends AnimatorListenerAdapter {
    private final MotionLaunchResultsFrame frame;
    private final View child;

    public MotionLaunchAnimatorListener(MotionLaunchResultsFrame frame, View child) {
        this.frame = frame;
        this.child = child;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Resetting to zero also settles a frame whose animation was cancelled, since Animator
        // calls onAnimationEnd after a cancel too.
        frame.setTranslationY(0f);
        child.requestFocus();
    }
}
