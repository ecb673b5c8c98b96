/*
 * A LinearLayout row whose constructors all lead to the four-argument one. That constructor
 * inflates the subclass's getLayoutId layout into this view and then calls init.
 */
package com.google.android.apps.gsa.shared.ui.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/** An entry of the navigation drawer: a row inflated from its layout, then set up by init. */
public abstract class DrawerEntry extends LinearLayout {
    public DrawerEntry(Context context) {
        this(context, null);
    }

    public DrawerEntry(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerEntry(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public DrawerEntry(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        // getLayoutId and init run inside the constructor, before a subclass's own fields are
        // initialized, so they must not rely on those fields.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        init(attrs, defStyle, defStyleRes);
    }

    protected abstract int getLayoutId();

    protected void init(AttributeSet attrs, int defStyle, int defStyleRes) {
    }
}
