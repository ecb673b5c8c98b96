/*
 * Holds an activity's launch intent, display label and ActivityInfo; each call reads the package
 * name from the ActivityInfo.
 */
package com.google.android.katniss.data;

import android.content.Intent;
import android.content.pm.ActivityInfo;

/** An installed activity that can handle an intent: its launch intent and its app's label. */
public class App {
    private final Intent mLaunchIntent;
    private final String mLabel;
    private final ActivityInfo mActivityInfo;

    public App(Intent launchIntent, String label, ActivityInfo activityInfo) {
        mLaunchIntent = launchIntent;
        mLabel = label;
        mActivityInfo = activityInfo;
    }

    public Intent getLaunchIntent() {
        return mLaunchIntent;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getPackageName() {
        // Throws NullPointerException if the App was built with a null ActivityInfo.
        return mActivityInfo.packageName;
    }
}
