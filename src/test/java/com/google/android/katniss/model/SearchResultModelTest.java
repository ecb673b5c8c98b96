/*
 * Turns hand-built voice-search responses into result rows through
 * SearchResultModel.processSearchResult and checks row order and error rows. setUp sends the
 * sticky connectivity broadcast and idles the main looper so the app has seen the network state
 * before any response is processed, which the error test relies on. rows() builds a fresh model
 * for each response, and list() makes a titled list with one empty entry.
 */
package com.google.android.katniss.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Row;

import com.google.android.katniss.R;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.data.ErrorStateRow;
import com.google.android.katniss.data.WeatherDetailRow;
import com.google.android.katniss.proto.SearchResults;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.geo.sidekick.Sidekick;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How a search response becomes the rows of a result page. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultModelTest {
    private TvSearchApp app;

    @Before
    public void setUp() {
        // As on a device, where the sticky connectivity broadcast arrives at the app's start.
        app = (TvSearchApp) RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the sticky broadcast to the app before the test body runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ArrayObjectAdapter rows(ResponseWrapper wrapper) {
        SearchResultModel model = new SearchResultModel();
        model.processSearchResult(wrapper);
        return model.getResultData().resultRows;
    }

    private static SearchResults.List list(String title) {
        SearchResults.List list = new SearchResults.List();
        list.title = title;
        list.searchResult = new SearchResults.ListEntry[] {new SearchResults.ListEntry()};
        return list;
    }

    @Test
    public void anAnswerCardGoesAboveTheListsInTheServersOrder() {
        // A weather answer with a city name plus two lists; the weather card must come first, then
        // Movies and TV shows in the response's order.
        VoiceSearch.VoiceSearchResponse response = new VoiceSearch.VoiceSearchResponse();
        response.searchResultList = new SearchResults.List[] {list("Movies"), list("TV shows")};
        response.knowledgeResult = new VoiceSearch.KnowledgeSearchResult();
        response.knowledgeResult.augmentedWeather = new VoiceSearch.AugmentedWeather();
        response.knowledgeResult.augmentedWeather.weatherEntry = new Sidekick.WeatherEntry();
        response.knowledgeResult.augmentedWeather.weatherEntry.longCityName = "Zurich";

        ArrayObjectAdapter rows = rows(new ResponseWrapper(response, 0));
        assertTrue(rows.get(0) instanceof WeatherDetailRow);
        assertEquals("Movies", ((Row) rows.get(1)).getHeaderItem().getName());
        assertEquals("TV shows", ((Row) rows.get(2)).getHeaderItem().getName());
        // No searchable app is installed, so no row waits for on-device results.
        assertEquals(3, rows.size());
    }

    @Test
    public void aTimeoutAndAFailedRequestWithTheNetworkUpShowTheConnectionError() {
        String connectionError = app.getString(R.string.connection_error);
        // Each error code, wrapped alone with no response, gives a first row with that code and
        // the same connection error text, since setUp left the network up.
        for (int errorCode : new int[] {1, 2}) {
            ErrorStateRow error = (ErrorStateRow) rows(new ResponseWrapper(errorCode)).get(0);
            assertEquals(errorCode, error.getErrorCode());
            assertEquals(connectionError, error.getErrorText());
        }
    }
}
