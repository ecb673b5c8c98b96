/*
 * A one-shot pre-draw listener: on the first pre-draw it unregisters itself, clears the layout's
 * reference to it and applies the stored translation again, by which point the layout has given
 * the view its height.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.google.android.apps.tvsearch.app.widget.RelativeMotionLayout;

/** Applies a RelativeMotionLayout's stored translation once it has a height, then goes away. */
public final class DeferredTranslationListener implements ViewTreeObserver.OnPreDrawListener {
    private final RelativeMotionLayout layout;

    public DeferredTranslationListener(RelativeMotionLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first, so a draw pass caused by setTranslateY does not call this listener again.
        layout.getViewTreeObserver().removeOnPreDrawListener(this);
        layout.preDrawListener = null;
        layout.setTranslateY(layout.translateY);
        // Returning true lets the current draw go ahead.
        return true;
    }
}
