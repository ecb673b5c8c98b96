package com.google.android.apps.tvsearch.setup;

import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ThreadLocalRandom;

import java.util.concurrent.TimeUnit;

import unnamed.Logger;

/**
 * Schedules {@link FixAssistantSettingsJobService} after a random delay of one to six hours to see
 * if the Google account on the device needs to be updated.
 */
public class FixAssistantSettingsReceiver extends BroadcastReceiver {
  public static final Logger logger = Logger.create("FixAssistantSettingsRvr");

  @Override
  public void onReceive(Context context, Intent intent) {
    JobScheduler scheduler = context.getSystemService(JobScheduler.class);
    // Without a JobScheduler, nothing is scheduled.
    if (scheduler == null) {
      return;
    }
    // The delays are in seconds. Because nextInt excludes its upper bound, the delay runs from
    // 3600 to 21599 seconds.
    int delayMin = 3600;
    int delayMax = 21600;
    long delay = ThreadLocalRandom.current().nextInt(delayMin, delayMax);
    // Job id 17 is reused, so each broadcast replaces a pending job and draws a new delay.
    scheduler.schedule(FixAssistantSettingsJobService.buildJobInfo(context)
        .setMinimumLatency(TimeUnit.SECONDS.toMillis(delay))
        .build());
  }
}
