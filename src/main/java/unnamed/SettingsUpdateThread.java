/*
 * A named thread that reads whether the push token is registered and passes that to the job's
 * updateServerSetting, which therefore runs on this thread and not on the main one.
 */
package unnamed;

import com.google.android.apps.tvsearch.gcm.GcmRegistrationJobService;

/** Tells the Assistant settings server, off the main thread, whether this device takes pushes. */
public final class SettingsUpdateThread extends Thread {
    private final GcmRegistrationJobService job;

    public SettingsUpdateThread(GcmRegistrationJobService job) {
        super("SettingsUpdateThread");
        this.job = job;
    }

    @Override
    public void run() {
        job.updateServerSetting(job.settings.isTokenRegistered());
    }
}
