/*
 * An engine is started with an audio source, a callback for its responses and the session
 * parameters, and is then released with close.
 */
package com.google.android.speech;

import com.google.android.speech.audio.AudioInputStreamFactory;
import com.google.android.speech.callback.RecognitionEngineCallback;
import com.google.android.speech.params.SessionParams;

/**
 * One recognition engine, used for one recognition.
 */
public interface RecognitionEngine {
    void startRecognition(AudioInputStreamFactory audioInputStreamFactory,
            RecognitionEngineCallback callback, SessionParams sessionParams);

    void close();
}
