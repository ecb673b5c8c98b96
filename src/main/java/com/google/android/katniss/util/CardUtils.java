package com.google.android.katniss.util;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.katniss.util.pano.uilib.BitmapWorkerOptions;
import com.google.android.katniss.util.pano.uilib.DrawableDownloader;

/**
 * Utility class for common functionalities cards.
 */
public class CardUtils {

  /**
   * A six-digit color string parses as fully opaque.
   */
  public static final int CARD_DEFAULT_BACKGROUND_COLOR = Color.parseColor("#2D2D2D");

  /**
   * Load an image into a given image view.
   *
   * @param context Application context
   * @param bitmapDownloader DrawableDownloader
   * @param uriString Uri for the image
   * @param imageView ImageView for the image to go
   * @param callback If there is a callback
   */
  public static void loadImage(Context context, DrawableDownloader bitmapDownloader,
      String uriString, ImageView imageView, DrawableDownloader.BitmapCallback callback) {
    if (imageView == null) {
      Log.w("CardUtils", "cannot load image to null ImageView");
      return;
    }
    BitmapWorkerOptions.Builder optionBuilder = new BitmapWorkerOptions.Builder(context);

    // Only positive sizes are passed on; MATCH_PARENT and WRAP_CONTENT are negative and leave the
    // size unset in the options.
    if (imageView.getLayoutParams() != null) {
      if (imageView.getLayoutParams().height > 0) {
        optionBuilder.height(imageView.getLayoutParams().height);
      }
      if (imageView.getLayoutParams().width > 0) {
        optionBuilder.width(imageView.getLayoutParams().width);
      }
    }
    Uri imageUri = Uri.parse(uriString);
    optionBuilder.resource(imageUri);
    // With a callback the bitmap goes to the callback and the view is not set here; otherwise the
    // downloader loads straight into the view.
    if (callback != null) {
      bitmapDownloader.getBitmap(optionBuilder.build(), callback);
    } else {
      bitmapDownloader.loadBitmap(optionBuilder.build(), imageView);
    }
  }

  /**
   * Util method for replace the alpha given in the rgb color.
   *
   * @param alpha Alpha value 0-255
   * @param rgb RGB value 0x00FFFFFF
   * @return The new color
   */
  public static int replaceAlpha(int alpha, int rgb) {
    // alpha moves into the top byte and the old alpha is dropped, e.g. replaceAlpha(0x80,
    // 0xFF2D2D2D) gives 0x802D2D2D.
    return alpha << 24 | (rgb & 0x00FFFFFF);
  }

  /**
   * Default interpolator.
   *
   * @return Default interpolator
   */
  public static TimeInterpolator getDefaultInterpolator() {
    return BakedBezierInterpolator.getInstance(0);
  }

  public static TimeInterpolator getBakedBezierInterpolator(int resId) {
    return BakedBezierInterpolator.getInstance(resId);
  }

}
