/*
 * One callback class serves two jobs, chosen by the constructor that ran: exactly one of
 * registrationJob and fixJob is non-null, and both methods branch on that. A success finishes the
 * job with no retry, and a failure finishes it asking for a retry.
 */
package unnamed;

import android.util.Log;

import com.google.android.apps.tvsearch.gcm.GcmRegistrationJobService;
import com.google.android.apps.tvsearch.setup.FixAssistantSettingsJobService;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Ends a job that updated the Assistant settings. For the push registration job, the server now
 * has the registration; for the fix job, the account (when it was sent) is now verified. A
 * failed update asks for the job again.
 */
public final class SettingsUpdateCallback implements SettingsCallback {
    private final GcmRegistrationJobService registrationJob;
    private final FixAssistantSettingsJobService fixJob;
    /**
     * Only the fix-job constructor can set this; it is always false for the registration job.
     */
    private final boolean accountUpdated;

    public SettingsUpdateCallback(GcmRegistrationJobService job) {
        this.registrationJob = job;
        this.fixJob = null;
        this.accountUpdated = false;
    }

    public SettingsUpdateCallback(FixAssistantSettingsJobService job, boolean accountUpdated) {
        this.registrationJob = null;
        this.fixJob = job;
        this.accountUpdated = accountUpdated;
    }

    @Override
    public void onResult(AssistantSettingsState state) {
        if (registrationJob != null) {
            // The registration job records that the server is updated before it finishes.
            registrationJob.settings.setServerUpdated(true);
            registrationJob.jobFinished(registrationJob.jobParameters, false);
            return;
        }
        if (accountUpdated) {
            // The stored set is copied into a new HashSet because a set returned by getStringSet
            // must not be changed in place; the copy is then written back whole. For example,
            // stored {a} plus account b saves {a, b}, and adding a name that is already there
            // changes nothing.
            Set<String> verified = new HashSet<>(fixJob.settings.preferences
                    .getStringSet("assistant_settings_verified_accounts", Collections.emptySet()));
            verified.add(fixJob.accountManager.getAccountName());
            fixJob.settings.preferences.edit()
                    .putStringSet("assistant_settings_verified_accounts", verified).apply();
        }
        // The job finishes whether or not an account was recorded.
        fixJob.jobFinished(fixJob.jobParameters, false);
    }

    @Override
    public void onError(Exception e) {
        Log.w("SettingsUpdateCallback", "Assistant settings update failed", e);
        if (registrationJob != null) {
            registrationJob.jobFinished(registrationJob.jobParameters, true);
        } else {
            fixJob.jobFinished(fixJob.jobParameters, true);
        }
    }
}
