/*
 * Holds the resource id of the ghost card background colour, which is resolved through Resources.
 */
package unnamed;

import com.google.android.katniss.R;

/** Ghost card colours (res/values/gsa_views.xml). */
public final class GhostCardColors {
    private GhostCardColors() {}

    public static final int ghostCardBackground = R.color.gsa_ghost_card_background;
}
