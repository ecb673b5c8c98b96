/*
 * Passes every Animator call on to the wrapped ValueAnimator, so the transition framework drives
 * the crop through this wrapper while timing and listeners live on the inner animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/** The animator that CircularCrop hands to the transition framework; it runs the crop animator. */
public final class CropAnimator extends Animator {
    private final ValueAnimator animator;

    public CropAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public void end() {
        animator.end();
    }

    @Override
    public long getStartDelay() {
        return animator.getStartDelay();
    }

    @Override
    public void setStartDelay(long startDelay) {
        animator.setStartDelay(startDelay);
    }

    /**
     * Returns the wrapper, not the inner animator, so chained calls stay on the wrapper.
     */
    @Override
    public Animator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    @Override
    public long getDuration() {
        return animator.getDuration();
    }

    @Override
    public void setInterpolator(TimeInterpolator value) {
        animator.setInterpolator(value);
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    /**
     * Listeners are added to the inner animator, so their callbacks receive the inner
     * ValueAnimator as the animation, not this wrapper.
     */
    @Override
    public void addListener(AnimatorListener listener) {
        animator.addListener(listener);
    }

    @Override
    public void removeListener(AnimatorListener listener) {
        animator.removeListener(listener);
    }
}
