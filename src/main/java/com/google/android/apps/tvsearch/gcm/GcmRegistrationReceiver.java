/*
 * Turns broadcasts into a scheduled registration job, with the delay chosen by the intent action:
 * none for registration-needed or assistant-enabled, 10 seconds for the register-soon action, and
 * a random delay of 1 to 6 hours for any other action. Nothing is scheduled once the token is
 * registered and the server has been updated.
 */
package com.google.android.apps.tvsearch.gcm;

import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ThreadLocalRandom;

import unnamed.ComponentProvider;
import unnamed.GcmComponent;
import unnamed.GcmSettings;
import unnamed.Logger;

public class GcmRegistrationReceiver extends BroadcastReceiver {
    public static final Logger logger = Logger.create("GcmRegistrationReceiver");

    public GcmSettings settings;
    public JobScheduler jobScheduler;

    @Override
    public final void onReceive(Context context, Intent intent) {
        ((GcmComponent) ((ComponentProvider) context.getApplicationContext())
                .component()).inject(this);

        // The scheduler is fetched on each broadcast before the early return, and scheduleJob
        // relies on it being set.
        jobScheduler = context.getSystemService(JobScheduler.class);

        // Nothing to schedule when both flags are already set.
        if (settings.isTokenRegistered() && settings.isServerUpdated()) {
            return;
        }

        if (intent.getAction().equals("com.google.android.apps.tvsearch.gcm.REGISTRATION_NEEDED")
            || intent.getAction().equals("com.google.android.apps.tvsearch.gcm.ASSISTANT_ENABLED")) {
            scheduleJob(context, 0);
            return;
        }

        if (intent.getAction().equals("com.google.android.apps.tvsearch.gcm.REGISTER_GCM_SOON_ACTION")) {
            scheduleJob(context, 10L);
            return;
        }

        // Pick a random delay between 1 hr and 6 hr.
        scheduleJob(context, ThreadLocalRandom.current().nextInt(3600, 21600));
    }

    /**
     * All jobs share one id, so a new call replaces a pending registration job instead of adding
     * another.
     */
    protected final void scheduleJob(Context context, long secondsFromNow) {
        jobScheduler.schedule(GcmRegistrationJobService.buildJobInfo(secondsFromNow, context));
    }
}
