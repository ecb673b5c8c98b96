/*
 * Pairs an endpointer event proto with the id of the engine that sent it, for the endpointer path
 * of the recognition.
 */
package com.google.android.shared.speech;

import com.google.speech.recognizer.api.RecognizerProtos;

/**
 * An endpointer event of an engine.
 */
public class EndpointerResponse extends RecognitionResponse {
    private final RecognizerProtos.EndpointerEvent mEndpointerEvent;

    public EndpointerResponse(int engine, RecognizerProtos.EndpointerEvent endpointerEvent) {
        super(engine);
        mEndpointerEvent = endpointerEvent;
    }

    public RecognizerProtos.EndpointerEvent getEndpointerEvent() {
        return mEndpointerEvent;
    }

    @Override
    public String toString() {
        // Only the event type is printed, not the whole proto.
        return "EndpointerResponse[type=" + mEndpointerEvent.getEventType() + "]";
    }
}
