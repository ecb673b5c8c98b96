/*
 * Binds the real hotword service in Robolectric and feeds it a spoken hotword from a WAV. The
 * client requests listening, and a second binding of the same intent hands the test the service
 * instance so its started flag and client set can be read. The ASSIST activity started on the
 * client's behalf is the report of the heard hotword. Order matters: hearing the hotword stops
 * listening, and the client must request again before started is true.
 */
package com.google.android.katniss.hotword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.katniss.voice.WavAudio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import unnamed.HotwordServiceBinder;

/**
 * A client binds the hotword service by its action, as HotwordServiceClient does, and the platform
 * creates the service from the manifest; the microphone hears a spoken hotword from a WAV.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HotwordServiceTest {
    /**
     * Filled by the second binding's connection; stays null until the service connects.
     */
    private HotwordService mService;

    @Before
    public void setUp() {
        // Asks Robolectric to bind the real service declared in the manifest; cleared in tearDown
        // so other tests keep the default.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void spokenHotwordIsReportedToTheClientThatAsked() throws Exception {
        WavAudio.install(WavAudio.speak("okay google"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HotwordServiceClient client = new HotwordServiceClient(activity);
        // Requests hotword listening; true asks to start and false to stop, as the last calls
        // show.
        client.internalRequestHotword(true);
        // The service's state, through a second binding of the same intent.
        activity.bindService(new Intent("com.google.android.katniss.HOTWORD_SERVICE")
                .setPackage("com.google.android.katniss"), new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        mService = ((HotwordServiceBinder) binder).service;
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                }, Context.BIND_AUTO_CREATE);
        // Runs until the service has connected and started listening.
        WavAudio.runUntil(30000, () -> mService != null && mService.started);
        assertTrue(mService.started);

        Intent[] report = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait, since
        // getNextStartedActivity removes it from the queue.
        WavAudio.runUntil(30000, () -> (report[0] = shadowOf(activity.getApplication())
                .getNextStartedActivity()) != null);
        assertNotNull("no hotword heard", report[0]);
        assertEquals(Intent.ACTION_ASSIST, report[0].getAction());
        // The ASSIST intent is addressed to the client's own package, so its voice search is what
        // answers it.
        assertEquals(activity.getPackageName(), report[0].getPackage());
        // The microphone went to the client's voice search; the client asks again, then stops.
        assertFalse(mService.started);
        client.internalRequestHotword(true);
        assertTrue(mService.started);
        client.internalRequestHotword(false);
        assertFalse(mService.started);
        // Stopping removes the client, leaving the service with none registered.
        assertTrue(mService.clients.isEmpty());
    }
}
