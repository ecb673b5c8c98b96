/*
 * Hands out a single executor that runs tasks on the main looper, creating it on first use.
 */
package com.google.android.katniss.search.speech.ext;

import android.os.Handler;
import android.os.Looper;

import com.google.android.shared.util.HandlerExecutor;

import java.util.concurrent.Executor;

/**
 * The executor of the main (UI) thread.
 */
public final class MainThreadExecutorManager {
    private static Executor sMainThreadExecutor;

    private MainThreadExecutorManager() {}

    /**
     * The method is synchronized so that concurrent first calls still create only one executor;
     * later calls return that same instance.
     */
    public static synchronized Executor getMainThreadExecutor() {
        if (sMainThreadExecutor == null) {
            sMainThreadExecutor = new HandlerExecutor(new Handler(Looper.getMainLooper()));
        }
        return sMainThreadExecutor;
    }
}
