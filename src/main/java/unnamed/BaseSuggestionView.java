/*
 * A LinearLayout with only the two-argument constructor that XML inflation calls.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A row of the search box's suggestion list. */
public class BaseSuggestionView extends LinearLayout {
    public BaseSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
