/*
 * Finishes the enable job from the settings server's answer. On a result it records the Assistant
 * as enabled, sends the ASSISTANT_ENABLED broadcast, and finishes the job last, without a
 * reschedule. On an error it logs and finishes the job with a reschedule, and the enabled flag
 * stays as it was.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.google.android.apps.tvsearch.gcm.GcmRegistrationReceiver;
import com.google.android.apps.tvsearch.setup.EnableAssistantSettingsJobService;

/**
 * Ends the enable job. Once the server has the account enabled, the Assistant counts as enabled
 * on this device and push registration is asked for (ASSISTANT_ENABLED); a failure asks for the
 * job again.
 */
public final class EnableSettingsCallback implements SettingsCallback {
    private final EnableAssistantSettingsJobService job;

    /** The client id is the one the request carries; the server keeps it. */
    public EnableSettingsCallback(EnableAssistantSettingsJobService job, String clientId) {
        this.job = job;
    }

    /**
     * The application context must implement ComponentProvider, and its component must implement
     * GcmComponent; otherwise these casts throw before the job is finished.
     */
    @Override
    public void onResult(AssistantSettingsState state) {
        ((GcmComponent) ((ComponentProvider) job.getApplicationContext()).component())
                .gcmSettings().setAssistantEnabled(true);
        Intent intent = new Intent("com.google.android.apps.tvsearch.gcm.ASSISTANT_ENABLED");
        // Setting the component means the broadcast reaches only GcmRegistrationReceiver.
        intent.setComponent(new ComponentName(job, GcmRegistrationReceiver.class));
        job.sendBroadcast(intent);
        job.jobFinished(job.jobParameters, false);
    }

    @Override
    public void onError(Exception e) {
        Log.w("EnableSettingsCallback", "Enabling the Assistant settings failed", e);
        job.jobFinished(job.jobParameters, true);
    }
}
