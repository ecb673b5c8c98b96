/*
 * Runs the search screen end to end under Robolectric on a TV-sized configuration, with a paused
 * looper and native graphics so that pixel checks see real drawing. Each test starts a stub
 * SearchServer through SearchScreen.startDevice and stops it afterwards. The tests search, click
 * cards by their text and let time pass with SearchScreen.run. They then check views, the shared
 * model's active result page, the fragment back stack, started intents and the emails the stub
 * server recorded.
 */
package com.google.android.katniss.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.leanback.widget.ListRow;

import com.google.android.katniss.R;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.data.Item;
import com.google.android.katniss.model.SearchResultModel;
import com.google.android.katniss.search.fragment.EntityFullScreenFragment;
import com.google.android.katniss.stubs.SearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-television")
public class EntityPageTest {
    private SearchServer mServer;

    @Before
    public void setUp() throws Exception {
        // A new server per test, stopped in tearDown, keeps emails sent in one test out of the
        // next.
        mServer = SearchScreen.startDevice();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void cardClickOpensEntityPageWhoseSourceCanBeMailed() throws Exception {
        KeyboardSearchActivity activity = SearchScreen.search("space adventure");
        View root = activity.getWindow().getDecorView();
        SearchScreen.click(root, "The Silent Orbit");
        SearchScreen.run(1500);

        // The entity page from global_details: ratings, the showtimes action and the apps' actions.
        assertEquals("The Silent Orbit", SearchScreen.text(root.findViewById(R.id.entity_card),
                "The Silent Orbit").getText().toString());
        // Rating, showtimes action and app action, each found by its text.
        assertNotNull(SearchScreen.text(root, "4.5/5"));
        assertNotNull(SearchScreen.text(root, "More theaters"));
        assertNotNull(SearchScreen.text(root, "Movie Player"));
        SearchResultModel page = TvSearchApp.getModel().getActiveResultModel();
        // Row 1 holds the related titles; its second item is checked.
        ListRow related = (ListRow) page.getResultData().resultRows.get(1);
        assertEquals("Tide of Stars", ((Item) related.getAdapter().get(1)).getDisplayName());
        // Only the entity page is on the back stack, since the first results page is added without
        // an entry.
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());

        // Its showtimes open full screen as a table of theaters, with an offer to send the source.
        SearchScreen.click(root, "More theaters");
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof EntityFullScreenFragment);
        assertNotNull(SearchScreen.text(root, "Rex Cinema"));
        assertNotNull(SearchScreen.text(root, "19:15"));
        SearchScreen.click(root, "Send source");
        // Robolectric records the started intent instead of launching it, so the test resolves its
        // component and starts SendActivity by hand below.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.google.android.katniss.action.SEND", send.getAction());
        assertEquals("http://movies.example.org/silent-orbit", send.getStringExtra("page_url"));

        send.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(send, 0).getComponentInfo().getComponentName());
        Robolectric.buildActivity(SendActivity.class, send).setup();
        SearchScreen.run(1000);
        // The stub server must have received one email whose HTML body carries the page URL.
        assertEquals(1, mServer.sentEmails.size());
        assertTrue(mServer.sentEmails.get(0).htmlBody.contains("http://movies.example.org/silent-orbit"));
    }

    @Test
    public void aRecreatedScreenWithAFullScreenPageSearchesAgain() throws Exception {
        // Started from a QUERY extra, so that a recreate searches again.
        ActivityController<KeyboardSearchActivity> controller = Robolectric.buildActivity(
                KeyboardSearchActivity.class, new Intent().putExtra(SearchManager.QUERY, "space adventure")).setup();
        SearchScreen.run(1500);
        View root = controller.get().getWindow().getDecorView();
        SearchScreen.click(root, "The Silent Orbit");
        SearchScreen.run(1500);
        SearchScreen.click(root, "More theaters");

        // onCreate discards the saved state, so the recreated screen drops the entity and
        // full-screen pages and rebuilds only the search results, leaving an empty back stack.
        controller.recreate();
        SearchScreen.run(1500);
        assertNotNull(SearchScreen.text(controller.get().getWindow().getDecorView(), "The Silent Orbit"));
        assertEquals(0, controller.get().getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void personCardGoesThroughTheFaceCrop() throws Exception {
        KeyboardSearchActivity activity = SearchScreen.search("mara quill");
        View root = activity.getWindow().getDecorView();
        SearchScreen.click(root, "Mara Quill");
        SearchScreen.run(1500);
        assertNotNull(SearchScreen.text(root.findViewById(R.id.entity_card), "Mara Quill"));
        // A person's picture is cropped to a circle around the face.
        Bitmap face = ((BitmapDrawable) ((ImageView) root.findViewById(R.id.foreground_image))
                .getDrawable()).getBitmap();
        // A transparent corner and an opaque centre show the circular crop.
        assertEquals(0, Color.alpha(face.getPixel(0, 0)));
        assertEquals(255, Color.alpha(face.getPixel(face.getWidth() / 2, face.getHeight() / 2)));
    }

    @Test
    public void cardWithAPlainIntentOpensItsApp() throws Exception {
        KeyboardSearchActivity activity = SearchScreen.search("yoga");
        SearchScreen.click(activity.getWindow().getDecorView(), "Morning Yoga");
        // The launched intent carries the app's package and the card's id extra.
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.yogastudio", launched.getPackage());
        assertEquals("a-yoga", launched.getStringExtra("id"));
        // Launching the app pushes no page.
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
    }
}
