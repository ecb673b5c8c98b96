/*
 * Raised by RecognizerImpl when the engine selector returns an empty list, before any audio is
 * recorded.
 */
package com.google.android.shared.speech.exception;

/**
 * No recognition engine could be used, for example with no network connection.
 */
public class NoEnginesRecognizeException extends RecognizeException {
    public NoEnginesRecognizeException() {
        super("No recognition engines available");
    }
}
