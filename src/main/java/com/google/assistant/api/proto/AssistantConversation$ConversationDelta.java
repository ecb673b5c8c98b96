package com.google.assistant.api.proto;

import unnamed.abdl;

/** A change of an Assistant conversation, as the native client library sends and takes it. */
public final class AssistantConversation$ConversationDelta extends abdl {
    public static final AssistantConversation$ConversationDelta DEFAULT_INSTANCE =
            new AssistantConversation$ConversationDelta();

    @Override
    protected abdl newInstance() {
        return new AssistantConversation$ConversationDelta();
    }
}
