/*
 * Adds a remote request string to the pipeline's remoteRequests collection, and returns whatever
 * that collection's add returns.
 */
package unnamed;

import stubs.assistant.AssistantPipeline;

/** Hands a request that another device sent through a push to the Assistant. */
public final class RemoteRequestHandler {
    /** True once the Assistant has taken the request. */
    public boolean handleRequest(String request) {
        return AssistantPipeline.remoteRequests.add(request);
    }
}
