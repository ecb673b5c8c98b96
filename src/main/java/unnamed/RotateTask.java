/*
 * Runs repeatedly on the hint view's handler and reposts itself after each step. The first run
 * after SHOWING switches the state to ROTATING and shows currentText. Each later run shows a
 * random entry of hints. Rotation stops once the view is hidden, loses its handler or has no
 * hints.
 */
package unnamed;

import android.view.View;

import com.google.android.katniss.search.view.SearchTextHint;

/**
 * Shows a SearchTextHint's text, then, while it stays visible, one of its hints after another at
 * random, each for the display delay.
 */
public final class RotateTask implements Runnable {
    private final SearchTextHint hint;

    public RotateTask(SearchTextHint hint) {
        this.hint = hint;
    }

    @Override
    public void run() {
        // Without this check a hidden view would keep rescheduling itself forever; returning here
        // without reposting ends the loop.
        if (hint.getVisibility() != View.VISIBLE || hint.handler == null) {
            return;
        }
        if (SearchTextHint.getHintState(hint) == HintState.SHOWING) {
            SearchTextHint.setHintState(hint, HintState.ROTATING);
            hint.currentHint = hint.currentText;
            hint.setText(hint.currentText);
        } else if (hint.hints != null && hint.hints.length > 0) {
            hint.hintIndex = hint.random.nextInt(hint.hints.length);
            hint.currentHint = hint.hints[hint.hintIndex];
            hint.setText(hint.currentHint);
        } else {
            // Returning here also skips the repost, so an empty hints array stops rotation for
            // good until something posts this task again.
            return;
        }
        // The next step is scheduled after both delays added together, so one cycle lasts
        // displayDelay plus switchDelay.
        hint.handler.postDelayed(this, SearchTextHint.displayDelay + SearchTextHint.switchDelay);
    }
}
