/*
 * Creates the named executors used by the speech code; both factories rely on ConcurrentUtils.
 */
package com.google.android.katniss.search.speech.ext.util;

import com.google.android.shared.util.ConcurrentUtils;
import com.google.android.shared.util.GsaThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Named executors of the speech stack.
 */
public final class KatnissConcurrentUtils {
    private KatnissConcurrentUtils() {}

    /**
     * The executor is bounded at threadCount threads, and its threads are named after name and run
     * at default process priority.
     */
    public static ScheduledExecutorService createSafeScheduledExecutorService(int threadCount,
            String name) {
        return ConcurrentUtils.createBoundedSafeExecutor(name, threadCount,
                new GsaThreadFactory(name, android.os.Process.THREAD_PRIORITY_DEFAULT), true,
                false);
    }

    /**
     * Tasks run one at a time, in submission order, on a single named thread.
     */
    public static ExecutorService newSingleThreadExecutor(String name) {
        return ConcurrentUtils.createSafeSingleThreadedExecutor(name, false);
    }
}
