/*
 * Holds the view ids of an image suggestion's text and icon. iconView names the same id as
 * SuggestionViewIds.icon.
 */
package unnamed;

import com.google.android.katniss.R;

/** Ids of the image suggestion's parts (res/values/gsa_views.xml). */
public final class SuggestionIds {
    private SuggestionIds() {}

    public static final int textView = R.id.gsa_suggestion_text;
    public static final int iconView = R.id.gsa_suggestion_icon;
}
