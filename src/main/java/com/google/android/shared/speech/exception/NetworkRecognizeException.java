/*
 * Network recognizer errors keep a numeric error code next to the message. The public constructors
 * build a default message from the code, and the subclasses pass their own message through the
 * protected constructor.
 */
package com.google.android.shared.speech.exception;

/**
 * An error of the network recognizer, with its error code.
 */
public class NetworkRecognizeException extends RecognizeException {
    private final int mErrorCode;

    public NetworkRecognizeException(int errorCode) {
        this("Network recognition error " + errorCode, null, errorCode);
    }

    public NetworkRecognizeException(Throwable cause, int errorCode) {
        this("Network recognition error " + errorCode, cause, errorCode);
    }

    /**
     * Every constructor ends here, so the error code is always set; the cause may be null.
     */
    protected NetworkRecognizeException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /** The server ended the recognition with an error status. */
    public static class ServerRecognizeException extends NetworkRecognizeException {
        public ServerRecognizeException(int errorCode) {
            super("Server error " + errorCode, null, errorCode);
        }
    }

    /** Nothing was heard from the server for the warning time; the connection stays open. */
    public static class TimeoutWarningException extends NetworkRecognizeException {
        public TimeoutWarningException(int errorCode, int warningMs) {
            // The message names the silent time, but only the error code is stored; warningMs is
            // not kept in a field.
            super("No server activity for " + warningMs + " ms", null, errorCode);
        }
    }
}
