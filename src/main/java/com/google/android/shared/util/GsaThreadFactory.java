package com.google.android.shared.util;

import android.os.Process;
import android.text.TextUtils;

import com.google.common.base.Preconditions;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * ThreadFactory that ensures threads are created with a given prefix and process priority.
 */
public final class GsaThreadFactory implements ThreadFactory {
    /**
     * If the number of currently-running threads for this factory exceeds this limit, we won't
     * create more.
     */
    private static final int NUM_RUNNING_THREADS = 30;

    private final String mName;
    /**
     * Atomic so concurrent newThread calls still get distinct "name-N" suffixes.
     */
    private final AtomicLong mCreatedCount = new AtomicLong(0);
    private final AtomicInteger mRunningThreads = new AtomicInteger(0);
    private final Integer mPriority;
    private final boolean mLimitThreads;

    /**
     * Creates a factory with the given name and priority.
     *
     * @param name threads created with this factory will be named "name-N" (N will count up)
     * @param priority will be set as the android.os.Process thread priority of created threads
     * @param limitThreads whether or not threads should be limited
     */
    public GsaThreadFactory(String name, int priority, boolean limitThreads) {
        // Only the default and lower (nicer) process priorities, 0 to 19, are accepted.
        Preconditions.checkArgument(priority >= 0
                        && priority <= 19,
                "Invalid priority: %d", priority);
        Preconditions.checkArgument(!TextUtils.isEmpty(name));
        mName = name;
        mPriority = priority;
        mLimitThreads = limitThreads;
    }

    /**
     * Creates a {@link GsaThreadFactory} that can only have
     * {@code NUM_RUNNING_THREADS} (30) running at any one time.
     */
    public GsaThreadFactory(String name, int priority) {
        this(name, priority, true);
    }

    @Override
    public Thread newThread(Runnable r) {
        // The check uses <=, so one more thread is created while exactly NUM_RUNNING_THREADS are
        // running.
        if (!mLimitThreads || mRunningThreads.get() <= NUM_RUNNING_THREADS) {
            String threadName = mName + "-" + mCreatedCount.getAndIncrement();
            return new Thread(r, threadName) {
                @Override
                public void run() {
                    // Counted when run() starts, not at creation, so created but unstarted threads
                    // don't count toward the limit.
                    mRunningThreads.incrementAndGet();
                    try {
                        // setThreadPriority acts on the calling thread, so it has to run on the
                        // new thread itself.
                        Process.setThreadPriority(mPriority);
                        super.run();
                    } finally {
                        // In finally so the count drops even if the task throws.
                        mRunningThreads.decrementAndGet();
                    }
                }
            };
        } else {
            L.w("GsaThreadFactory", "Not creating another thread for %s because there are already "
                    + "%d", mName, NUM_RUNNING_THREADS);
            // ThreadFactory allows null to reject the request; callers must handle it.
            return null;
        }
    }
}
