package stubs.gsa;

import com.google.android.apps.gsa.search.shared.service.ClientConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.RequestExtensions;

/**
 * Stand-in for the search app's search service, which the gsa push receiver hands its messages
 * to. It keeps each request it gets, with the client that sent it.
 */
public final class SearchService {
    public static final List<RequestExtensions> requests = new CopyOnWriteArrayList<>();
    public static final List<ClientConfig> clients = new CopyOnWriteArrayList<>();

    private SearchService() {}

    public static void handle(ClientConfig client, RequestExtensions request) {
        clients.add(client);
        requests.add(request);
    }
}
