/*
 * Plain View whose only addition is a public showBackground flag, which starts true and can be
 * changed by other code.
 */
package com.google.android.apps.gsa.shared.ui.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HeaderBackgroundView extends View {
    public boolean showBackground;

    public HeaderBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.showBackground = true;
    }
}
