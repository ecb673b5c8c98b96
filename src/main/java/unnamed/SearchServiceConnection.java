/*
 * Adds listeners to pending search results and runs tasks after a delay on the main looper; one
 * handler, made with the connection, serves every scheduled task.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The app's connection to the search service: callbacks on its results, and delayed tasks. */
public final class SearchServiceConnection {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void addCallback(PendingSearchResult result, PendingResultListener listener) {
        result.addListener(listener);
    }

    public void scheduleDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
