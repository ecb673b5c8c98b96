/*
 * Checks that view-content events reach the local server's event log through
 * UserBehaviorLogManager, under timer-driven and event-driven flushing. setUp points the search
 * URL at the server and resets the singletons so flags set in Gservices are read when the manager
 * is next built; tearDown clears those keys. Timers run on looper time advanced by hand while the
 * upload runs on another thread, so awaitLogged mixes looper idling with real sleeps. Logged
 * payloads are decoded with MessageNano back into ViewContentEvent to check their content.
 */
package com.google.android.katniss.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gsf.Gservices;
import com.google.android.katniss.Singletons;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.controller.SearchController;
import com.google.android.katniss.data.ActionItem;
import com.google.android.katniss.proto.Canvas;
import com.google.android.katniss.proto.GlobalDetailsIntentClass;
import com.google.android.katniss.proto.KatnissEventHistory;
import com.google.android.katniss.stubs.SearchServer;
import com.google.protobuf.nano.MessageNano;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** View-content events go from an action click through the upload queue to event_log. */
@RunWith(RobolectricTestRunner.class)
public class UserBehaviorLogManagerTest {
    private SearchServer server;

    @Before
    public void setUp() throws Exception {
        server = new SearchServer().start();
        Gservices.putString("aah:tv_search_base_url", server.baseUrl());
        // The logging flags, among others, are read when the singletons are built.
        Singletons.reset();
    }

    @After
    public void tearDown() {
        server.stop();
        for (String key : new String[] {"aah:tv_search_base_url", "aah:logging_event_driven_flag",
                "aah:logging_timer_driven_flag"}) {
            Gservices.putString(key, null);
        }
    }

    /**
     * Builds an event whose only content is an action display name, enough to tell uploads apart.
     */
    private static KatnissEventHistory.ViewContentEvent view(String name) {
        KatnissEventHistory.ViewContentEvent view = new KatnissEventHistory.ViewContentEvent();
        view.action = new Canvas.Action();
        view.action.displayName = name;
        return view;
    }

    private void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the server holds that many events (the upload is threaded). */
    private void awaitLogged(int count) throws InterruptedException {
        // Gives up after 200 passes of 25 ms, then asserts the exact count, so too many events
        // fail as well as too few.
        for (int i = 0; i < 200 && server.loggedEvents.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(count, server.loggedEvents.size());
    }

    @Test
    public void anActionClickIsUploadedToTheEventLogByTheTimer() throws Exception {
        SearchController controller = TvSearchApp.getController();
        Canvas.Action watch = new Canvas.Action();
        watch.displayName = "Watch";
        watch.packageName = "com.example.player";
        watch.intent = new Canvas.Intent();
        watch.intent.action = Intent.ACTION_VIEW;
        watch.intent.uri = "https://example.com/watch/1";
        // Clicking a Watch action with details id /m/0test is what queues the one view-content
        // event checked below.
        ActionItem action = new ActionItem(TvSearchApp.instance, watch, controller);
        GlobalDetailsIntentClass.GlobalDetailsIntent details =
                new GlobalDetailsIntentClass.GlobalDetailsIntent();
        details.mid = "/m/0test";
        controller.onActionClicked(action, action.getIntent(), details);
        // At 59 s the timer has not fired; the real sleep gives any early upload thread time to
        // show up before the empty check.
        advance(59_000);
        Thread.sleep(200);
        assertTrue(server.loggedEvents.isEmpty());

        // The sixtieth second fires the timer, which sends the queued event.
        advance(1_000);
        awaitLogged(1);
        KatnissEventHistory.KatnissEvent logged = server.loggedEvents.get(0);
        assertEquals(3, logged.type);
        // The payload is the serialized ViewContentEvent carrying the clicked action and the
        // details passed to onActionClicked.
        KatnissEventHistory.ViewContentEvent viewed = MessageNano.mergeFrom(
                new KatnissEventHistory.ViewContentEvent(), logged.payload);
        assertEquals("Watch", viewed.action.displayName);
        assertEquals("/m/0test", viewed.globalDetailIntent.mid);

        // The timer goes on ticking.
        UserBehaviorLogManager.getInstance(TvSearchApp.instance).logViewContentEvent(view("Play"));
        // Another 60 s of looper time fires the timer again and sends the new event.
        advance(60_000);
        awaitLogged(2);
    }

    @Test
    public void eventDrivenFlushGoesAtTheFifthEventOrThirtySecondsAfterTheLast() throws Exception {
        // Set before getInstance so the freshly reset manager reads event-driven flushing on and
        // the timer off.
        Gservices.putString("aah:logging_event_driven_flag", "true");
        Gservices.putString("aah:logging_timer_driven_flag", "false");
        UserBehaviorLogManager manager =
                UserBehaviorLogManager.getInstance(RuntimeEnvironment.getApplication());
        manager.logViewContentEvent(view("1"));
        // Timeline: events at 0 s and 20 s, then three at 40 s; the second event moves the 30 s
        // deadline to 50 s, and the fifth event flushes at 40 s, before it.
        advance(20_000);
        // The second event moves the deadline, so nothing leaves at 30 s after the first.
        manager.logViewContentEvent(view("2"));
        advance(20_000);
        manager.logViewContentEvent(view("3"));
        manager.logViewContentEvent(view("4"));
        manager.logViewContentEvent(view("5"));
        // The fifth event sends all five at once, with no time passing.
        awaitLogged(5);

        // A sixth event alone waits the full 30 s and goes out at the deadline as the sixth logged
        // event.
        manager.logViewContentEvent(view("6"));
        advance(30_000);
        awaitLogged(6);
        assertEquals("6", MessageNano.mergeFrom(new KatnissEventHistory.ViewContentEvent(),
                server.loggedEvents.get(5).payload).action.displayName);
    }
}
