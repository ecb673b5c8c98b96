/*
 * Converts the embedded recognizer's events into engine responses tagged with engine 1, for the
 * wrapped RecognitionEngineCallback. Recognition events are wrapped in an S3 response, so
 * ResponseHandler routes them to the same processor as other S3RecognitionResponse objects.
 * Endpointer events and progress pass through in every mode. Recognition events pass only in
 * DICTATION.
 */
package com.google.android.speech.internal;

import com.google.android.shared.speech.EndpointerResponse;
import com.google.android.shared.speech.ProgressResponse;
import com.google.android.shared.speech.S3RecognitionResponse;
import com.google.android.speech.callback.RecognitionEngineCallback;
import com.google.android.speech.embedded.Greco3Callback;
import com.google.android.speech.embedded.Greco3Mode;
import com.google.speech.recognizer.api.RecognizerProtos;
import com.google.speech.s3.S3;
import com.google.speech.speech.s3.Recognizer;

/**
 * Turns the events of the embedded recognizer (engine 1) into engine responses. In an endpointer
 * mode only endpointer events and progress are passed on.
 */
public class Greco3CallbackImpl implements Greco3Callback {
    /**
     * Engine number stamped on every response built here.
     */
    private static final int ENGINE = 1;

    private final Greco3Mode mMode;
    private final RecognitionEngineCallback mCallback;

    public Greco3CallbackImpl(Greco3Mode mode, RecognitionEngineCallback callback) {
        mMode = mode;
        mCallback = callback;
    }

    @Override
    public void handleRecognitionEvent(RecognizerProtos.RecognitionEvent event) {
        // In either endpointer mode, recognition hypotheses are dropped, so only endpointing and
        // progress reach the dispatcher.
        if (mMode != Greco3Mode.DICTATION) {
            return;
        }
        Recognizer.RecognizerEvent recognizerEvent = new Recognizer.RecognizerEvent();
        recognizerEvent.recognitionEvent = event;
        // Status 0 with the event attached as a RecognizerEvent extension gives the embedded
        // result the shape of an S3 reply.
        S3.S3Response response = new S3.S3Response().setStatus(0);
        response.setExtension(Recognizer.RecognizerEvent.recognizerEvent, recognizerEvent);
        mCallback.onResult(new S3RecognitionResponse(ENGINE, response));
    }

    @Override
    public void handleEndpointerEvent(RecognizerProtos.EndpointerEvent event) {
        // Passed on in every mode, including DICTATION.
        mCallback.onResult(new EndpointerResponse(ENGINE, event));
    }

    @Override
    public void handleProgressUpdate(long audioMs) {
        mCallback.onResult(new ProgressResponse(ENGINE, audioMs));
    }
}
