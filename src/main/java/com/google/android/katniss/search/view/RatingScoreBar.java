package com.google.android.katniss.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.Colors;
import unnamed.Dimens;

/**
 * A widget that displays rating score as a bar.
 *
 * This bar displays a rating score between 0 and 100. The range is represented by full width of
 * this view.
 */
public class RatingScoreBar extends View {

  /**
   * A single Paint is reused on every draw instead of being allocated in onDraw.
   */
  public final Paint paint = new Paint();
  public final float cornerRadius;
  public final int backgroundColor;

  /**
   * Both default to 0 until set; a barColor of 0 is fully transparent.
   */
  public int ratingScore;
  public int barColor;

  public RatingScoreBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RatingScoreBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    cornerRadius = getResources().getDimensionPixelSize(Dimens.ratingBarCornerRadius);
    backgroundColor = getResources().getColor(Colors.ratingBarBackground);
  }

  /**
   * Expected range is 0 to 100; the value is not clamped here.
   */
  public RatingScoreBar setRatingScore(int ratingScore) {
    this.ratingScore = ratingScore;
    invalidate();
    return this;
  }

  public RatingScoreBar setBarColor(int barColor) {
    this.barColor = barColor;
    invalidate();
    return this;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    float width = getWidth();
    float height = getHeight();

    paint.setStyle(Paint.Style.FILL);
    paint.setColor(backgroundColor);
    canvas.drawRoundRect(
        new RectF(/* left= */ 0, /* top= */ 0, /* right= */ width, /* bottom= */ height),
        cornerRadius,
        cornerRadius,
        paint);

    paint.setColor(barColor);
    // The bar is drawn over the full-width background with the same corner radius. The right edge
    // is computed in float, so there is no integer truncation; for example, a width of 200 px and
    // a score of 45 put it at 90 px.
    canvas.drawRoundRect(
        new RectF(/* left= */ 0, /* top= */ 0, /* right= */ width * ratingScore / 100,
            /* bottom= */ height),
        cornerRadius,
        cornerRadius,
        paint);
  }
}
