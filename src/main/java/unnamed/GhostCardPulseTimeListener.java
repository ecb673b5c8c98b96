/*
 * Advances a ghost card's pulse on each TimeAnimator tick. It writes the timing and scroll state
 * into the view, then invalidates the view so it redraws.
 */
package unnamed;

import android.animation.TimeAnimator;

import com.google.android.apps.gsa.sidekick.shared.cards.GhostCardPulseView;

/**
 * Moves a ghost card's pulse: every frame interval the elapsed time advances (wrapping at the
 * cycle) and the gradient scrolls across offsetRange widths per cycle.
 */
public final class GhostCardPulseTimeListener implements TimeAnimator.TimeListener {
    private final GhostCardPulseView view;
    private final int offsetRange;
    private final float timeSlice;

    public GhostCardPulseTimeListener(GhostCardPulseView view, int offsetRange, float timeSlice) {
        this.view = view;
        this.offsetRange = offsetRange;
        this.timeSlice = timeSlice;
    }

    @Override
    public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        // A tick that comes less than frameInterval after the last drawn frame is skipped.
        // lastFrameTime is reset to totalTime, so the spacing is measured from the last draw.
        if (totalTime - view.lastFrameTime < view.frameInterval) {
            return;
        }
        view.lastFrameTime = totalTime;
        // For example, a cycleDuration of 1000 and a timeSlice of 0.1 give a step of 100 per
        // frame, so an elapsed time of 950 wraps to 50.
        view.elapsedTime = (view.elapsedTime + (long) (timeSlice * view.cycleDuration)) % view.cycleDuration;
        // With an elapsed time of 50, an offsetRange of 2 and a width of 300, the offset is
        // 50/1000 × 2 × 300 = 30. The cast gives float division.
        view.scrollOffset = (float) view.elapsedTime / view.cycleDuration * offsetRange * view.width;
        view.invalidate();
    }
}
