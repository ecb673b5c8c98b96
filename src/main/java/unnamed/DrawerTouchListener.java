/*
 * Returns true for every event, so the view's own onTouchEvent never runs and nothing beneath the
 * drawer gets the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Keeps touches on an open drawer from reaching the content under it. */
public final class DrawerTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
