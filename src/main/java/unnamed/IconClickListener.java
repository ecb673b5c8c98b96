/*
 * Forwards a click on the icon to the suggestion view, so the suggestion's own click listener
 * handles both.
 */
package unnamed;

import android.view.View;

/** A click on a suggestion's icon counts as a click on the suggestion. */
public final class IconClickListener implements View.OnClickListener {
    private final View suggestion;

    public IconClickListener(View suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public void onClick(View icon) {
        suggestion.performClick();
    }
}
