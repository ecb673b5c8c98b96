/*
 * Holds the SearchTextHint styleable array and three indexes into it. Each index is its
 * attribute's position within SEARCH_TEXT_HINT, so the indexes only apply to values obtained with
 * that same array.
 */
package unnamed;

import com.google.android.katniss.R;

/** The SearchTextHint attributes (res/values/attrs_ui.xml). */
public final class StyleableIds {
    private StyleableIds() {}

    public static final int[] SEARCH_TEXT_HINT = R.styleable.SearchTextHint;
    public static final int HINT_STYLE = R.styleable.SearchTextHint_searchHintStyle;
    public static final int TEXT_COLOR = R.styleable.SearchTextHint_searchHintTextColor;
    public static final int SHADOW_COLOR = R.styleable.SearchTextHint_searchHintShadowColor;
}
