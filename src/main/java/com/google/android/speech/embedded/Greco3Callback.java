/*
 * Receives the embedded recognizer's recognition events, endpointer events and audio progress in
 * milliseconds.
 */
package com.google.android.speech.embedded;

import com.google.speech.recognizer.api.RecognizerProtos;

/**
 * Receives the events of the embedded recognizer.
 */
public interface Greco3Callback {
    void handleRecognitionEvent(RecognizerProtos.RecognitionEvent event);

    void handleEndpointerEvent(RecognizerProtos.EndpointerEvent event);

    void handleProgressUpdate(long audioMs);
}
