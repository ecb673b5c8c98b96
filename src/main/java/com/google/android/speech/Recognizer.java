package com.google.android.speech;

import com.google.android.speech.audio.AudioInputStreamFactory;
import com.google.android.speech.listeners.RecognitionEventListener;
import com.google.android.speech.params.SessionParams;

import java.util.concurrent.Executor;

/**
 * Runs recognitions, one at a time, each named by the request id of its SessionParams.
 */
public interface Recognizer {
    /**
     * Starts a recognition; events reach the listener on callbackExecutor. The audio comes from
     * audioInputStreamFactory, or from the microphone if it is null.
     */
    void startListening(SessionParams sessionParams, RecognitionEventListener listener,
            Executor callbackExecutor, AudioInputStreamFactory audioInputStreamFactory);

    /** Stops recording; the recognition of the audio so far goes on. */
    void stopListening(String requestId);

    /** Ends the recognition at once. */
    void cancel(String requestId);
}
