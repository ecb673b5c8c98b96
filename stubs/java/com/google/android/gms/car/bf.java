package com.google.android.gms.car;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

/** Stand-in for the car library's helpers: the main thread, the platform's version, trusted callers. */
public final class bf {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private bf() {}

    /** Runs {@code runnable} on the main thread. */
    public static void c(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    /** Whether a virtual display's surface can change (API 20 and later). */
    public static boolean gX() {
        return Build.VERSION.SDK_INT >= 20;
    }

    /** Whether {@code uid} is trusted to drive the projection: this app itself. */
    public static boolean b(Context context, int uid) {
        return uid == Process.myUid();
    }
}
