/*
 * computeSidePadding finds the content width for the container, then splits the space left over
 * equally between the two sides.
 */
package unnamed;

import android.content.Context;

/**
 * Centres content of at most the max content width in a container. Container type 3 is full
 * width, so its content takes the whole width and its width limit is relaxed.
 */
public final class PaddingUtils {
    private PaddingUtils() {}

    public static int computeContentWidth(Context context, int availableWidth, boolean relax, int containerType) {
        if (relax || containerType == 3) {
            return availableWidth;
        }
        // Content is never wider than the max content width dimen. A container narrower than that
        // keeps its own width and gets no side padding.
        return Math.min(availableWidth,
                context.getResources().getDimensionPixelSize(com.google.android.katniss.R.dimen.gsa_max_content_width));
    }

    public static int computeSidePadding(Context context, int containerWidth, int containerType) {
        // Halving uses integer division. For example, a 1920 container with a 1200 max gets
        // (1920-1200)/2 = 360 a side, and a 1921 container also gets 360, with one pixel left
        // over.
        return (containerWidth - computeContentWidth(context, containerWidth,
                shouldRelaxWidthRestriction(context, containerType), containerType)) / 2;
    }

    /**
     * The context is not used; only container type 3 relaxes the width limit.
     */
    public static boolean shouldRelaxWidthRestriction(Context context, int containerType) {
        return containerType == 3;
    }
}
