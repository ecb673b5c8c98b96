/*
 * Stores elapsedRealtime when begin is called; beginTime stays 0 until then.
 */
package unnamed;

import android.os.SystemClock;

/** When the voice search service's setup began. */
public final class StartupTracker {
    public long beginTime;

    public void begin() {
        beginTime = SystemClock.elapsedRealtime();
    }
}
