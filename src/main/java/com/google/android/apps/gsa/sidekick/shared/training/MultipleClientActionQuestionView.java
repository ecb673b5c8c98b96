/*
 * A LinearLayout that fills itself from the multipleClientActionQuestion layout during
 * construction. It keeps the inflater obtained from its own context in a public field.
 */
package com.google.android.apps.gsa.sidekick.shared.training;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import unnamed.TrainingLayouts;

public class MultipleClientActionQuestionView extends LinearLayout {
    public LayoutInflater layoutInflater;

    public MultipleClientActionQuestionView(Context context) {
        // Delegates with null attributes, so both constructors inflate the same content.
        this(context, null);
    }

    public MultipleClientActionQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.layoutInflater = LayoutInflater.from(getContext());
        // Passing this view as the root attaches the inflated views directly as its children.
        this.layoutInflater.inflate(TrainingLayouts.multipleClientActionQuestion, this);
    }
}
