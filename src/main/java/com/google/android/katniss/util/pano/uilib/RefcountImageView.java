/*
 * An ImageView that releases the resource behind a refcounted drawable when that drawable is
 * replaced through setImageDrawable, searching layer drawables recursively for such drawables. It
 * can also clear its image on detach, which triggers the same release.
 */
package com.google.android.katniss.util.pano.uilib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.RefcountDrawable;

public class RefcountImageView extends ImageView {
  /**
   * When true, detaching from the window clears the image so its refcounted resource is released.
   */
  public boolean clearOnDetach;
  private RectF bounds = new RectF();

  public RefcountImageView(Context paramContext) {
    this(paramContext, null);
  }

  public RefcountImageView(Context paramContext, AttributeSet paramAttributeSet) {
    this(paramContext, paramAttributeSet, 0);
  }

  public RefcountImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
  }

  // Releases the reference held by a refcounted drawable, descending into layer drawables.
  private static void releaseDrawable(Drawable paramDrawable) {
    if ((paramDrawable instanceof RefcountDrawable)) {
      ((RefcountDrawable) paramDrawable).resource.release();
      return;
    }
    if ((paramDrawable instanceof LayerDrawable)) {
      LayerDrawable layerDrawable = (LayerDrawable) paramDrawable;
      int i = layerDrawable.getNumberOfLayers();
      // Each layer is handled recursively, so nested layer drawables are released at any depth.
      for (int j = 0; j < i; j++) {
        releaseDrawable(layerDrawable.getDrawable(j));
      }
    }
  }

  @Override
  public void onDetachedFromWindow() {
    if (this.clearOnDetach) {
      // This goes through the override below, so the current drawable is released.
      setImageDrawable(null);
    }
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(Canvas paramCanvas) {
    super.onDraw(paramCanvas);
  }

  @Override
  public void setImageDrawable(Drawable paramDrawable) {
    Drawable localDrawable = getDrawable();
    super.setImageDrawable(paramDrawable);
    // The release comes after super installs the replacement, so the old drawable is released only
    // once the view no longer shows it.
    releaseDrawable(localDrawable);
  }
}
