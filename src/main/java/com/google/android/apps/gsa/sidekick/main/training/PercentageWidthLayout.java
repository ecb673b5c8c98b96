package com.google.android.apps.gsa.sidekick.main.training;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.Deserializer;
import unnamed.PercentageWidthAttrs;

/**
 * A linear layout whose children have widths based on this layout's width. Each child's
 * width is the current width of this layout multiplied by a given percentage, capped at a maximum
 * pixel constant, if given. Below a minimum layout width, children match the parent's width.
 */
public class PercentageWidthLayout extends LinearLayout implements Runnable {
  public final float childWidthPercent;
  /**
   * Integer.MAX_VALUE by default, which means no cap.
   */
  public final int maxChildWidth;
  public final int minWidth;

  // For initializing params of newly added children.
  public int currentChildWidth;

  public PercentageWidthLayout(Context context) {
    this(context, null);
  }

  public PercentageWidthLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PercentageWidthLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    TypedArray attributes =
        context.obtainStyledAttributes(attrs, PercentageWidthAttrs.styleable, defStyle, 0);
    minWidth = attributes.getDimensionPixelSize(PercentageWidthAttrs.minWidth, 0);
    // A fraction from 0 to 1, not 0 to 100. The default 1 gives children the full width.
    childWidthPercent = attributes.getFloat(PercentageWidthAttrs.childWidthPercent, 1f);
    Deserializer.checkArgument(
        childWidthPercent >= 0f && childWidthPercent <= 1f,
        "childWidthPercent must be between 0 and 1");
    maxChildWidth =
        attributes.getDimensionPixelSize(PercentageWidthAttrs.maxChildWidth, Integer.MAX_VALUE);
    attributes.recycle();
  }

  @Override
  protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
    // Children added without params take the current computed width. Before the first size change
    // it is 0, so they match the parent.
    int width = currentChildWidth > 0 ? currentChildWidth : LayoutParams.MATCH_PARENT;
    return new LayoutParams(width, LayoutParams.WRAP_CONTENT);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // If the current width is at least the minimum, adjust the children's widths.
    int childWidth = LayoutParams.MATCH_PARENT;
    if (w >= minWidth) {
      // The cast truncates. For example, a width of 1000 at 0.8 gives 800, which a 600 px cap
      // lowers to 600. Below minWidth the value stays MATCH_PARENT.
      childWidth = (int) (w * childWidthPercent);
      if (childWidth > maxChildWidth) {
        childWidth = maxChildWidth;
      }
    }

    // If the child width has to be changed (this can happen if the new width is smaller than
    // the minimum width after being bigger), adjust the params of all children.
    if (childWidth != currentChildWidth) {
      // All existing children are overwritten with the same width, discarding any width they set
      // themselves.
      currentChildWidth = childWidth;

      for (int i = 0, childCount = getChildCount(); i < childCount; ++i) {
        getChildAt(i).getLayoutParams().width = currentChildWidth;
      }

      // Request layout (runnable is needed because this is called during layout).
      post(this);
    }
  }

  // Runnable implementation:

  @Override
  public void run() {
    // Runs after the current layout pass, since onSizeChanged is called during layout.
    requestLayout();
  }
}
