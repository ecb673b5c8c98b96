/*
 * An ImageView that also serves as an ActionIcon, built only from a context and XML attributes, as
 * layout inflation does.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ActionIcon;

/** The icon of a suggestion or of its action. */
public class SuggestionIconView extends ImageView implements ActionIcon {
    public SuggestionIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
