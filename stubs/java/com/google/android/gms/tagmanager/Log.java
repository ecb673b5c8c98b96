package com.google.android.gms.tagmanager;

/** Stand-in for the tag manager's log, under one tag. */
final class Log {
    private static final String TAG = "GoogleTagManager";

    private Log() {}

    static void v(String message) {
        android.util.Log.v(TAG, message);
    }

    static void e(String message) {
        android.util.Log.e(TAG, message);
    }
}
