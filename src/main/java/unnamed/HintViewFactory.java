/*
 * Builds a new single-line TextView each time the switcher asks, styled from the owning
 * SearchTextHint.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.android.katniss.search.view.SearchTextHint;

/** Makes the text views of a SearchTextHint in its hint style and colours. */
public final class HintViewFactory implements ViewSwitcher.ViewFactory {
    private final SearchTextHint hint;

    public HintViewFactory(SearchTextHint hint) {
        this.hint = hint;
    }

    @Override
    public View makeView() {
        TextView view = new TextView(hint.context);
        view.setTextAppearance(hint.hintStyle);
        // Colour, shadow and size override the style only when their has-flags are set; otherwise
        // the text appearance's values stay.
        if (hint.hasTextColor) {
            view.setTextColor(hint.textColor);
        }
        if (hint.hasShadowColor) {
            // The shadow has radius 2, no horizontal offset and a 1-pixel downward offset.
            view.setShadowLayer(2f, 0f, 1f, hint.shadowColor);
        }
        if (hint.hasTextSize) {
            // The one-argument setTextSize takes the size in scaled pixels.
            view.setTextSize(hint.textSize);
        }
        view.setSingleLine();
        return view;
    }
}
