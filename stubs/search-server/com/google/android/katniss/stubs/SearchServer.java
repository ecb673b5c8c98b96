/*
 * Sends each request on /tv-search/ to handle, which draws a PNG for image/ paths and passes every
 * other path to answer; an unknown path, a parse failure or any runtime error gives an empty 400.
 * The server binds a free loopback port at construction, so baseUrl works at once, but it answers
 * only after start. voiceSearch ranks the catalogue with match, which counts the query words
 * (lowercased, one-letter words and stop words dropped) found in each entry. It then picks the
 * answer: an image answer, an auto-play action, or result rows with a weather or sports card. The
 * next-page token holds the offset, kind and query joined by newlines, so page rebuilds the row
 * from the catalogue and keeps no state between calls.
 */
package com.google.android.katniss.stubs;

import com.google.android.katniss.proto.ActionV2Protos;
import com.google.android.katniss.proto.Canvas;
import com.google.android.katniss.proto.GlobalDetails;
import com.google.android.katniss.proto.GlobalDetailsIntentClass;
import com.google.android.katniss.proto.KatnissEventHistory;
import com.google.android.katniss.proto.ModularActionProtos;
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
 * a weather card, sports scores, entity details (with the actions, ratings, showtimes and source
 * page of an entry's settings), an auto-play music action, image answers, query hints and
 * suggestions. The card images are
 * PNGs that it draws itself. voice_search, event_log and send_email keep what they receive for
 * tests to read.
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
    public final List<VoiceSearch.VoiceSearchRequest> searches =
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
                VoiceSearch.VoiceSearchRequest search = MessageNano.mergeFrom(new VoiceSearch.VoiceSearchRequest(), body);
                searches.add(search);
                return voiceSearch(search.query, search.header);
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

    /**
     * The voice_search answer for a query; the stand-in speech server sends it for a spoken one.
     * Weather is in the unit that the header's search settings ask for (2 Fahrenheit, else Celsius).
     */
    public VoiceSearch.VoiceSearchResponse voiceSearch(String query, Canvas.RequestHeader header) {
        int unit = header != null && header.searchSettings != null
                && header.searchSettings.weatherUnit == 2 ? 2 : 1;
        VoiceSearch.VoiceSearchResponse response = new VoiceSearch.VoiceSearchResponse();
        response.showLocalSearch = true;
        List<Entry> matches = match(query);
        if (!matches.isEmpty() && matches.get(0).kind.equals("Images")) {
            response.knowledgeResult = new VoiceSearch.KnowledgeSearchResult();
            response.knowledgeResult.imageResponse = images(matches);
            return response;
        }
        String stickyKey = matches.isEmpty() ? "" : settings(matches.get(0)).getOrDefault("autoplay", "");
        if (!stickyKey.isEmpty() && words(query).contains("play")) {
            // "play ..." of an entry with apps: the entity panel and an auto-play music action.
            ActionV2Protos.ActionV2 action = new ActionV2Protos.ActionV2();
            action.metadata = new ActionV2Protos.ActionV2Metadata();
            action.metadata.actionType = 30;
            action.interactionInfo = new ActionV2Protos.InteractionInfo();
            action.interactionInfo.execute = true;
            ModularActionProtos.ModularAction modular = new ModularActionProtos.ModularAction();
            ModularActionProtos.UserIntent userIntent = new ModularActionProtos.UserIntent();
            userIntent.androidPreferredAppInfo = new ModularActionProtos.AndroidPreferredAppInformation();
            userIntent.androidPreferredAppInfo.stickyAppKey = stickyKey;
            modular.userIntent = new ModularActionProtos.UserIntent[] {userIntent};
            action.setExtension(ModularActionProtos.ModularAction.modularAction, modular);
            response.actionV2 = new ActionV2Protos.ActionV2[] {action};
            response.knowledgeResult = new VoiceSearch.KnowledgeSearchResult();
            response.knowledgeResult.knowledgePanel = panel(matches.get(0));
            return response;
        }
        List<SearchResults.List> rows = new ArrayList<>();
        List<Entry> games = new ArrayList<>();
        Entry weather = null;
        for (Entry entry : matches) {
            if (entry.kind.equals("weather")) {
                weather = weather == null ? entry : weather;
            } else if (entry.kind.equals("sports")) {
                games.add(entry);
            } else if (!entry.kind.equals("Images")
                    && rows.stream().noneMatch(row -> row.title.equals(entry.kind))) {
                rows.add(row(entry.kind, query, 0));
            }
        }
        response.searchResultList = rows.toArray(new SearchResults.List[0]);
        if (weather != null) {
            response.knowledgeResult = new VoiceSearch.KnowledgeSearchResult();
            response.knowledgeResult.augmentedWeather = weather(weather, unit);
            response.knowledgeResult.textResponse = spoken(weather, unit);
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
        if (entry.kind.equals("People")) {
            card.intent.globalDetailsIntent.itemType = 3;
        }
        String open = settings(entry).getOrDefault("open", "");
        if (!open.isEmpty()) {
            // An entry that opens in its app: a plain intent instead of the entity page.
            card.intent = new SearchResults.Intent();
            card.intent.uri = "intent:#Intent;action=android.intent.action.VIEW;package=" + open
                    + ";S.id=" + entry.id + ";end";
        }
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
                response.result = new VoiceSearch.KnowledgeSearchResult();
                response.result.knowledgePanel = panel(entry);
            }
        }
        return response;
    }

    /**
     * The key=value settings of a row entry's extra column, separated by ";": apps (package:label
     * pairs split by ","; each becomes an action that views the entry in that app), rating (of 5),
     * rated, year, showtimes (theater:times pairs split by ","), page (the source page, which
     * may be mailed), autoplay (the sticky app key of a "play ...") query and open (the package
     * whose app the card opens instead of the entity page).
     */
    static Map<String, String> settings(Entry entry) {
        Map<String, String> settings = new LinkedHashMap<>();
        if (!entry.kind.equals("weather") && !entry.kind.equals("sports")) {
            for (String pair : entry.extra.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    settings.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        return settings;
    }

    /** The packages that the catalogue's actions and cards open. */
    public List<String> actionPackages() {
        List<String> packages = new ArrayList<>();
        for (Entry entry : mEntries) {
            String apps = settings(entry).getOrDefault("apps", "") + "," + settings(entry).getOrDefault("open", "");
            for (String app : apps.split(",")) {
                String pkg = app.split(":")[0].trim();
                if (!pkg.isEmpty() && !packages.contains(pkg)) {
                    packages.add(pkg);
                }
            }
        }
        return packages;
    }

    private VoiceSearch.KnowledgePanel panel(Entry entry) {
        Map<String, String> settings = settings(entry);
        VoiceSearch.KnowledgePanel panel = new VoiceSearch.KnowledgePanel();
        panel.title = entry.title;
        panel.subtitle = entry.kind;
        panel.description = entry.description;
        panel.panelType = entry.kind.equals("People") ? 1 : 0;
        panel.foregroundImage = new VoiceSearch.Image();
        panel.foregroundImage.url = baseUrl() + "image/" + entry.id + ".png";
        // More of the same kind, found by the entry's own words.
        panel.relatedList = new SearchResults.List[] {row(entry.kind, entry.description, 0)};
        List<Canvas.Action> actions = new ArrayList<>();
        for (String app : settings.getOrDefault("apps", "").split(",")) {
            String[] pair = app.split(":", 2);
            if (pair.length == 2) {
                Canvas.Action action = new Canvas.Action();
                action.packageName = pair[0].trim();
                action.displayName = pair[1].trim();
                action.imageUrl = baseUrl() + "image/app-" + action.packageName + ".png";
                action.intent = new Canvas.Intent();
                action.intent.uri = "intent:#Intent;action=android.intent.action.VIEW;package="
                        + action.packageName + ";S.id=" + entry.id + ";end";
                actions.add(action);
            }
        }
        panel.action = actions.toArray(new Canvas.Action[0]);
        if (settings.containsKey("rating") || settings.containsKey("rated") || settings.containsKey("year")) {
            panel.metadata = new SearchResults.KnowledgePanelMetaData();
            panel.metadata.contentRating = settings.getOrDefault("rated", "");
            panel.metadata.releaseDate = settings.getOrDefault("year", "");
            if (settings.containsKey("rating")) {
                SearchResults.UserRating rating = new SearchResults.UserRating();
                rating.userRatingType = 1;
                rating.fiveStarRating = Float.parseFloat(settings.get("rating"));
                rating.ratingText = settings.get("rating") + "/5";
                panel.metadata.userRating = new SearchResults.UserRating[] {rating};
            }
        }
        if (settings.containsKey("showtimes")) {
            VoiceSearch.Table today = new VoiceSearch.Table();
            today.name = "Today";
            String[] theaters = settings.get("showtimes").split(",");
            today.row = new VoiceSearch.TableRow[theaters.length];
            for (int i = 0; i < theaters.length; i++) {
                String[] pair = theaters[i].split(":", 2);
                today.row[i] = new VoiceSearch.TableRow();
                today.row[i].title = pair[0].trim();
                today.row[i].value = pair[1].trim().split(" ");
            }
            panel.showtimeInfo = new VoiceSearch.Table[] {today};
        }
        if (settings.containsKey("page")) {
            panel.attribution = new SearchResults.AttributionData();
            panel.attribution.allowEmail = true;
            panel.attribution.attribution = attribution(entry.title, settings.get("page"));
        }
        return panel;
    }

    private static SearchResults.Attribution attribution(String title, String page) {
        SearchResults.Attribution attribution = new SearchResults.Attribution();
        attribution.pageUrl = page;
        attribution.pageTitle = title;
        attribution.pageDomain = java.net.URI.create(page).getHost();
        attribution.displayText = attribution.pageDomain;
        return attribution;
    }

    /** Image answers: the matching Images entries as a row of photos with their source pages. */
    private VoiceSearch.ImageResponse images(List<Entry> matches) {
        List<SearchResults.ListEntry> photos = new ArrayList<>();
        for (Entry entry : matches) {
            if (entry.kind.equals("Images")) {
                SearchResults.ListEntry photo = new SearchResults.ListEntry();
                photo.id = entry.id;
                photo.title = entry.title;
                photo.description = entry.description;
                photo.imageUrl = baseUrl() + "image/" + entry.id + ".png";
                photo.image = new SearchResults.ImageExtension();
                photo.image.thumbnailUrl = photo.imageUrl;
                photo.image.fullSizeImageUrl = photo.imageUrl;
                photo.image.thumbWidth = photo.image.fullWidth = 320;
                photo.image.thumbHeight = photo.image.fullHeight = 180;
                photo.image.attribution = new SearchResults.Attribution[] {
                        attribution(entry.title, settings(entry).getOrDefault("page", "http://example.org/" + entry.id))};
                photos.add(photo);
            }
        }
        VoiceSearch.ImageResponse response = new VoiceSearch.ImageResponse();
        response.imageResult = new SearchResults.List();
        response.imageResult.id = "Images";
        response.imageResult.title = "Images";
        response.imageResult.listType = 3;
        response.imageResult.searchResult = photos.toArray(new SearchResults.ListEntry[0]);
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

    private VoiceSearch.AugmentedWeather weather(Entry entry, int unit) {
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
            point.lowTemperature = degrees(p[2], unit);
            point.highTemperature = degrees(p[3], unit);
            point.chanceOfPrecipitation = Integer.parseInt(p[4]);
            point.windSpeed = Integer.parseInt(p[5]);
            point.temperatureUnit = unit;
            point.windUnit = 1;
            point.imageUrl = baseUrl() + "image/weather-" + p[1].replace(' ', '-') + ".png";
            weather.weatherPoint[i] = point;
        }
        VoiceSearch.AugmentedWeather augmented = new VoiceSearch.AugmentedWeather();
        augmented.weatherEntry = weather;
        return augmented;
    }

    /** The catalogue's Celsius degrees in the unit: 1 Celsius, 2 Fahrenheit. */
    private static int degrees(String celsius, int unit) {
        int degrees = Integer.parseInt(celsius);
        return unit == 2 ? Math.round(degrees * 9 / 5f) + 32 : degrees;
    }

    /** The spoken answer for a weather card. */
    private static VoiceSearch.TtsText spoken(Entry entry, int unit) {
        String[] today = entry.extra.split(";")[0].split(",");
        VoiceSearch.TtsText text = new VoiceSearch.TtsText();
        text.vocalized = entry.title + ": " + today[1] + ", " + degrees(today[3], unit) + " degrees";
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
