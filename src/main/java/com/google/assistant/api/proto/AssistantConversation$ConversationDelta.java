/*
 * A message type with no fields declared here.
 */
package com.google.assistant.api.proto;

import unnamed.GeneratedMessageLite;

/** A change of an Assistant conversation, as the native client library sends and takes it. */
public final class AssistantConversation$ConversationDelta extends GeneratedMessageLite {
    /**
     * One object, made when the class loads and shared by all users, while newInstance makes a new
     * object on every call.
     */
    public static final AssistantConversation$ConversationDelta DEFAULT_INSTANCE =
            new AssistantConversation$ConversationDelta();

    @Override
    protected GeneratedMessageLite newInstance() {
        return new AssistantConversation$ConversationDelta();
    }
}
