/*
 * Embedded recognizer errors carry only a message. The nested subclass fixes that message for a
 * language with no embedded recognizer, so callers can tell the case by type.
 */
package com.google.android.shared.speech.exception;

/**
 * An error of the embedded recognizer.
 */
public class EmbeddedRecognizeException extends RecognizeException {
    public EmbeddedRecognizeException(String message) {
        super(message);
    }

    /** No embedded recognizer is available for the language. */
    public static class EmbeddedRecognizerUnavailableException extends EmbeddedRecognizeException {
        public EmbeddedRecognizerUnavailableException() {
            super("Embedded recognizer unavailable");
        }
    }
}
