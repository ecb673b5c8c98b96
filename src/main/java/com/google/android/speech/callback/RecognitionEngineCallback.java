/*
 * Per-engine sink for responses and errors. RecognitionDispatcher gives each engine one that
 * forwards to the merger, adding the engine number.
 */
package com.google.android.speech.callback;

import com.google.android.shared.speech.RecognitionResponse;
import com.google.android.shared.speech.exception.RecognizeException;

/**
 * Receives the responses and the error of one recognition engine.
 */
public interface RecognitionEngineCallback {
    void onResult(RecognitionResponse response);

    void onError(RecognizeException exception);
}
