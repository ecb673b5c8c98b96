/*
 * Holds the start timestamps that other code writes into the shared INSTANCE. All times come from
 * elapsedRealtime, milliseconds since boot including deep sleep, so differences between fields are
 * durations. Each field stays 0 until set, and interrupted only ever turns true.
 */
package unnamed;

import android.os.SystemClock;

/** Times the app's start: construction, creation, and the first idle main looper after it. */
public final class StartupTimer {
    /** The time source. */
    public interface Clock {
        long now();
    }

    public static final StartupTimer INSTANCE = new StartupTimer();

    public final Clock clock = SystemClock::elapsedRealtime;
    public long constructionTime;
    public long creationTime;
    public long readyTime;
    public boolean interrupted;

    /** A start that opened another screen first is not a clean start. */
    public void markInterrupted() {
        interrupted = true;
    }
}
