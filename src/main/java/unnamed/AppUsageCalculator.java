/*
 * Holds the context, a single-thread task runner and the latest per-package foreground-time map.
 * The map starts empty and is replaced whole rather than changed in place. Because the field is
 * volatile, a new map written on the runner's thread is seen by readers on other threads.
 */
package unnamed;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Works out how long each app was in the foreground lately. */
public final class AppUsageCalculator {
    /** Runs named background tasks. */
    public static final class TaskRunner {
        /**
         * There is one named worker thread, so submitted tasks run one at a time in the order they
         * were submitted.
         */
        private final ListeningExecutorService executor =
            MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor(
                runnable -> new Thread(runnable, "AppUsageCalculator")));

        public <V> ListenableFuture<V> submit(String name, Callable<V> task) {
            return executor.submit(task);
        }
    }

    /**
     * This is 30 days: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. The L keeps the product in
     * long arithmetic, since it is larger than Integer.MAX_VALUE.
     */
    public static final long USAGE_PERIOD_MILLIS = 30L * 24 * 60 * 60 * 1000;

    public final Context context;
    public final TaskRunner taskRunner = new TaskRunner();
    /** Foreground time in milliseconds by package name; empty until a calculation succeeds. */
    public volatile Map<String, Long> appUsage = Collections.emptyMap();

    public AppUsageCalculator(Context context) {
        this.context = context;
    }
}
