/*
 * Copies the resource ids of the suggestion views' parts into constants under short names for code
 * in this package.
 */
package unnamed;

import com.google.android.katniss.R;

/** Ids of the suggestion views' parts (res/values/gsa_views.xml). */
public final class SuggestionViewIds {
    private SuggestionViewIds() {}

    /**
     * Each constant equals its generated id, so findViewById(SuggestionViewIds.title) and
     * findViewById(R.id.gsa_suggestion_title) return the same view.
     */
    public static final int title = R.id.gsa_suggestion_title;
    public static final int subtitle = R.id.gsa_suggestion_subtitle;
    public static final int actionIcon = R.id.gsa_suggestion_action_icon;
    public static final int content = R.id.gsa_suggestion_content;
    public static final int stub = R.id.gsa_suggestion_stub;
    public static final int actions = R.id.gsa_suggestion_actions;
    public static final int leadingImage = R.id.gsa_suggestion_leading_image;
    public static final int trailingImage = R.id.gsa_suggestion_trailing_image;
    public static final int transitionContainer = R.id.gsa_suggestion_transition_container;
    public static final int icon = R.id.gsa_suggestion_icon;
}
