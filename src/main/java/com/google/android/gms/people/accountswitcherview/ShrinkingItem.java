package com.google.android.gms.people.accountswitcherview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container for View that has the ability to shrink its vertical dimensions
 * down to 0 with an animation.
 */
public class ShrinkingItem extends FrameLayout {
	public float a = 1.0f;

	public ShrinkingItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShrinkingItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Scale the height of this View, such that it squishes itself up based on the
	 * fraction passed in (0 = close 0 height, 1.0f = 100% of regularly measured height)
	 *
	 * Note the height scaling is not applied until the next call to onMeasure().  This
	 * function calls requestLayout() so this will happen naturally.
	 */
	public void setAnimatedHeightFraction(float fraction) {
		// Nothing clamps fraction, so a value above 1 makes the item taller than measured, and the
		// new height shows only after the next layout pass.
		this.a = fraction;
		requestLayout();
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured at full size first, and only the final height is scaled.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int h1 = getMeasuredHeight();

		// For example, a = 0.5 with a measured 201 gives round(100.5) = 101; at exactly 1 the
		// measured height is used as is.
		final int h = (a != 1.0f)
				? (int) Math.round(a * h1)
				: h1;

		final int w = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(w, h);
	}

}
