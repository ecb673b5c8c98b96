/*
 * A LinearLayout that holds an integer position which callers set and read, and whose isShown can
 * be forced to report true through forceShown.
 */
package com.google.android.apps.gsa.shared.ui.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The top navigation bar view. */
public class TopNavBarView extends LinearLayout {
  /**
   * Only stored here; it is written and read through the accessors below.
   */
  public int parentContainerInitialPosition;
  public boolean forceShown;

  public TopNavBarView(Context context) {
    super(context);
  }

  public TopNavBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TopNavBarView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public int getParentContainerInitialPosition() {
    return parentContainerInitialPosition;
  }

  public void setParentContainerInitialPosition(int parentContainerInitialPosition) {
    this.parentContainerInitialPosition = parentContainerInitialPosition;
  }

  @Override
  public boolean isShown() {
    // With forceShown set this returns true even if this view or an ancestor is hidden or
    // detached.
    return forceShown || super.isShown();
  }
}
