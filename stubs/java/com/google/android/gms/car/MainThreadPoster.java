package com.google.android.gms.car;

/** Stand-in for the car library's main-thread poster; it is {@link bf#c}. */
public final class MainThreadPoster {
    private MainThreadPoster() {}

    public static void post(Runnable runnable) {
        bf.c(runnable);
    }
}
