/*
 * Checks handlers the device runs: KeyCodeInjectorService passing media keys to a bound remote
 * service after a delay, the process init provider registering a package receiver,
 * DeviceNameUpdateReceiver sending the device name to HomeGraphServer, and LaunchLegacyAssist
 * starting the search service. Static recorders such as AtvSearchAssistantService.keyCodes and
 * HomeGraphServer.updates are cleared before use. Timed steps move the main looper forward by
 * exact durations instead of sleeping.
 */
package com.google.android.apps.tvsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;

import com.google.android.apps.gsa.binaries.tv.core.SearchProcessInitContentProvider;
import com.google.android.apps.gsa.binaries.tv.observers.DeviceNameUpdateReceiver;
import com.google.android.apps.tvsearch.shared.mediacontrol.keycodeinjector.KeyCodeInjectorService;
import com.google.android.katniss.search.SearchActivityService;
import com.google.android.katniss.search.VoiceActionManager;
import com.google.android.tv.remote.service.AtvSearchAssistantService;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.homegraph.HomeGraphServer;

import unnamed.GraphRequest;
import unnamed.KeyCodeBinder;
import unnamed.OperationType;
import unnamed.PackageChangeReceiver;

/** Handlers of the device: key codes to the TV remote service, the device name, the process start. */
@RunWith(RobolectricTestRunner.class)
public class DeviceHandlersTest {

    @Test
    public void keyCodeReachesTheRemoteServiceHalfASecondLater() {
        Application app = RuntimeEnvironment.getApplication();
        // A static recorder, cleared so only this test's codes are counted.
        AtvSearchAssistantService.keyCodes.clear();
        // Routes a bind of that explicit component to the recorder's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.tv.remote.service",
                        "com.google.android.tv.remote.service.AtvSearchAssistantService"),
                AtvSearchAssistantService.binder);
        KeyCodeInjectorService service = Robolectric.buildService(KeyCodeInjectorService.class).create().get();
        // Idling lets the bind connect before any key is scheduled.
        shadowOf(Looper.getMainLooper()).idle();

        // The binder exposes its service, so keys are scheduled by a direct call.
        KeyCodeBinder binder = (KeyCodeBinder) service.onBind(new Intent());
        binder.service.scheduleKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        binder.service.scheduleKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
        // Both keys are scheduled at the same clock time: at 499 ms neither has arrived, and at
        // 500 ms both arrive in scheduling order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(0, AtvSearchAssistantService.keyCodes.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT),
                AtvSearchAssistantService.keyCodes);
    }

    @Test
    public void processInitProviderRegistersThePackageReceiverThatRenewsTheAppList() {
        Application app = RuntimeEnvironment.getApplication();
        // The platform creates the manifest's providers as the process starts; Robolectric does so
        // on request.
        Robolectric.buildContentProvider(SearchProcessInitContentProvider.class)
                .create("com.google.android.katniss.SearchProcessInitContentProvider");
        boolean registered = false;
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // A receiver counts if it has the right type and PACKAGE_ADDED in its filter; one
            // match is enough.
            registered |= wrapper.getBroadcastReceiver() instanceof PackageChangeReceiver
                    && wrapper.getIntentFilter().hasAction(Intent.ACTION_PACKAGE_ADDED);
        }
        assertTrue(registered);

        VoiceActionManager before = VoiceActionManager.getVoiceActionManager();
        // Repeated calls return the cached instance until a package change.
        assertSame(before, VoiceActionManager.getVoiceActionManager());
        // A package-added broadcast makes the receiver drop that cache, so the next call builds a
        // new manager.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.newapp")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(before, VoiceActionManager.getVoiceActionManager());
    }

    @Test
    public void changedDeviceNameReachesTheHomeGraphOnce() {
        Application app = RuntimeEnvironment.getApplication();
        HomeGraphServer.updates.clear();
        // Grants the permission preference and sets the node id the update must carry.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("udc_permission_granted", true).putString("home_graph_id", "node-7").commit();
        Settings.Global.putString(app.getContentResolver(), Settings.Global.DEVICE_NAME, "Living Room TV");
        Intent intent = new Intent().setComponent(new ComponentName(app, DeviceNameUpdateReceiver.class));
        // Without an account nothing is sent; one added while the process runs is seen.
        app.sendBroadcast(intent);
        // Ten seconds of looper time pass, yet no update goes out while there is no account.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, HomeGraphServer.updates.size());
        // An account added while the process runs must be seen by the next broadcast, so no
        // earlier empty lookup may be kept.
        android.accounts.AccountManager.get(app).addAccountExplicitly(
                new android.accounts.Account("viewer@example.com", "com.google"), null, null);

        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // One MERGE carries the name both as device info and as the only name of node node-7.
        assertEquals(1, HomeGraphServer.updates.size());
        GraphRequest update = HomeGraphServer.updates.get(0);
        assertEquals(OperationType.MERGE, update.operation.type);
        assertEquals("Living Room TV", update.operation.deviceInfo.name);
        assertEquals("node-7", update.nodes.nodeList.get(0).id);
        assertEquals(Arrays.asList("Living Room TV"), update.nodes.nodeList.get(0).nameList);

        // A third broadcast with an unchanged name sends nothing more.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, HomeGraphServer.updates.size());
    }

    @Test
    public void legacyAssistWithoutExtrasStartsTheSearchService() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_ASSIST)
                .setComponent(new ComponentName(app, LaunchLegacyAssist.class)));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver starts SearchActivityService with the action "start" instead of an
        // activity.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, SearchActivityService.class), started.getComponent());
        assertEquals("start", started.getAction());
    }
}
