/*
 * Drawer entry that supplies its own layout through getLayoutId. Once the base initialisation has
 * run, it keeps a reference to the status TextView so callers can set its text directly.
 */
package com.google.android.apps.gsa.shared.ui.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.DrawerViewIds;
import unnamed.DrawerLayouts;

public class DrawerEntryWithStatusText extends DrawerEntry {
    public TextView statusText;

    public DrawerEntryWithStatusText(Context context) {
        super(context);
    }

    public DrawerEntryWithStatusText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerEntryWithStatusText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawerEntryWithStatusText(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected final int getLayoutId() {
        return DrawerLayouts.drawerEntryWithStatusText;
    }

    @Override
    protected final void init(AttributeSet attrs, int defStyle, int defStyleRes) {
        super.init(attrs, defStyle, defStyleRes);
        // The lookup runs after super.init. statusText stays null if no view with that id is in
        // this entry's hierarchy at that point.
        this.statusText = (TextView) findViewById(DrawerViewIds.statusText);
    }
}
