/*
 * Swaps which of the view's two backgrounds shows, either at once or over 500 ms, and sets the
 * label from the request. The running animator is stored on the view so that the next fade can end
 * it first.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.katniss.util.pano.uilib.BackgroundView;
import com.google.android.katniss.util.pano.uilib.CrossFadingBackgroundView;

/**
 * Cross-fades a CrossFadingBackgroundView from the background that shows to the other one, and
 * puts the request's title in the label.
 */
public final class FadeController {
    private static final long FADE_MS = 500;
    private final CrossFadingBackgroundView view;

    public FadeController(CrossFadingBackgroundView view) {
        this.view = view;
    }

    public void fade(FadeRequest request) {
        // Ending the previous fade jumps both backgrounds to its final alpha, so the check below
        // sees a settled state.
        if (view.animator != null) {
            view.animator.end();
        }
        // A counts as showing only when it is visible with an alpha above zero; otherwise B is
        // taken as the one showing. For example, A visible at alpha 1 fades out while B fades in.
        boolean aShows = view.backgroundA.getVisibility() == View.VISIBLE
                && view.backgroundA.getAlpha() > 0f;
        final BackgroundView from = aShows ? view.backgroundA : view.backgroundB;
        final BackgroundView to = aShows ? view.backgroundB : view.backgroundA;
        view.setLabelText(request.title);
        to.setVisibility(View.VISIBLE);
        if (!request.animate) {
            to.setAlpha(1f);
            from.setAlpha(0f);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(FADE_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                to.setAlpha(f);
                // The two alphas always sum to 1: at f = 0.25, to is at 0.25 and from is at 0.75.
                from.setAlpha(1f - f);
            }
        });
        view.animator = animator;
        animator.start();
    }
}
