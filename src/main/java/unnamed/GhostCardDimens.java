/*
 * Collects the dimension resource ids that lay out a ghost card's six placeholder cut-outs. Each
 * value is an R.dimen id, not a size, so it must be resolved through Resources, for example with
 * getDimensionPixelSize, to get pixels.
 */
package unnamed;

import com.google.android.katniss.R;

/** The cut-outs of a ghost card: where its placeholder icon and text lines go (res/values/gsa_views.xml). */
public final class GhostCardDimens {
    private GhostCardDimens() {}

    public static final int cutoutLeft = R.dimen.gsa_ghost_cutout_left;
    public static final int cutoutLineHeight = R.dimen.gsa_ghost_cutout_line_height;
    public static final int cutout1Top = R.dimen.gsa_ghost_cutout1_top;
    /**
     * The first cut-out has a top and one size value, with no separate width or height.
     */
    public static final int cutout1Size = R.dimen.gsa_ghost_cutout1_size;
    public static final int cutout2Top = R.dimen.gsa_ghost_cutout2_top;
    public static final int cutout2Left = R.dimen.gsa_ghost_cutout2_left;
    public static final int cutout2Width = R.dimen.gsa_ghost_cutout2_width;
    public static final int cutout3Top = R.dimen.gsa_ghost_cutout3_top;
    public static final int cutout3Left = R.dimen.gsa_ghost_cutout3_left;
    public static final int cutout3Width = R.dimen.gsa_ghost_cutout3_width;
    /**
     * Only cut-outs 3 and 4 declare their own height; the others have just a top and a width, or a
     * size.
     */
    public static final int cutout3Height = R.dimen.gsa_ghost_cutout3_height;
    public static final int cutout4Top = R.dimen.gsa_ghost_cutout4_top;
    public static final int cutout4Width = R.dimen.gsa_ghost_cutout4_width;
    public static final int cutout4Height = R.dimen.gsa_ghost_cutout4_height;
    public static final int cutout5Top = R.dimen.gsa_ghost_cutout5_top;
    public static final int cutout5Width = R.dimen.gsa_ghost_cutout5_width;
    public static final int cutout6Top = R.dimen.gsa_ghost_cutout6_top;
    public static final int cutout6Width = R.dimen.gsa_ghost_cutout6_width;
}
