/*
 * Runs when the wait for an account times out: it unhooks the job from account changes, then
 * finishes it with a reschedule.
 */
package unnamed;

import com.google.android.apps.tvsearch.setup.EnableAssistantSettingsJobService;

/** Ends the enable job when no account was found in time; the job is asked for again. */
public final class EnableSettingsTimeout implements Runnable {
    private final EnableAssistantSettingsJobService job;

    public EnableSettingsTimeout(EnableAssistantSettingsJobService job) {
        this.job = job;
    }

    @Override
    public void run() {
        // The job is removed first, so an account found later no longer reaches a job that has
        // already finished.
        job.accountManager.listeners.remove(job);
        job.jobFinished(job.jobParameters, true);
    }
}
