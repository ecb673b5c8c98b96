/*
 * Posts tasks to a handler bound to the main looper, so they run on the main thread after at least
 * the given delay.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread after a delay; the tag names the task's sender. */
public final class DelayedExecutor {
    /**
     * Naming the main looper explicitly lets this executor be created on any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void postDelayed(Runnable task, long delayMillis, String tag) {
        handler.postDelayed(task, delayMillis);
    }
}
