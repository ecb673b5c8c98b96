/*
 * A LinearLayout subclass with no behaviour of its own. Each constructor passes its arguments
 * unchanged to the matching LinearLayout constructor, so the class serves only as a distinct view
 * type.
 */
package com.google.android.apps.gsa.sidekick.shared.training;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BinaryGroupQuestionView extends LinearLayout {
    public BinaryGroupQuestionView(Context context) {
        super(context);
    }

    public BinaryGroupQuestionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BinaryGroupQuestionView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
