/*
 * Suggestion row that shows text beside a clickable icon and draws its background with rounded
 * corners only on the edges asked for. Both children are looked up once inflation finishes, and
 * clicks on the icon go to an IconClickListener that is given this view. Icon size and margin are
 * read once, as pixel offsets, from resources when the view is built.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.content.Context;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.Deserializer;
import unnamed.IconClickListener;
import unnamed.SuggestionDimens;
import unnamed.SuggestionIds;
import unnamed.SuggestionView;

public class ImageSuggestionView extends SuggestionView {
    public final int iconMargin;
    public SuggestionIconView iconView;
    public final int iconSize;
    public TextView textView;

    public ImageSuggestionView(Context context) {
        this(context, null);
    }

    public ImageSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.suggestionType = 26;
        this.iconSize = getResources().getDimensionPixelOffset(SuggestionDimens.imageSuggestionIconStartSize);
        this.iconMargin = getResources().getDimensionPixelOffset(SuggestionDimens.suggestionIconStartMargin);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children have to exist in the inflated layout; each lookup passes through
        // Deserializer.checkNotNull before the field is set.
        this.textView = (TextView) Deserializer.checkNotNull((TextView) findViewById(SuggestionIds.textView));
        this.iconView = (SuggestionIconView) Deserializer.checkNotNull((SuggestionIconView) findViewById(SuggestionIds.iconView));
        this.iconView.setOnClickListener(new IconClickListener(this));
    }

    @Override
    protected final Shape buildShape(boolean top, boolean bottom) {
        // A false flag gives square corners on that edge, and with both flags false the shape has
        // no rounding at all.
        float topCornerRadius = top ? this.cornerRadius : 0.0f;
        float bottomCornerRadius = bottom ? this.cornerRadius : 0.0f;
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left. With top
        // true, bottom false and cornerRadius 8 this is {8,8,8,8,0,0,0,0}.
        return new RoundRectShape(new float[]{topCornerRadius, topCornerRadius, topCornerRadius, topCornerRadius, bottomCornerRadius, bottomCornerRadius, bottomCornerRadius, bottomCornerRadius}, null, null);
    }
}
