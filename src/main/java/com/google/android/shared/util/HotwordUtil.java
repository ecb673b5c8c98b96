package com.google.android.shared.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Utility methods for hotword support.
 */
public class HotwordUtil {

  /* The permission that allows access to the Preemptible Audio Record.
   * (android.permission.CAPTURE_AUDIO_HOTWORD in the framework.)
   */
  private static final String CAPTURE_AUDIO_HOTWORD_PERMISSION = "android.permission.CAPTURE_AUDIO_HOTWORD";
  private static boolean sHotwordLibraryLoaded = false;

  /**
   * Combines various tests to see if the device can use the framework's
   * Preemptible Audio Source.
   *
   * @param context Any valid Context.
   * @return True if this device can use Preemptible Audio Source.
   */
  public static boolean canUsePreemptibleAudioSource(Context context) {
    // On SDK below 19 the permission lookup is skipped. The permission is checked for the calling
    // app's own package.
    return (Util.SDK_INT >= 19)
        && PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission(
            CAPTURE_AUDIO_HOTWORD_PERMISSION, context.getPackageName());
  }
}
