/*
 * Waits for the device account manager to report an account, then sends an Assistant setup intent
 * with that account, the client id, a stored consent token and the promo-email choice. onStartJob
 * injects dependencies, starts the account manager, registers this service as listener and arms a
 * timeout on the main-looper handler. onAccountChanged cancels that timeout, unregisters and calls
 * launchAssistantSetup.
 */
package com.google.android.apps.tvsearch.setup;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import unnamed.AccountChangeListener;
import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.AssistantSetupClient;
import unnamed.ClientIds;
import unnamed.DeviceAccountManager;
import unnamed.ProtoBytes;
import unnamed.EnableSettingsCallback;
import unnamed.EnableSettingsTimeout;
import unnamed.SearchSettings;
import unnamed.Logger;

/** Sends the device's account to the Assistant setup service once the account is available. */
public class EnableAssistantSettingsJobService extends JobService implements AccountChangeListener {
  public static final Logger logger = Logger.create("EnableAssistantJob");
  // Milliseconds after which the timeout runnable is run.
  private static final long JOB_TIMEOUT_MS = 3000;

  public final Runnable timeoutRunnable = new EnableSettingsTimeout(this);

  public AssistantSetupClient assistantSetupClient;
  public DeviceAccountManager accountManager;
  public SearchSettings settings;

  public final Handler handler = new Handler(Looper.getMainLooper());

  public JobParameters jobParameters;


  public EnableAssistantSettingsJobService() {
  }

  static JobInfo buildJobInfo(Context context) {
    // Job id 16 needs only some network connection; no latency or other constraint is set.
    return new JobInfo.Builder(
            16,
            new ComponentName(context, EnableAssistantSettingsJobService.class))
        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        .build();
  }

  @Override
  public boolean onStartJob(JobParameters jobParameters) {
    ((AppComponent) ((AppComponentHolder) getApplicationContext())
        .getAppComponent()).inject(this);
    accountManager.start();
    accountManager.addListener(this);

    // If no account change arrives within JOB_TIMEOUT_MS (3000 ms), timeoutRunnable runs on the
    // main thread; onAccountChanged removes it before launching setup.
    handler.postDelayed(timeoutRunnable, JOB_TIMEOUT_MS);
    this.jobParameters = jobParameters;
    // Returning true tells JobScheduler the work continues after this method returns.
    return true;
  }

  public final void launchAssistantSetup() {
    String gcmToken = ClientIds.getClientId();

    EnableSettingsCallback callback = new EnableSettingsCallback(this, gcmToken);
    String consentToken = settings.preferences.getString("udc_consent_token", null);
    // The consent token is kept as Base64 text and decoded to raw bytes; when the preference is
    // absent the consent is passed as null.
    ProtoBytes consent =
        consentToken != null ? ProtoBytes.copyFrom(Base64.decode(consentToken, Base64.DEFAULT)) : null;
    // The promo-email flag has three values: null when the preference was never written, otherwise
    // the stored boolean.
    assistantSetupClient.send(
        AssistantSetupActivity.createIntent(
            consent,
            accountManager.getAccountName(),
            accountManager.getAccountId(),
            gcmToken,
            settings.preferences.contains("promo_emails_opted_in")
                ? Boolean.valueOf(settings.preferences.getBoolean("promo_emails_opted_in", false))
                : null),
        callback,
        EnableAssistantSettingsJobService.class.getSimpleName());
  }

  @Override
  public boolean onStopJob(JobParameters jobParameters) {
    // Returning true asks JobScheduler to reschedule the job if it is stopped early.
    return true;
  }

  @Override
  public void onAccountChanged() {
    handler.removeCallbacks(timeoutRunnable);
    accountManager.listeners.remove(this);
    launchAssistantSetup();
  }
}
