package com.google.android.katniss.search.speech.ext;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The executor of the main (UI) thread.
 */
public final class MainThreadExecutorManager {
    private static Executor sMainThreadExecutor;

    private MainThreadExecutorManager() {}

    public static synchronized Executor getMainThreadExecutor() {
        if (sMainThreadExecutor == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            sMainThreadExecutor = new Executor() {
                @Override
                public void execute(Runnable command) {
                    handler.post(command);
                }
            };
        }
        return sMainThreadExecutor;
    }
}
