/*
 * Tests the action buttons of search answers on a device started by SearchScreen.startDevice,
 * whose search server tearDown stops. One test checks that a music answer plays in its first app,
 * and that a click on another app's button launches that app, logs it to Clearcut and makes it the
 * music default, which the next search then uses. The other test opens an entity page, launches
 * its movie app, and checks that the view reaches the server's event log after the timed flush.
 */
package com.google.android.katniss.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.clearcut.ClearcutLogger;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.proto.KatnissEventHistory;
import com.google.android.katniss.proto.KatnissLog;
import com.google.android.katniss.search.KeyboardSearchActivity;
import com.google.android.katniss.search.SearchScreen;
import com.google.android.katniss.stubs.SearchServer;

import com.google.protobuf.nano.MessageNano;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-television")
public class ActionButtonTest {
    private SearchServer mServer;

    @Before
    public void setUp() throws Exception {
        // startDevice returns the running server, which tearDown stops and the second test reads
        // its logged events from.
        mServer = SearchScreen.startDevice();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void musicAutoPlaysAndAClickedAppBecomesTheDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The music answer auto-plays in its first app while no default app is known.
        KeyboardSearchActivity activity = SearchScreen.search("play late night jazz");
        assertEquals("com.example.tunebox", shadowOf(app).getNextStartedActivity().getPackage());
        assertNull(TvSearchApp.instance.getActionV2DefaultAppPackageName("music"));

        // Its other app's button launches that app, is logged, and becomes the default.
        SearchScreen.click(activity.getWindow().getDecorView(), "Radio Now");
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.radionow", launched.getPackage());
        assertEquals("s-jazz", launched.getStringExtra("id"));
        // Clearcut events are kept as serialized nano protos; the newest one is decoded as the
        // click's.
        List<byte[]> events = ClearcutLogger.getLoggedEvents();
        KatnissLog.KatnissEvent event = MessageNano.mergeFrom(
                new KatnissLog.KatnissEvent(), events.get(events.size() - 1));
        assertEquals("com.example.radionow", event.viewContentEvent.packageName);
        assertEquals("com.example.radionow",
                TvSearchApp.instance.getActionV2DefaultAppPackageName("music"));

        // The next search plays in the default app.
        SearchScreen.search("play late night jazz");
        // Started activities are taken in order and the two earlier ones were taken above, so this
        // is the new search's launch.
        assertEquals("com.example.radionow", shadowOf(app).getNextStartedActivity().getPackage());
    }

    @Test
    public void entityPageActionLaunchesItsAppAndIsLoggedToTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KeyboardSearchActivity activity = SearchScreen.search("space adventure");
        SearchScreen.click(activity.getWindow().getDecorView(), "The Silent Orbit");
        // Gives the entity page time to load before its action button is looked for.
        SearchScreen.run(1500);
        SearchScreen.click(activity.getWindow().getDecorView(), "Movie Player");
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.movieplayer", launched.getPackage());
        assertEquals("m-orbit", launched.getStringExtra("id"));

        // The viewed content goes to the server's event log with the next timed flush.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        SearchScreen.run(1000);
        KatnissEventHistory.ViewContentEvent viewed = null;
        // The last matching event wins; if none arrived, viewed stays null and the assertion below
        // throws.
        for (KatnissEventHistory.KatnissEvent event : mServer.loggedEvents) {
            if (event.type == 3) {
                viewed = MessageNano.mergeFrom(new KatnissEventHistory.ViewContentEvent(), event.payload);
            }
        }
        assertEquals("com.example.movieplayer", viewed.action.packageName);
        assertEquals("m-orbit", viewed.globalDetailIntent.mid);
    }
}
