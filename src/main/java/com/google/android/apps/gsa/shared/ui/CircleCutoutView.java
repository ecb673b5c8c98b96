/*
 * Draws a cached bitmap holding an oval that fills the view in one color, with a circle of fully
 * transparent pixels cleared at a configured offset. Color, radius and offset are read from XML
 * attributes in the constructor. The bitmap is rebuilt on every change to a nonzero size, and
 * whenever the color is set while the view already has a size. onDraw only copies the cached
 * bitmap, so nothing appears until a first nonzero size has produced one.
 */
package com.google.android.apps.gsa.shared.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CircleCutoutAttrs;

/**
 * A view that draws a filled oval with a transparent circular cutout.
 */
public class CircleCutoutView extends View {
  /**
   * The CLEAR transfer mode makes every pixel it touches fully transparent, which is what punches
   * the hole.
   */
  public Paint clearPaint;
  public Paint bitmapPaint;
  public Bitmap cutoutBitmap;
  /**
   * In pixels. It stays 0 without attributes and becomes -1 when the attribute is unset, and any
   * value of 0 or less skips the cutout.
   */
  public int radius;
  /**
   * Together with offsetY, this gives the circle's center measured from the view's top-left
   * corner.
   */
  public int offsetX;
  public int offsetY;
  public int color;

  public CircleCutoutView(Context context) {
    this(context, null);
  }

  public CircleCutoutView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleCutoutView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    clearPaint = new Paint();
    clearPaint.setColor(getResources().getColor(android.R.color.transparent));
    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    bitmapPaint = new Paint();
    // Outer color used when there are no attributes or the color attribute is absent.
    color = -570490752;

    if (attrs != null) {
      TypedArray attrsArray = getContext().obtainStyledAttributes(attrs,
          CircleCutoutAttrs.styleable, defStyle, 0);
      try {
        color = attrsArray.getColor(CircleCutoutAttrs.outerCircleColor, -570490752);
        radius = attrsArray.getDimensionPixelSize(CircleCutoutAttrs.radius, -1);
        offsetX = attrsArray.getDimensionPixelSize(CircleCutoutAttrs.offsetX, 0);
        offsetY = attrsArray.getDimensionPixelSize(CircleCutoutAttrs.offsetY, 0);
      } finally {
        // Released in finally so the TypedArray is returned even if reading an attribute throws.
        attrsArray.recycle();
      }
    }
  }

  public int getOffsetX() {
    return offsetX;
  }

  public int getOffsetY() {
    return offsetY;
  }

  public int getRadius() {
    return radius;
  }

  public void setOuterCircleColor(int color) {
    this.color = color;
    // Before the first layout the size is zero, so only the color is stored; onSizeChanged later
    // builds the bitmap with it.
    if (getWidth() > 0 && getHeight() > 0) {
      rebuildCutout(getWidth(), getHeight());
      invalidate();
    }
  }

  public int getOuterCircleColor() {
    return color;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // A bitmap needs both sides; at zero size there is nothing to draw.
    if (w > 0 && h > 0) {
      rebuildCutout(w, h);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (cutoutBitmap != null) {
      canvas.drawBitmap(cutoutBitmap, 0, 0, bitmapPaint);
    }
  }

  /**
   * Redraws the cutout bitmap at the given size: an oval in the outer color with a
   * circle of the configured radius cleared at the configured offset.
   */
  private final void rebuildCutout(final int w, final int h) {
    ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
    Paint circlePaint = shapeDrawable.getPaint();
    circlePaint.setColor(color);
    shapeDrawable.setBounds(0, 0, w, h);
    if (cutoutBitmap != null) {
      // The previous bitmap's pixel memory is released before it is replaced.
      cutoutBitmap.recycle();
    }
    // ARGB_8888 keeps an alpha channel, so the cleared circle stays transparent when the bitmap is
    // drawn onto the view.
    cutoutBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Canvas tempBitmapCanvas = new Canvas(cutoutBitmap);
    shapeDrawable.draw(tempBitmapCanvas);
    if (radius > 0) {
      // With radius 40 and offset (50, 50), this clears a disk of radius 40 centered 50 px right
      // of and 50 px below the top-left corner.
      tempBitmapCanvas.drawCircle(offsetX, offsetY, radius, clearPaint);
    }
  }
}
