package com.google.android.katniss.cloudbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.android.katniss.proto.CommonBasic;
import com.google.android.katniss.proto.KatnissEventHistory;
import com.google.android.katniss.proto.SearchResults;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.katniss.stubs.SearchServer;
import com.google.protobuf.nano.MessageNano;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The tv-search protos on the wire: requests posted to the stand-in server as the app posts them
 * (a serialized proto body), and the answers parsed back.
 */
public class SearchServerRoundTripTest {
    private SearchServer server;

    @Before
    public void setUp() throws IOException {
        server = new SearchServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T extends MessageNano> T post(String path, MessageNano request, T response)
            throws IOException {
        HttpURLConnection connection =
                (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-protobuf");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(MessageNano.toByteArray(request));
        }
        try (InputStream in = connection.getInputStream()) {
            return MessageNano.mergeFrom(response, in.readAllBytes());
        }
    }

    @Test
    public void voiceSearchAnswersRowsAndTheNextPage() throws IOException {
        VoiceSearch.VoiceSearchRequest request = new VoiceSearch.VoiceSearchRequest();
        request.query = "space adventure";
        request.location = new CommonBasic.Location();
        request.location.lat = 47.37;
        request.location.lng = 8.54;
        VoiceSearch.VoiceSearchResponse response =
                post("voice_search", request, new VoiceSearch.VoiceSearchResponse());

        SearchResults.List movies = response.searchResultList[0];
        assertEquals("Movies", movies.title);
        // The two space films share both words with the query and come first.
        assertEquals("The Silent Orbit", movies.searchResult[0].title);
        assertEquals("Tide of Stars", movies.searchResult[1].title);
        assertEquals(SearchServer.PAGE_SIZE, movies.searchResult.length);
        assertNotNull(movies.searchResult[0].intent.globalDetailsIntent);

        SearchResults.PaginationResponse page = post("pagination", movies.nextPageRequest,
                new SearchResults.PaginationResponse());
        assertEquals(2, page.nextPage.searchResult.length);
        assertNull(page.nextPage.nextPageRequest);
    }

    @Test
    public void weatherAndNoMatch() throws IOException {
        VoiceSearch.VoiceSearchRequest request = new VoiceSearch.VoiceSearchRequest();
        request.query = "weather in Lisbon";
        VoiceSearch.VoiceSearchResponse response =
                post("voice_search", request, new VoiceSearch.VoiceSearchResponse());
        assertEquals("Lisbon", response.knowledgeResult.augmentedWeather.weatherEntry.longCityName);
        assertEquals(25, response.knowledgeResult.augmentedWeather.weatherEntry.weatherPoint[0].highTemperature);

        request.query = "zzz";
        response = post("voice_search", request, new VoiceSearch.VoiceSearchResponse());
        assertEquals(0, response.searchResultList.length);
        assertNull(response.knowledgeResult);
    }

    @Test
    public void eventLogKeepsTheEventsAndTheirPayload() throws IOException {
        KatnissEventHistory.ViewContentEvent view = new KatnissEventHistory.ViewContentEvent();
        view.action = new com.google.android.katniss.proto.Canvas.Action();
        view.action.displayName = "Watch";
        KatnissEventHistory.KatnissEvent event = new KatnissEventHistory.KatnissEvent();
        event.type = 3;
        event.timestamp = 1234567890123L;
        event.payload = MessageNano.toByteArray(view);
        KatnissEventHistory.KatnissEventLogRequest request = new KatnissEventHistory.KatnissEventLogRequest();
        request.events = new KatnissEventHistory.KatnissEvent[] {event};
        post("event_log", request, new KatnissEventHistory.KatnissEventLogResponse());

        KatnissEventHistory.KatnissEvent logged = server.loggedEvents.get(0);
        assertEquals(3, logged.type);
        assertEquals(1234567890123L, logged.timestamp);
        assertEquals("Watch", MessageNano.mergeFrom(new KatnissEventHistory.ViewContentEvent(),
                logged.payload).action.displayName);
    }
}
