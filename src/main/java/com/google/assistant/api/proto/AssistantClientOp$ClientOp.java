package com.google.assistant.api.proto;

import unnamed.abdl;

/** An operation that the Assistant asks the client to perform. */
public final class AssistantClientOp$ClientOp extends abdl {
    @Override
    protected abdl newInstance() {
        return new AssistantClientOp$ClientOp();
    }
}
