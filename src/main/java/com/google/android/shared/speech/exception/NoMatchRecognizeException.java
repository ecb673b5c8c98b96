/*
 * No-match errors carry only a message. The nested subclass fixes that message for the network
 * recognizer, so callers can tell the source by type.
 */
package com.google.android.shared.speech.exception;

/**
 * The recognizer found no text in the audio.
 */
public class NoMatchRecognizeException extends RecognizeException {
    public NoMatchRecognizeException(String message) {
        super(message);
    }

    /** The network recognizer gave no result. */
    public static class NoMatchFromNetworkRecognizerException extends NoMatchRecognizeException {
        public NoMatchFromNetworkRecognizerException() {
            super("No match from the network recognizer");
        }
    }
}
