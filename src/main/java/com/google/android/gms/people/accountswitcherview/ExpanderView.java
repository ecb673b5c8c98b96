/*
 * Image button for an expand or collapse control. a(boolean) stores the expanded flag, switches
 * the content description between the two labels loaded from resources, and refreshes the drawable
 * state, which adds the expanded state while the flag is set.
 */
package com.google.android.gms.people.accountswitcherview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.google.android.katniss.R;

/**
 * Implements the expand/collapse icon.
 */
public class ExpanderView extends ImageButton {
    
    public static final int[] a = {
            android.R.attr.state_expanded};

	/**
	 * Label set on the "Collapsed" icon
	 */
	public String c;

	/**
	 * Label set on the "Expanded/Collapse" icon
	 */
	public String d;

	/**
	 * Expanded flag read by onCreateDrawableState; false until a(boolean) is called.
	 */
	public boolean b;

	public ExpanderView(Context context) {
		this(context, null);
	}

	public ExpanderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		a(context);
	}

	public ExpanderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		a(context);
	}

	private final void a(Context context) {
		Resources res = context.getResources();
		c = res.getString(R.string.account_switcher_collapsed);
		d = res.getString(R.string.account_switcher_expanded);
	}

	public final void a(boolean expanded) {
		this.b = expanded;

		setContentDescription(expanded ? d : c);
		// Makes the view rebuild its drawable state through onCreateDrawableState, so the new flag
		// shows.
		refreshDrawableState();
	}

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
	    // Asks for one extra slot so the single state in a fits when merged below.
	    final int[] states = super.onCreateDrawableState(extraSpace + 1);
	    if (b) {
		    mergeDrawableStates(states, a);
	    }
	    return states;
    }
}
