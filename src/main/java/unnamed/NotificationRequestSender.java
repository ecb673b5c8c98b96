/*
 * Passes each request on by adding it to AssistantPipeline's shared clientRequests collection,
 * with no checks.
 */
package unnamed;

import stubs.assistant.AssistantPipeline;

/** Sends a notification request to the Assistant. */
public final class NotificationRequestSender {
    public void send(ClientRequest request) {
        AssistantPipeline.clientRequests.add(request);
    }
}
