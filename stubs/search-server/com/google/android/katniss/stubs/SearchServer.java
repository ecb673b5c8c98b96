package com.google.android.katniss.stubs;

import com.google.android.katniss.proto.Canvas;
import com.google.android.katniss.proto.GlobalDetails;
import com.google.android.katniss.proto.GlobalDetailsIntentClass;
import com.google.android.katniss.proto.KatnissEventHistory;
import com.google.android.katniss.proto.QueryHints;
import com.google.android.katniss.proto.SearchResults;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.geo.sidekick.Sidekick;
import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the tv-search server (android.clients.google.com/tv-search/). It listens on a
 * loopback port, parses the app's request protos and answers from catalogue.tsv beside it,
 * matching the query words against each entry: result rows of five cards with a next page,
 * a weather card, sports scores, entity details, query hints and suggestions. The card images are
 * PNGs that it draws itself. event_log and send_email keep what they receive for tests to read.
 * The app is pointed at it by the Gservices key aah:tv_search_base_url (see baseUrl()).
 */
public final class SearchServer {
    public static final int PAGE_SIZE = 5;

    /** One catalogue line. */
    static final class Entry {
        final String kind;
        final String id;
        final String title;
        final String description;
        final String extra;
        final Set<String> words;

        Entry(String[] columns) {
            kind = columns[0];
            id = columns[1];
            title = columns[2];
            description = columns[3];
            extra = columns.length > 4 ? columns[4] : "";
            words = new HashSet<>(words(kind + " " + title + " " + description));
        }
    }

    private final List<Entry> mEntries = new ArrayList<>();
    private final HttpServer mServer;
    public final List<KatnissEventHistory.KatnissEvent> loggedEvents =
            Collections.synchronizedList(new ArrayList<>());
    public final List<VoiceSearch.SendEmailRequest> sentEmails =
            Collections.synchronizedList(new ArrayList<>());

    public SearchServer() throws IOException {
        this(new File("stubs/search-server/catalogue.tsv"));
    }

    public SearchServer(File catalogue) throws IOException {
        for (String line : Files.readAllLines(catalogue.toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                mEntries.add(new Entry(line.split("\t", -1)));
            }
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/tv-search/", this::handle);
    }

    public SearchServer start() {
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The value for aah:tv_search_base_url. */
    public String baseUrl() {
        return "http://" + mServer.getAddress().getHostString() + ":"
                + mServer.getAddress().getPort() + "/tv-search/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/tv-search/".length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] reply;
        String type = "application/x-protobuf";
        try {
            if (path.startsWith("image/")) {
                reply = drawImage(path.substring("image/".length()));
                type = "image/png";
            } else {
                MessageNano answer = answer(path, body);
                reply = answer == null ? null : MessageNano.toByteArray(answer);
            }
        } catch (IOException | RuntimeException e) {
            reply = null;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (reply == null) {
            exchange.sendResponseHeaders(400, -1);
        } else {
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        }
        exchange.close();
    }

    private MessageNano answer(String path, byte[] body) throws IOException {
        switch (path) {
            case "voice_search":
                return voiceSearch(MessageNano.mergeFrom(new VoiceSearch.VoiceSearchRequest(), body).query);
            case "pagination":
                return page(MessageNano.mergeFrom(new SearchResults.PaginationRequest(), body));
            case "global_details":
                return details(MessageNano.mergeFrom(new GlobalDetails.GlobalDetailsRequest(), body));
            case "query_hints":
                return queryHints();
            case "query_suggest":
                return suggest(MessageNano.mergeFrom(new Canvas.CanvasRequest(), body).query);
            case "event_log":
                loggedEvents.addAll(Arrays.asList(MessageNano.mergeFrom(
                        new KatnissEventHistory.KatnissEventLogRequest(), body).events));
                return new KatnissEventHistory.KatnissEventLogResponse();
            case "send_email":
                sentEmails.add(MessageNano.mergeFrom(new VoiceSearch.SendEmailRequest(), body));
                VoiceSearch.SendEmailResponse sent = new VoiceSearch.SendEmailResponse();
                sent.isSuccess = true;
                return sent;
            default:
                return null;
        }
    }

    private static final Set<String> STOP_WORDS = new HashSet<>(Arrays.asList(
            "the", "of", "in", "and", "for", "on", "to", "an", "is", "me", "what", "show"));

    static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (word.length() > 1 && !STOP_WORDS.contains(word)) {
                words.add(word);
            }
        }
        return words;
    }

    /** The entries that share a word with the query, the most shared words first. */
    List<Entry> match(String query) {
        List<String> queryWords = words(query == null ? "" : query);
        List<Entry> matches = new ArrayList<>();
        Map<Entry, Integer> scores = new LinkedHashMap<>();
        for (Entry entry : mEntries) {
            int score = 0;
            for (String word : queryWords) {
                if (entry.words.contains(word)) {
                    score++;
                }
            }
            if (score > 0) {
                scores.put(entry, score);
                matches.add(entry);
            }
        }
        matches.sort((a, b) -> scores.get(b) - scores.get(a));
        return matches;
    }

    /** The voice_search answer for a query; the stand-in speech server sends it for a spoken one. */
    public VoiceSearch.VoiceSearchResponse voiceSearch(String query) {
        VoiceSearch.VoiceSearchResponse response = new VoiceSearch.VoiceSearchResponse();
        response.showLocalSearch = true;
        List<Entry> matches = match(query);
        List<SearchResults.List> rows = new ArrayList<>();
        List<Entry> games = new ArrayList<>();
        Entry weather = null;
        for (Entry entry : matches) {
            if (entry.kind.equals("weather")) {
                weather = weather == null ? entry : weather;
            } else if (entry.kind.equals("sports")) {
                games.add(entry);
            } else if (rows.stream().noneMatch(row -> row.title.equals(entry.kind))) {
                rows.add(row(entry.kind, query, 0));
            }
        }
        response.searchResultList = rows.toArray(new SearchResults.List[0]);
        if (weather != null) {
            response.knowledgeResult = new VoiceSearch.KnowledgeSearchResult();
            response.knowledgeResult.augmentedWeather = weather(weather);
            response.knowledgeResult.textResponse = spoken(weather);
        } else if (!games.isEmpty()) {
            response.knowledgeResult = new VoiceSearch.KnowledgeSearchResult();
            games.sort((a, b) -> Integer.parseInt(a.extra.split(",")[3])
                    - Integer.parseInt(b.extra.split(",")[3]));
            response.knowledgeResult.augmentedSportScore = new VoiceSearch.AugmentedSportScore[games.size()];
            for (int i = 0; i < games.size(); i++) {
                response.knowledgeResult.augmentedSportScore[i] = game(games.get(i));
            }
        }
        return response;
    }

    /** One page of the row of the given kind: the matches from offset on, at most PAGE_SIZE. */
    private SearchResults.List row(String kind, String query, int offset) {
        List<Entry> all = new ArrayList<>();
        for (Entry entry : match(query)) {
            if (entry.kind.equals(kind)) {
                all.add(entry);
            }
        }
        SearchResults.List row = new SearchResults.List();
        row.id = kind;
        row.title = kind;
        int end = Math.min(all.size(), offset + PAGE_SIZE);
        row.searchResult = new SearchResults.ListEntry[Math.max(0, end - offset)];
        for (int i = offset; i < end; i++) {
            row.searchResult[i - offset] = card(all.get(i));
        }
        if (end < all.size()) {
            row.nextPageRequest = new SearchResults.PaginationRequest();
            row.nextPageRequest.nextPageToken = end + "\n" + kind + "\n" + query;
        }
        return row;
    }

    private SearchResults.ListEntry card(Entry entry) {
        SearchResults.ListEntry card = new SearchResults.ListEntry();
        card.id = entry.id;
        card.title = entry.title;
        card.description = entry.description;
        card.knowledgePanelDescription = entry.description;
        card.imageUrl = baseUrl() + "image/" + entry.id + ".png";
        card.intent = new SearchResults.Intent();
        card.intent.intentType = 1;
        card.intent.globalDetailsIntent = new GlobalDetailsIntentClass.GlobalDetailsIntent();
        card.intent.globalDetailsIntent.mid = entry.id;
        card.intent.globalDetailsIntent.query = entry.title;
        return card;
    }

    private SearchResults.PaginationResponse page(SearchResults.PaginationRequest request) {
        String[] token = request.nextPageToken.split("\n", 3);
        SearchResults.PaginationResponse response = new SearchResults.PaginationResponse();
        response.nextPage = row(token[1], token[2], Integer.parseInt(token[0]));
        return response;
    }

    private GlobalDetails.GlobalDetailsResponse details(GlobalDetails.GlobalDetailsRequest request) {
        GlobalDetails.GlobalDetailsResponse response = new GlobalDetails.GlobalDetailsResponse();
        String mid = request.globalDetailsIntent == null ? "" : request.globalDetailsIntent.mid;
        for (Entry entry : mEntries) {
            if (entry.id.equals(mid)) {
                VoiceSearch.KnowledgePanel panel = new VoiceSearch.KnowledgePanel();
                panel.title = entry.title;
                panel.subtitle = entry.kind;
                panel.description = entry.description;
                panel.foregroundImage = new VoiceSearch.Image();
                panel.foregroundImage.url = baseUrl() + "image/" + entry.id + ".png";
                // More of the same kind, found by the entry's own words.
                panel.relatedList = new SearchResults.List[] {row(entry.kind, entry.description, 0)};
                response.result = new VoiceSearch.KnowledgeSearchResult();
                response.result.knowledgePanel = panel;
            }
        }
        return response;
    }

    private QueryHints.QueryHintsResponse queryHints() {
        QueryHints.QueryHintsResponse response = new QueryHints.QueryHintsResponse();
        List<QueryHints.QueryHint> hints = new ArrayList<>();
        for (Entry entry : mEntries) {
            QueryHints.QueryHint hint = new QueryHints.QueryHint();
            hint.suggestionText = entry.kind.equals("weather") ? "weather in " + entry.title : entry.title;
            hints.add(hint);
        }
        response.queryHints = hints.toArray(new QueryHints.QueryHint[0]);
        return response;
    }

    private VoiceSearch.QuerySuggestResponse suggest(String query) {
        String prefix = query == null ? "" : query.toLowerCase(Locale.ROOT);
        List<String> titles = new ArrayList<>();
        for (Entry entry : mEntries) {
            if (!prefix.isEmpty() && entry.title.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                titles.add(entry.title);
            }
        }
        VoiceSearch.QuerySuggestResponse response = new VoiceSearch.QuerySuggestResponse();
        response.querySuggestion = titles.toArray(new String[0]);
        return response;
    }

    private VoiceSearch.AugmentedWeather weather(Entry entry) {
        Sidekick.WeatherEntry weather = new Sidekick.WeatherEntry();
        weather.longCityName = entry.title;
        // The first point is the weather now (today's), the others the days' forecasts.
        String[] points = (entry.extra.split(";")[0] + ";" + entry.extra).split(";");
        weather.weatherPoint = new Sidekick.WeatherEntry.WeatherPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            String[] p = points[i].split(",");
            Sidekick.WeatherEntry.WeatherPoint point = new Sidekick.WeatherEntry.WeatherPoint();
            point.label = p[0];
            point.description = p[1];
            point.lowTemperature = Integer.parseInt(p[2]);
            point.highTemperature = Integer.parseInt(p[3]);
            point.chanceOfPrecipitation = Integer.parseInt(p[4]);
            point.windSpeed = Integer.parseInt(p[5]);
            point.temperatureUnit = 1;
            point.windUnit = 1;
            point.imageUrl = baseUrl() + "image/weather-" + p[1].replace(' ', '-') + ".png";
            weather.weatherPoint[i] = point;
        }
        VoiceSearch.AugmentedWeather augmented = new VoiceSearch.AugmentedWeather();
        augmented.weatherEntry = weather;
        return augmented;
    }

    /** The spoken answer for a weather card. */
    private static VoiceSearch.TtsText spoken(Entry entry) {
        String[] today = entry.extra.split(";")[0].split(",");
        VoiceSearch.TtsText text = new VoiceSearch.TtsText();
        text.vocalized = entry.title + ": " + today[1] + ", " + today[3] + " degrees";
        text.display = text.vocalized;
        return text;
    }

    private VoiceSearch.AugmentedSportScore game(Entry entry) {
        String[] extra = entry.extra.split(",");
        String[] teams = entry.title.split(" vs ");
        Sidekick.SportScoreEntry score = new Sidekick.SportScoreEntry();
        score.status = extra[0];
        score.statusCode = Arrays.asList("upcoming", "live", "final").indexOf(extra[0]);
        score.startTimeSeconds = System.currentTimeMillis() / 1000 + Integer.parseInt(extra[3]) * 3600L;
        score.sportEntity = new Sidekick.SportScoreEntry.SportEntity[teams.length];
        for (int i = 0; i < teams.length; i++) {
            Sidekick.SportScoreEntry.SportEntity team = new Sidekick.SportScoreEntry.SportEntity();
            team.name = teams[i];
            team.score = extra[1 + i];
            team.logoUrl = baseUrl() + "image/team-" + teams[i].replace(' ', '-') + ".png";
            score.sportEntity[i] = team;
        }
        VoiceSearch.AugmentedSportScore augmented = new VoiceSearch.AugmentedSportScore();
        augmented.sportScoreEntry = score;
        augmented.teamGivenName = teams;
        return augmented;
    }

    /** A 320x180 card: a solid colour taken from the name, with a darker band at the bottom. */
    private static byte[] drawImage(String name) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.55f, 0.8f);
        graphics.setColor(color);
        graphics.fillRect(0, 0, 320, 180);
        graphics.setColor(color.darker());
        graphics.fillRect(0, 140, 320, 40);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
