/*
 * Receives endpointer events, for UI or processing, plus per-source audio progress and a client
 * delay in ms.
 */
package com.google.android.speech.endpointing;

import com.google.speech.recognizer.api.RecognizerProtos;

/**
 * Turns endpointer events and audio progress into listener events.
 */
public interface EndpointerEventProcessor {
    void setClientEndpointerDelay(int delayMs);

    void processForUi(RecognizerProtos.EndpointerEvent event);

    void process(RecognizerProtos.EndpointerEvent event);

    void updateProgress(int src, long audioMs);
}
