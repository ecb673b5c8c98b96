package com.google.android.play.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Utility class to interact with the Play infrastructure.
 */
public class PlayUtils {
  private static final String TAG = "PlayUtils";

  private PlayUtils() {
    // no-op
  }

  /**
   * Generates a user agent string of the form
   * "Android/<package name>/<version code>"
   */
  public static String getDefaultUserAgentString(Context context) {
    StringBuilder buffer = new StringBuilder();
    buffer.append("Android/");
    try {
      PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
          0 /* basic info */);
      buffer.append(pi.packageName);
      buffer.append("/");
      buffer.append(pi.versionCode);
    } catch (PackageManager.NameNotFoundException e) {
        // When the package lookup fails, this returns just "Android/" with no package or version
        // rather than throwing.
        Log.wtf(TAG, e.getMessage(), e);
    }
    return buffer.toString();
  }
}
