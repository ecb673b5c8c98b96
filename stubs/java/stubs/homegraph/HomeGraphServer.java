package stubs.homegraph;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.GraphRequest;

/**
 * Stand-in for the Home Graph server, which keeps the devices of an account's home. It keeps
 * every update that it is sent and takes each one.
 */
public final class HomeGraphServer {
    public static final List<GraphRequest> updates = new CopyOnWriteArrayList<>();

    private HomeGraphServer() {}

    public static boolean update(GraphRequest request) {
        updates.add(request);
        return true;
    }
}
