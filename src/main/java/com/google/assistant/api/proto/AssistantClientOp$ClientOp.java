/*
 * A message type with no fields declared here; newInstance returns a new, separate object on each
 * call.
 */
package com.google.assistant.api.proto;

import unnamed.GeneratedMessageLite;

/** An operation that the Assistant asks the client to perform. */
public final class AssistantClientOp$ClientOp extends GeneratedMessageLite {
    @Override
    protected GeneratedMessageLite newInstance() {
        return new AssistantClientOp$ClientOp();
    }
}
