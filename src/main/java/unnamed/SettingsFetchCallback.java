/*
 * Hands a fetched settings state to the fix job, which then applies it. On failure it detaches the
 * job from the account manager and finishes the job with a reschedule.
 */
package unnamed;

import android.util.Log;

import com.google.android.apps.tvsearch.setup.FixAssistantSettingsJobService;

/** Gives the fix job the Assistant settings that the server holds; a failed fetch asks for the job again. */
public final class SettingsFetchCallback implements SettingsCallback {
    private final FixAssistantSettingsJobService job;

    public SettingsFetchCallback(FixAssistantSettingsJobService job) {
        this.job = job;
    }

    @Override
    public void onResult(AssistantSettingsState state) {
        job.settingsState = state;
        job.fixAssistantSettings();
    }

    @Override
    public void onError(Exception e) {
        Log.w("SettingsFetchCallback", "Assistant settings fetch failed", e);
        // The job is removed before it finishes, so a finished job gets no more account callbacks;
        // true asks the scheduler to run it again.
        job.accountManager.listeners.remove(job);
        job.jobFinished(job.jobParameters, true);
    }
}
