/*
 * A base for suggestion rows. Each subclass supplies the background shape by telling it which
 * corners to round. The corner radius is read from resources in the constructor, before inflation
 * ends. The background is only set in onFinishInflate, so a row that is never inflated from XML
 * gets no background from here.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;

import com.google.android.katniss.R;

/**
 * A suggestion row of one type, on a background whose shape the row builds: a lone row has
 * rounded top and bottom corners.
 */
public abstract class SuggestionView extends BaseSuggestionView {
    /**
     * Set by other code; stays 0 until then.
     */
    public int suggestionType;
    public final float cornerRadius;

    public SuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read here so that buildShape, which onFinishInflate calls later, already has the radius.
        cornerRadius = getResources().getDimension(R.dimen.gsa_suggestion_corner_radius);
    }

    protected abstract Shape buildShape(boolean top, boolean bottom);

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both flags are true, so the shape rounds top and bottom as for a lone row.
        ShapeDrawable background = new ShapeDrawable(buildShape(true, true));
        background.getPaint().setColor(getContext().getColor(R.color.gsa_suggestion_background));
        setBackground(background);
    }
}
