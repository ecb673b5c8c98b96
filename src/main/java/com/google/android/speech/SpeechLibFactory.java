/*
 * Factory through which the app supplies the pieces of a recognition it chooses: the results
 * merger, engine selection and engine store, the audio stream source, request producers, and retry
 * and timeout policies. Each builder receives the session parameters or the objects the piece
 * works over.
 */
package com.google.android.speech;

import android.content.Context;

import com.google.android.s3.RetryPolicy;
import com.google.android.s3.TimeoutPolicy;
import com.google.android.speech.audio.AudioInputStreamFactory;
import com.google.android.speech.audio.SpeakNowSoundPlayer;
import com.google.android.speech.dispatcher.RecognitionDispatcher;
import com.google.android.speech.listeners.RecognitionEventListener;
import com.google.android.speech.network.producers.RequestProducerFactory;
import com.google.android.speech.params.AudioInputParams;
import com.google.android.speech.params.SessionParams;
import com.google.android.voicesearch.audio.AudioRouter;

import java.util.concurrent.ExecutorService;

/**
 * Builds the parts of a recognition that the app chooses.
 */
public interface SpeechLibFactory {
    /**
     * The merger built here is the ResultsMerger that RecognitionDispatcher.startRecognition hands
     * every engine response and error to, so it decides what reaches the event listener.
     */
    RecognitionDispatcher.ResultsMerger buildResultsMerger(SessionParams sessionParams,
            RecognitionDispatcher recognitionDispatcher, EngineSelector engineSelector,
            AudioCallback audioCallback, RecognitionEventListener eventListener,
            ExecutorService executor);

    EngineSelector buildEngineSelector(SessionParams sessionParams);

    RecognitionEngineStore buildRecognitionEngineStore();

    /**
     * Gets the same kinds of sound player and audio router that AudioController uses for the
     * speak-now prompt and for routing around recording.
     */
    AudioInputStreamFactory createGpmAudioInputStreamFactory(AudioInputParams params,
            Context context, SpeakNowSoundPlayer soundManager, AudioRouter audioRouter);

    /**
     * Receives the stream factory of the recognition, whose streams each replay the audio from its
     * first byte.
     */
    RequestProducerFactory createRequestProducerFactory(
            AudioInputStreamFactory audioInputStreamFactory, SessionParams sessionParams);

    RetryPolicy createRetryPolicy(SessionParams sessionParams);

    TimeoutPolicy.Factory createTimeoutPolicyFactory(SessionParams sessionParams);
}
