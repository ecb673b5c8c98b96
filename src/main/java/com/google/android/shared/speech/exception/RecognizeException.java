/*
 * Checked base of all recognition errors; listeners receive its subclasses through onError.
 */
package com.google.android.shared.speech.exception;

/**
 * Base of the errors that end or disturb a recognition.
 */
public class RecognizeException extends Exception {
    public RecognizeException(String message) {
        super(message);
    }

    public RecognizeException(String message, Throwable cause) {
        super(message, cause);
    }
}
