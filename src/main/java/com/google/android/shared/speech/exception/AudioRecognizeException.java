/*
 * Raised when recording cannot start; RecognizerImpl sets the audio controller's failure as its
 * cause.
 */
package com.google.android.shared.speech.exception;

/**
 * The audio input failed.
 */
public class AudioRecognizeException extends RecognizeException {
    public AudioRecognizeException(String message, Throwable cause) {
        super(message, cause);
    }
}
