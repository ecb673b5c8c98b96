/*
 * Starts QueryEntryActivity in a television-sized configuration, once with a web search intent and
 * once with a voice assist intent, and follows what it starts next. Each test runs against a
 * search server started in setUp; tearDown finishes leftover tasks, clears the search base URL
 * setting and stops the server.
 */
package com.google.android.apps.gsa.queryentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;

import com.google.android.gsf.Gservices;
import com.google.android.katniss.search.KeyboardSearchActivity;
import com.google.android.katniss.search.SearchScreen;
import com.google.android.katniss.search.serviceapi.KatnissVoiceInteractionService;
import com.google.android.katniss.stubs.SearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The query entry hands an intent's query on to the app's own search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
public class QueryEntryActivityTest {
    private SearchServer server;

    @Before
    public void setUp() throws Exception {
        // The returned server is kept only so tearDown can stop it.
        server = SearchScreen.startDevice();
    }

    @After
    public void tearDown() throws Exception {
        SearchScreen.finishTasks();
        // Clears the base URL key so the next test starts without it.
        Gservices.putString("aah:tv_search_base_url", null);
        server.stop();
    }

    @Test
    public void webSearchShowsResultsOnTheSearchScreen() throws Exception {
        QueryEntryActivity entry = Robolectric.buildActivity(QueryEntryActivity.class,
                new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, "space adventure"))
                .setup().get();
        // The query is forwarded by starting KeyboardSearchActivity; that recorded intent is
        // replayed to build the screen.
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(KeyboardSearchActivity.class.getName(), next.getComponent().getClassName());
        KeyboardSearchActivity screen =
                Robolectric.buildActivity(KeyboardSearchActivity.class, next).setup().get();
        // Polls in 100 ms steps for up to 10 seconds for the title the server answers, then
        // asserts once more so a timeout fails.
        long until = System.currentTimeMillis() + 10000;
        while (SearchScreen.text(screen.getWindow().getDecorView(), "The Silent Orbit") == null
                && System.currentTimeMillis() < until) {
            SearchScreen.run(100);
        }
        assertNotNull(SearchScreen.text(screen.getWindow().getDecorView(), "The Silent Orbit"));
    }

    @Test
    public void voiceAssistStartsAVoiceSearch() {
        QueryEntryActivity entry = Robolectric.buildActivity(QueryEntryActivity.class,
                new Intent(Intent.ACTION_VOICE_ASSIST)).setup().get();
        // Voice assist starts the voice interaction service, not an activity; the recorded intent
        // is replayed into a service instance.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(KatnissVoiceInteractionService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(KatnissVoiceInteractionService.class, service).create().startCommand(0, 1);
        // Running the service's start command leads the entry to start an ACTION_ASSIST activity.
        assertEquals(Intent.ACTION_ASSIST, shadowOf(entry).getNextStartedActivity().getAction());
    }
}
