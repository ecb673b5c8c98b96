/*
 * Holds a controller and a client, each public and final, and owns the one static session map that
 * every caller shares.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * An open recognition session: its controller and the client that holds its connection to the
 * speech server. The open ones are kept by session id; lock the map to use it. The map is
 * raw, as its callers take its entries.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SearchSession {
    // A plain HashMap has no locking of its own, so every get, put and remove must hold this map's
    // monitor.
    public static final Map sessions = new HashMap();

    public final RecognizerSession controller;
    public final RecognitionHelper client;

    public SearchSession(RecognizerSession controller, RecognitionHelper client) {
        this.controller = controller;
        this.client = client;
    }
}
