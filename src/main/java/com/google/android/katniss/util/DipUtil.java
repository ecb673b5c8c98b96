/*
 * Converts between pixels and density-independent pixels using the display density.
 */
package com.google.android.katniss.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** Information utils */
public final class DipUtil {

  public static float getPxFromDip(DisplayMetrics displayMetrics, float dp) {
    return TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
  }

  public static float getDipFromPx(Context context, float px) {
    // Divides by density, so 48 px at density 2.0 gives 24 dip.
    return px / context.getResources().getDisplayMetrics().density;
  }

  public static float getDipFromResource(Context context, int resId) {
    // getDimension returns pixels, so dividing by density gives the resource's value back in dip.
    return context.getResources().getDimension(resId) /
        context.getResources().getDisplayMetrics().density;
  }
}
