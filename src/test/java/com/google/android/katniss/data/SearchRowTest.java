/*
 * Checks SearchRow paging against the local search server. A first fetch runs in a background
 * future and supplies the server's first result list; asking the row for items then drives volley
 * requests whose replies arrive on the main looper that run() spins. The fixture points the search
 * base URL at the server and clears it afterwards.
 */
package com.google.android.katniss.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gsf.Gservices;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.model.ResponseWrapper;
import com.google.android.katniss.stubs.SearchServer;
import com.google.android.katniss.util.SearchUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;

/** When a server row asks for its next page. */
@RunWith(RobolectricTestRunner.class)
public class SearchRowTest {
    private SearchServer server;

    @Before
    public void setUp() throws Exception {
        server = new SearchServer().start();
        Gservices.putString("aah:tv_search_base_url", server.baseUrl());
    }

    @After
    public void tearDown() {
        Gservices.putString("aah:tv_search_base_url", null);
        server.stop();
    }

    /** Runs the main looper, where volley delivers, for the given time. */
    private static void run(long millis) throws InterruptedException {
        // Each pass idles 100 ms of looper time and sleeps 10 ms of real time so network threads
        // can finish, until the wall-clock budget runs out.
        for (long until = System.currentTimeMillis() + millis; System.currentTimeMillis() < until; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void theNextPageLoadsFromTwoFifthsOfTheLastPageOnAndTheLastPageEndsPaging() throws Exception {
        // The fetch blocks, so it runs off the main thread while the loop below spins the looper
        // that must deliver its reply.
        CompletableFuture<ResponseWrapper> fetched = CompletableFuture.supplyAsync(() ->
                SearchUtils.fetchVoiceSearchResultWithError(TvSearchApp.getAppContext(), "space adventure", 0));
        while (!fetched.isDone()) {
            run(50);
        }
        // Seven films: a first page of five, then two.
        SearchRow row = new SearchRow(TvSearchApp.getAppContext(), fetched.get().response.searchResultList[0]);
        // Reading item 1 loads the first page of five; reading index 2 (two fifths of five) then
        // asks for the next page, whose two films make seven, and a page shorter than five ends
        // paging.
        row.getItem(1);
        run(500);
        assertEquals(5, row.getChildCount());
        assertTrue(row.hasMorePaginationContent());

        row.getItem(2);
        // Waits up to 10 s for the second page instead of a fixed time, leaving early once seven
        // children are there.
        for (long until = System.currentTimeMillis() + 10000;
                row.getChildCount() < 7 && System.currentTimeMillis() < until; ) {
            run(50);
        }
        assertEquals(7, row.getChildCount());
        assertFalse(row.hasMorePaginationContent());
    }
}
