/*
 * Appends the intent's delta bytes to a shared static collection; whatever getByteArrayExtra
 * returns, null for a missing extra, is added as it is.
 */
package unnamed;

import android.content.Intent;

import stubs.assistant.AssistantPipeline;

/** Hands a conversation delta (the intent's "conversation_delta" bytes) to the Assistant. */
public final class ConversationDeltaHandler {
    public void handle(Intent intent) {
        AssistantPipeline.conversationDeltas.add(intent.getByteArrayExtra("conversation_delta"));
    }
}
