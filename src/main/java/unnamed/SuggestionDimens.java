/*
 * Holds two R.dimen ids for suggestion icons, for layout code to resolve into sizes and margins.
 */
package unnamed;

import com.google.android.katniss.R;

/** Suggestion dimens (res/values/gsa_views.xml). */
public final class SuggestionDimens {
    private SuggestionDimens() {}

    public static final int imageSuggestionIconStartSize = R.dimen.gsa_image_suggestion_icon_size;
    public static final int suggestionIconStartMargin = R.dimen.gsa_suggestion_icon_margin;
}
