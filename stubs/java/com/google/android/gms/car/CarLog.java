package com.google.android.gms.car;

import android.util.Log;

/** Stand-in for the car library's log switch: the platform's per-tag log level. */
public final class CarLog {
    private CarLog() {}

    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }
}
