/*
 * Follows image search to the end. The query "orbit images" puts an ImageGridFragment in the
 * screen's container, and clicking the second thumbnail opens the photo pager at that index.
 * Clicking the pager starts a send intent, and running SendActivity with that intent makes the
 * server record one email. Setup and the looper runs come from SearchScreen: with the looper
 * paused, every step runs it for a fixed time before the next assertion.
 */
package com.google.android.katniss.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.katniss.R;
import com.google.android.katniss.search.KeyboardSearchActivity;
import com.google.android.katniss.search.SearchScreen;
import com.google.android.katniss.search.SendActivity;
import com.google.android.katniss.stubs.SearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-television")
public class ImageSearchTest {
    private SearchServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = SearchScreen.startDevice();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void imageQueryShowsTheGridAndAPhotoFullScreenThatCanBeMailed() throws Exception {
        KeyboardSearchActivity activity = SearchScreen.search("orbit images");
        ImageGridFragment grid = (ImageGridFragment) activity.getFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The first child of the fragment's root is the grid's row, which holds the three
        // thumbnails.
        ViewGroup gridRow = (ViewGroup) ((ViewGroup) grid.getView()).getChildAt(0);
        assertEquals(3, gridRow.getChildCount());

        // Index 1 is the second thumbnail, so the pager must open on item 1.
        gridRow.getChildAt(1).performClick();
        SearchScreen.run(1000);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_photo_pager);
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(SearchScreen.text(pager, "Orbit station docking"));

        // A click on the photo shares it.
        pager.performClick();
        // The shadow recorded the send intent rather than launching it. It carries the photo's
        // page URL, the image URL under the server's base URL, and the typed query.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://photos.example.org/orbit-docking", send.getStringExtra("page_url"));
        assertEquals(mServer.baseUrl() + "image/i-orbit-2.png", send.getStringExtra("url"));
        assertEquals("orbit images", send.getStringExtra("query"));
        // Runs SendActivity by hand with the recorded intent; the following run gives its mail
        // request time to reach the server.
        Robolectric.buildActivity(SendActivity.class, send).setup();
        SearchScreen.run(1000);
        assertEquals(1, mServer.sentEmails.size());
        assertEquals(activity.getString(R.string.send_subject, "Orbit station docking"),
                mServer.sentEmails.get(0).subject);
    }
}
