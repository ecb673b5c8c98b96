package com.google.android.apps.tvsearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.android.apps.tvsearch.shared.mediacontrol.keycodeinjector.KeyCodeInjectorService;
import com.google.android.tv.remote.service.AtvSearchAssistantService;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.KeyCodeBinder;

/** Handlers of the device: key codes to the TV remote service, the device name, the process start. */
@RunWith(RobolectricTestRunner.class)
public class DeviceHandlersTest {

    @Test
    public void keyCodeReachesTheRemoteServiceHalfASecondLater() {
        Application app = RuntimeEnvironment.getApplication();
        AtvSearchAssistantService.keyCodes.clear();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.tv.remote.service",
                        "com.google.android.tv.remote.service.AtvSearchAssistantService"),
                AtvSearchAssistantService.binder);
        KeyCodeInjectorService service = Robolectric.buildService(KeyCodeInjectorService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        KeyCodeBinder binder = (KeyCodeBinder) service.onBind(new Intent());
        binder.service.scheduleKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        binder.service.scheduleKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(0, AtvSearchAssistantService.keyCodes.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT),
                AtvSearchAssistantService.keyCodes);
    }
}
