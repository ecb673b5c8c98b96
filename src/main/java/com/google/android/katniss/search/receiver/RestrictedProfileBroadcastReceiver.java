/*
 * Caches restricted-profile flags in static fields that other code reads directly. Any broadcast
 * this receiver gets, and any direct call to update, refreshes all three flags together. The flags
 * are read from the user restrictions and from the package manager's enabled state of two fixed
 * packages.
 */
package com.google.android.katniss.search.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.UserManager;

/**
 * Keeps the restricted-profile state that the search request header carries: whether this user
 * is a restricted profile, and whether YouTube and Play Movies are enabled for it. Updated at
 * boot and whenever a package changes.
 */
public class RestrictedProfileBroadcastReceiver extends BroadcastReceiver {
    /**
     * These are volatile because they are written here and read on other threads. They stay false
     * until update first runs.
     */
    public static volatile boolean isRestricted;
    public static volatile boolean isYoutubeEnabled;
    public static volatile boolean isPlayMoviesEnabled;

    @Override
    public void onReceive(Context context, Intent intent) {
        update(context);
    }

    /**
     * Recomputes all three flags from scratch; callers may run it directly, without a broadcast.
     */
    public static void update(Context context) {
        // If no UserManager is available, the user counts as not restricted.
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        // A restricted profile may not change its accounts.
        isRestricted = userManager != null
                && userManager.getUserRestrictions().getBoolean(UserManager.DISALLOW_MODIFY_ACCOUNTS);
        isYoutubeEnabled = isEnabled(context, "com.google.android.youtube.tv");
        isPlayMoviesEnabled = isEnabled(context, "com.google.android.videos");
    }

    /**
     * A package that is not installed counts as disabled, the same as one that is installed but
     * turned off.
     */
    private static boolean isEnabled(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
