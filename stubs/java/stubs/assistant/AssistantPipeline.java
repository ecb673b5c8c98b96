package stubs.assistant;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ClientRequest;

/**
 * Stand-in for the Assistant's request pipeline, which runs the requests that pushes bring. It
 * keeps what it is handed: remote requests, conversation deltas and client requests.
 */
public final class AssistantPipeline {
    public static final List<String> remoteRequests = new CopyOnWriteArrayList<>();
    public static final List<byte[]> conversationDeltas = new CopyOnWriteArrayList<>();
    public static final List<ClientRequest> clientRequests = new CopyOnWriteArrayList<>();

    private AssistantPipeline() {}

    public static void reset() {
        remoteRequests.clear();
        conversationDeltas.clear();
        clientRequests.clear();
    }
}
