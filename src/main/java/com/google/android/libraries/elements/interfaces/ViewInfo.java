/*
 * Holds a view's id with its layout and visible rectangles in final fields set by the constructor
 * and returned by the getters; equality and hashing both use all three fields.
 */
package com.google.android.libraries.elements.interfaces;

import android.graphics.Rect;

/**
 * A class that contains the id and the layout and visible {@link Rect}s of a view.
 */
public final class ViewInfo {
  final String viewId;

  final Rect layoutRect;

  final Rect visibleRect;

  @Override
  public boolean equals(Object o) {
    // No object other than a ViewInfo, null included, is ever equal to one.
    if (!(o instanceof ViewInfo)) {
      return false;
    }
    ViewInfo other = (ViewInfo) o;
    return viewId.equals(other.viewId)
        && layoutRect.equals(other.layoutRect)
        && visibleRect.equals(other.visibleRect);
  }

  @Override
  public int hashCode() {
    // Starts at 17 and folds in each field by multiplying by 31, using the fields equals compares,
    // so equal instances hash alike.
    int result = 17;
    result = 31 * result + viewId.hashCode();
    result = 31 * result + layoutRect.hashCode();
    result = 31 * result + visibleRect.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "ViewInfo{viewId=" + viewId + ",layoutRect=" + layoutRect
        + ",visibleRect=" + visibleRect + "}";
  }

  public ViewInfo(String viewId, Rect layoutRect, Rect visibleRect) {
    this.viewId = viewId;
    this.layoutRect = layoutRect;
    this.visibleRect = visibleRect;
  }

  public Rect getLayoutRect() {
    return layoutRect;
  }

  public String getViewId() {
    return viewId;
  }

  public Rect getVisibleRect() {
    return visibleRect;
  }
}
