/*
 * Writes each event number to logcat at info level, under the tag EventLog.
 */
package unnamed;

import android.util.Log;

/** Logs the query entry's numbered events. */
public final class EventLog {
    private EventLog() {
    }

    public static void logEvent(int event) {
        Log.i("EventLog", "event " + event);
    }
}
