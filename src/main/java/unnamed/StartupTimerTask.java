/*
 * Stamps the shared timer's readyTime from its own clock when run. Running it again overwrites the
 * value, so only the last run counts.
 */
package unnamed;

/** Posted after the app's creation: records when the main looper got to it. */
public final class StartupTimerTask implements Runnable {
    private final StartupTimer startupTimer;

    public StartupTimerTask(StartupTimer startupTimer) {
        this.startupTimer = startupTimer;
    }

    @Override
    public void run() {
        startupTimer.readyTime = startupTimer.clock.now();
    }
}
