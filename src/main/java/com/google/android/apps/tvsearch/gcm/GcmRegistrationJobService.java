/*
 * Runs as a scheduled job that registers the device for GCM and then reports the registration to
 * the server. onStartJob injects dependencies and finishes at once, without rescheduling, when the
 * assistant is disabled or UDC permission is not granted; otherwise it starts registration and
 * registers itself as a listener. onRegistrationComplete removes that listener and starts a
 * SettingsUpdateThread built from this service. updateServerSetting builds an
 * UpdateSettingsRequest for an ANDROID_TV client that carries the registration flag, and sends it
 * with a SettingsUpdateCallback built from this service.
 */
package com.google.android.apps.tvsearch.gcm;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import java.util.concurrent.TimeUnit;

import unnamed.AssistantSetupClient;
import unnamed.ClientSettings;
import unnamed.ClientSettingsBuilder;
import unnamed.ClientType;
import unnamed.ComponentProvider;
import unnamed.GcmComponent;
import unnamed.GcmRegistrationManager;
import unnamed.GcmSettings;
import unnamed.GcmStateObserver;
import unnamed.GcmTokenStore;
import unnamed.RegistrationListener;
import unnamed.SettingsUpdateBuilder;
import unnamed.SettingsUpdateCallback;
import unnamed.SettingsUpdateThread;
import unnamed.Logger;
import unnamed.UdcPermissionState;
import unnamed.UpdateSettingsRequest;
import unnamed.UpdateSettingsRequestBuilder;

// Job service that performs GCM registration.
public class GcmRegistrationJobService extends JobService
              implements RegistrationListener {
    public static final Logger logger = Logger.create("GcmRegistrationJob");

    public Context appContext;

    public JobParameters jobParameters;

    public GcmRegistrationManager registrationManager;
    public GcmSettings settings;
    public GcmTokenStore tokenStore;
    public GcmStateObserver stateObserver;
    public AssistantSetupClient registrationClient;

    @Override
    public final boolean onStartJob(JobParameters params) {
        appContext = getApplicationContext();
        ((GcmComponent) ((ComponentProvider) appContext).component())
                .inject(this);

        jobParameters = params;

        // Both early exits call jobFinished with reschedule set to false and still return true, so
        // the job ends without a retry.
        if (!settings.isAssistantEnabled()) {
            jobFinished(jobParameters, false);
            return true;
        }

        if (!settings.getUdcPermissionStatus().equals(UdcPermissionState.UDC_PERMISSION_GRANTED)) {
            jobFinished(jobParameters, false);
            return true;
        }

        // Register with GCM.
        registrationManager.register();
        registrationManager.addListener(this);

        // Returning true tells JobScheduler the job keeps running after this method returns;
        // jobParameters is kept on the instance for that reason.
        return true;
    }

    /**
     * Every job uses id 14, so scheduling again replaces any pending one; for example,
     * secondsFromNow 10 gives a minimum latency of 10000 ms, and the job needs some network
     * connection to run.
     */
    public static JobInfo buildJobInfo(long secondsFromNow, Context appContext) {
        return new JobInfo.Builder(14,
                new ComponentName(appContext, GcmRegistrationJobService.class))
                .setMinimumLatency(TimeUnit.SECONDS.toMillis(secondsFromNow))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        // Returning true asks JobScheduler to reschedule the job if it is stopped before it
        // finishes.
        return true;
    }

    public final void updateServerSetting(boolean isValid) {
        ClientSettingsBuilder settingsBuilder = new ClientSettingsBuilder((byte) 0);
        settingsBuilder.setClient(ClientType.ANDROID_TV);
        settingsBuilder.copyOnWrite();
        ClientSettings clientSettings = (ClientSettings) settingsBuilder.instance;
        // Bit 0x20 records tvGcmRegistrationEnabled as set, so the flag is sent even when isValid
        // is false.
        clientSettings.bitField0 |= 0x20;
        clientSettings.tvGcmRegistrationEnabled = isValid;
        UpdateSettingsRequestBuilder requestBuilder = new UpdateSettingsRequestBuilder((byte) 0);
        SettingsUpdateBuilder updateBuilder = new SettingsUpdateBuilder((byte) 0);
        updateBuilder.setClientSettings(settingsBuilder);
        requestBuilder.setSettingsUpdate(updateBuilder);
        UpdateSettingsRequest request = (UpdateSettingsRequest) requestBuilder.build();

        SettingsUpdateCallback callback = new SettingsUpdateCallback(this);
        registrationClient.send(request, callback, GcmRegistrationJobService.class.getSimpleName());
    }

    // From RegistrationListener
    @Override
    public final void onRegistrationComplete() {
        // The listener is removed before the update starts, so later completions no longer reach
        // this job instance.
        registrationManager.listeners.remove(this);
        new SettingsUpdateThread(this).start();
    }
}
