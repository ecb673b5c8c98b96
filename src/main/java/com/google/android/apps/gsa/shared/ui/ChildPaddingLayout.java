/*
 * Computes one horizontal padding value for the first child on every measure pass and applies it
 * to both of the child's sides before the FrameLayout measures its children. The value comes from
 * one of two paths. With useDisplayCenter set, the view centers a content width derived from the
 * display's size. Otherwise it uses PaddingUtils side padding, which type 2 then adjusts by
 * resource dimensions. containerType feeds both paths, so setContainerType asks for a new layout
 * whenever it changes the value.
 */
package com.google.android.apps.gsa.shared.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

import unnamed.ContextUtils;
import unnamed.Deserializer;
import unnamed.PaddingDimens;
import unnamed.PaddingUtils;
import unnamed.ScreenDimens;

/**
 * A container that dynamically applies horizontal padding to its first child.
 */
public class ChildPaddingLayout extends FrameLayout {
  public final Context displayContext;
  /**
   * Defaults to 2, the only type that gets the resource-based padding adjustment in onMeasure.
   */
  public int containerType = 2;

  /**
   * Whether to center based on the display dimensions, instead of the measured width.
   */
  public boolean useDisplayCenter;

  public ChildPaddingLayout(Context context) {
    this(context, null);
  }

  public ChildPaddingLayout(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public ChildPaddingLayout(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    // Every resource and display-metrics lookup in onMeasure goes through this context, not the
    // view's own.
    displayContext = ContextUtils.forDisplay(context);
  }

  public void setContainerType(int containerType) {
    // Once containerType is 3 it is never changed again, and later calls are ignored; only a real
    // change of value triggers requestLayout.
    if (this.containerType == 3) {
      return;
    }
    if (this.containerType != containerType) {
      this.containerType = containerType;
      requestLayout();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int containerWidth;
    // The width spec must be EXACTLY, since its size is used directly as the container width for
    // the padding arithmetic.
    Deserializer.checkArgument(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY);
    if (getChildCount() > 0) {
      int widthPadding;
      containerWidth = MeasureSpec.getSize(widthMeasureSpec);
      if (useDisplayCenter) {
        int max;
        DisplayMetrics displayMetrics = displayContext.getResources().getDisplayMetrics();
        // In landscape the reference width is the shorter side plus an extra landscape dimension;
        // for a 1920x1080 display it is 1080 plus that extra. In portrait it is simply the display
        // width.
        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
          max = displayMetrics.heightPixels + displayContext.getResources().getDimensionPixelSize(
              ScreenDimens.landscapeWidthExtra);
        } else {
          max = displayMetrics.widthPixels;
        }
        // Each side gets half of the width left over after the content width; a 1000 px container
        // with 800 px of content gives 100 px per side.
        widthPadding = (containerWidth
            - PaddingUtils.computeContentWidth(displayContext, max, false, containerType)) / 2;
      } else {
        widthPadding = PaddingUtils.computeSidePadding(displayContext, containerWidth,
            containerType);
        boolean relaxWidthRestriction =
            PaddingUtils.shouldRelaxWidthRestriction(displayContext, containerType);

        // Type 2 only: when relaxed, padding grows by the amount biggerPadding exceeds the
        // adjustment (24 vs 8 adds 16, and nothing is added if it does not exceed it); otherwise
        // the adjustment is subtracted.
        if (containerType == 2) {
          Resources res = displayContext.getResources();
          int widthPaddingAdjustment =
              res.getDimensionPixelSize(PaddingDimens.widthPaddingAdjustment);
          if (relaxWidthRestriction) {
            int biggerPadding = res.getDimensionPixelSize(PaddingDimens.biggerPadding);
            if (biggerPadding > widthPaddingAdjustment) {
              widthPadding += biggerPadding - widthPaddingAdjustment;
            }
          } else {
            widthPadding -= widthPaddingAdjustment;
          }
        }
      }

      View child = getChildAt(0);
      // Padding is reset only when a side differs, and the child's top and bottom padding are
      // carried over unchanged.
      if (widthPadding != child.getPaddingLeft() || (widthPadding != child.getPaddingRight())) {
        child.setPadding(widthPadding, child.getPaddingTop(),
                         widthPadding, child.getPaddingBottom());
      }
    }
    // Runs after the padding update so the children are measured with the new padding.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
    super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
    // Accessibility services see this class's name rather than FrameLayout's.
    accessibilityNodeInfo.setClassName(ChildPaddingLayout.class.getCanonicalName());
  }
}
