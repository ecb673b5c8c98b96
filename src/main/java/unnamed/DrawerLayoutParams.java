/*
 * Fills the parent in both directions and docks at the start edge, which is the right side in
 * right-to-left layouts.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

/** The layout of a drawer: full height at the start edge. */
public final class DrawerLayoutParams extends DrawerLayout.LayoutParams {
    public DrawerLayoutParams(byte unused) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START);
    }
}
