/*
 * Tests push registration and the Assistant settings jobs against AssistantSettingsServer, whose
 * static state setUp resets. setUp also grants the udc_permission_granted preference and adds one
 * account carrying an accountId user data entry, which the jobs read. Receivers are reached by
 * explicit broadcasts; their jobs are looked up in JobScheduler by id, then started by hand
 * through runJob, which idles the main looper until the job finishes. The last test runs a GSA
 * background task through BackgroundTasksGcmService and reads its result code from
 * BaseGcmTaskService.
 */
package com.google.android.apps.tvsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.android.apps.gsa.tasks.BackgroundTasksGcmService;
import com.google.android.apps.tvsearch.gcm.GcmRegistrationJobService;
import com.google.android.apps.tvsearch.gcm.GcmRegistrationReceiver;
import com.google.android.apps.tvsearch.gcm.GcmUpdateService;
import com.google.android.apps.tvsearch.setup.EnableAssistantSettingsJobService;
import com.google.android.apps.tvsearch.setup.FixAssistantSettingsJobService;
import com.google.android.apps.tvsearch.setup.FixAssistantSettingsReceiver;
import com.google.android.katniss.TvSearchApp;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.assistant.AssistantSettingsServer;

import unnamed.AccountInfo;
import unnamed.BaseGcmTaskService;
import unnamed.DeviceSettings;
import unnamed.ProtoBytes;
import unnamed.SearchSettings;
import unnamed.SelectableItem;

/** Push registration and the Assistant settings jobs, against the Assistant settings stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private TvSearchApp app;
    private SharedPreferences preferences;
    private JobScheduler jobScheduler;

    @Before
    public void setUp() {
        app = (TvSearchApp) RuntimeEnvironment.getApplication();
        // Drops the cached SearchSettings so each test starts without the previous test's
        // instance.
        SearchSettings.instance = null;
        AssistantSettingsServer.reset();
        preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes synchronously, so the value is there before any job reads it.
        preferences.edit().putBoolean("udc_permission_granted", true).commit();
        jobScheduler = app.getSystemService(JobScheduler.class);
        Account account = new Account("viewer@example.com", "com.google");
        AccountManager.get(app).addAccountExplicitly(account, null, null);
        // The jobs send this user data value as the account id; the fix and enable tests expect
        // 4711 back.
        AccountManager.get(app).setUserData(account, "accountId", "4711");
    }

    /** Starts a scheduled job as JobScheduler does, and runs the main looper until it ends. */
    private <T extends JobService> T runJob(Class<T> type) throws InterruptedException {
        // Created directly and given null JobParameters, so a job under test must not need them.
        T job = Robolectric.buildService(type).create().get();
        // true means the job continues asynchronously and will call jobFinished itself.
        assertTrue(job.onStartJob(null));
        // Up to 200 rounds of idling plus 10 ms sleeps, about 2 seconds, so work finishing on
        // other threads can reach the main looper.
        for (int i = 0; i < 200 && !shadowOf(job).getIsJobFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(shadowOf(job).getIsJobFinished());
        // A finished job that asked to be rescheduled counts as failure here.
        assertFalse(shadowOf(job).getIsRescheduleNeeded());
        return job;
    }

    private void broadcast(String action, Class<?> receiver) {
        app.sendBroadcast(new Intent(action).setComponent(new ComponentName(app, receiver)));
        // sendBroadcast only queues delivery; idling runs the receiver before the test reads the
        // scheduler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registrationRequestEndsWithTheServerHoldingTheRegistration() throws Exception {
        // Registration runs with the Assistant already marked enabled, as the enable job leaves
        // it.
        preferences.edit().putBoolean("assistant_enabled", true).commit();
        broadcast("com.google.android.apps.tvsearch.gcm.REGISTER_GCM_SOON_ACTION", GcmRegistrationReceiver.class);
        // The "soon" action schedules job 14 with a 10000 ms minimum latency.
        assertEquals(10000, jobScheduler.getPendingJob(14).getMinLatencyMillis());
        // REGISTRATION_NEEDED replaces that pending job 14 with one of zero latency, keeping the
        // same id instead of adding a second job.
        broadcast("com.google.android.apps.tvsearch.gcm.REGISTRATION_NEEDED", GcmRegistrationReceiver.class);
        JobInfo job = jobScheduler.getPendingJob(14);
        assertEquals(0, job.getMinLatencyMillis());
        assertEquals(GcmRegistrationJobService.class.getName(), job.getService().getClassName());

        // The job must register with the server and store both the token and gcm_server_updated.
        runJob(GcmRegistrationJobService.class);
        assertTrue(AssistantSettingsServer.clientSettings.tvGcmRegistrationEnabled);
        assertNotNull(preferences.getString("gcm_token", null));
        assertTrue(preferences.getBoolean("gcm_server_updated", false));

        // A renewed token clears the state and asks for registration again.
        jobScheduler.cancelAll();
        Robolectric.buildService(GcmUpdateService.class, new Intent("com.google.android.gms.iid.InstanceID"))
                .create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The default is true, so this passes only if false was written, not if the key was
        // removed.
        assertFalse(preferences.getBoolean("gcm_server_updated", true));
        assertEquals(0, jobScheduler.getPendingJob(14).getMinLatencyMillis());
    }

    @Test
    public void fixJobAddsTheMissingAccountAndThisDeviceAndVerifiesTheAccount() throws Exception {
        // The server offers one selected locale, en-US, and one config id; the added device must
        // carry that locale.
        SelectableItem english = new SelectableItem();
        english.selected = true;
        english.value = "en-US";
        AssistantSettingsServer.locales.items.add(english);
        AssistantSettingsServer.config.ids.add("assistant");
        // The job sends this stored token as the device id.
        preferences.edit().putString("gcm_token", "token-1").commit();

        // Boot completion schedules job 17 with a minimum latency of at least one hour and under
        // six: from 3600000 up to but not including 21600000 ms.
        broadcast("android.intent.action.BOOT_COMPLETED", FixAssistantSettingsReceiver.class);
        long latency = jobScheduler.getPendingJob(17).getMinLatencyMillis();
        assertTrue(latency >= 3600_000 && latency < 21600_000);

        // Adds the missing account with the setUp id and enabled, adds this device, sets the
        // server's mid and records the account as verified.
        runJob(FixAssistantSettingsJobService.class);
        AccountInfo account = AssistantSettingsServer.accounts.get("viewer@example.com");
        assertEquals("4711", account.accountId);
        assertTrue(account.enabled);
        DeviceSettings device = AssistantSettingsServer.devices.get(0);
        assertEquals("token-1", device.deviceInfo.deviceId);
        assertEquals("en-US", device.value);
        assertEquals("/m/09jcvs", AssistantSettingsServer.mid);
        // Exactly this account name is recorded; that record makes the next start a no-op.
        assertEquals(Collections.singleton("viewer@example.com"),
                preferences.getStringSet("assistant_settings_verified_accounts", null));

        // A verified account isn't looked at again.
        FixAssistantSettingsJobService again = Robolectric.buildService(FixAssistantSettingsJobService.class).create().get();
        // false means no work is pending: the only account is already verified.
        assertFalse(again.onStartJob(null));
    }

    @Test
    public void enableJobEnablesTheAccountWithItsConsentAndAsksForPushRegistration() throws Exception {
        // The consent token is stored base64; the server must get the decoded bytes 1, 2, 3 back
        // as ProtoBytes.
        preferences.edit().putString("udc_consent_token", Base64.encodeToString(new byte[] {1, 2, 3}, Base64.DEFAULT))
                .putBoolean("promo_emails_opted_in", true).commit();

        // With no account the job sends nothing and ends by its timeout, to be run again.
        Account viewer = new Account("viewer@example.com", "com.google");
        // The setUp account is removed so the first run finds none.
        AccountManager.get(app).removeAccountExplicitly(viewer);
        EnableAssistantSettingsJobService waiting = Robolectric.buildService(EnableAssistantSettingsJobService.class).create().get();
        assertTrue(waiting.onStartJob(null));
        // Three seconds of looper time let the job's timeout finish it with a reschedule request;
        // nothing reaches the server and assistant_enabled stays false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shadowOf(waiting).getIsJobFinished());
        assertTrue(shadowOf(waiting).getIsRescheduleNeeded());
        assertTrue(AssistantSettingsServer.accounts.isEmpty());
        assertFalse(preferences.getBoolean("assistant_enabled", false));

        // Re-adding the account with its id lets a second run complete without a reschedule.
        AccountManager.get(app).addAccountExplicitly(viewer, null, null);
        AccountManager.get(app).setUserData(viewer, "accountId", "4711");
        runJob(EnableAssistantSettingsJobService.class);
        AccountInfo account = AssistantSettingsServer.accounts.get("viewer@example.com");
        assertTrue(account.enabled);
        assertEquals("4711", account.accountId);
        assertEquals(ProtoBytes.copyFrom(new byte[] {1, 2, 3}), account.consent);
        assertTrue(account.promoEmailsOptedIn);
        assertTrue(preferences.getBoolean("assistant_enabled", false));
        // Enabling ends by scheduling push registration as job 14 with zero latency.
        assertEquals(0, jobScheduler.getPendingJob(14).getMinLatencyMillis());
    }

    @Test
    public void gsaBackgroundTaskWithoutAHandlerInThisAppReportsFailure() throws Exception {
        Bundle extras = new Bundle();
        // The task data names no handler in this app, so the service must record a failure code
        // for the tag.
        extras.putString("background_task_data", "12");
        Robolectric.buildService(BackgroundTasksGcmService.class,
                new Intent("com.google.android.gms.gcm.ACTION_TASK_READY").putExtra("tag", "task-12")
                        .putExtra("extras", extras)).create().startCommand(0, 1);
        // The loop only sleeps and never idles the looper, so the result must be set already or
        // arrive from another thread.
        for (int i = 0; i < 200 && !BaseGcmTaskService.results.containsKey("task-12"); i++) {
            Thread.sleep(10);
        }
        assertEquals(Integer.valueOf(2), BaseGcmTaskService.results.get("task-12"));
    }
}
