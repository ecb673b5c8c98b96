/*
 * Runs a network recognition by wrapping a NetworkRecognitionRunner. startRecognition builds the
 * runner and starts it, using the connection factory and clock from the network params and the
 * producer, retry and timeout policies that the SpeechLibFactory makes for the session. The
 * runner's responses, warnings and fatal errors come back through an anonymous callback, which
 * passes them on to the engine callback. close stops the runner and drops it, and both methods
 * synchronize on the engine.
 */
package com.google.android.speech.network;

import com.google.android.s3.NetworkRecognitionRunner;
import com.google.android.shared.speech.EndpointerResponse;
import com.google.android.shared.speech.S3RecognitionResponse;
import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.android.shared.util.L;
import com.google.android.s3.NetworkRecognizerCallback;
import com.google.android.speech.RecognitionEngine;
import com.google.android.speech.SpeechLibFactory;
import com.google.android.speech.audio.AudioInputStreamFactory;
import com.google.android.speech.callback.RecognitionEngineCallback;
import com.google.android.speech.params.RecognitionEngineParams;
import com.google.android.speech.params.SessionParams;
import com.google.speech.s3.S3;
import com.google.speech.speech.s3.Recognizer;

/**
 * The network engine (2): streams the audio to S3 and turns the responses into engine
 * responses; endpointer events become EndpointerResponses, the rest S3RecognitionResponses.
 */
public class NetworkRecognitionEngine implements RecognitionEngine {
    /**
     * Engine id passed into every EndpointerResponse and S3RecognitionResponse built below.
     */
    private static final int ENGINE = 2;

    private final RecognitionEngineParams.NetworkParams mParams;
    private final SpeechLibFactory mSpeechLibFactory;
    private NetworkRecognitionRunner mRunner;

    public NetworkRecognitionEngine(RecognitionEngineParams.NetworkParams params,
            SpeechLibFactory speechLibFactory) {
        mParams = params;
        mSpeechLibFactory = speechLibFactory;
    }

    @Override
    public synchronized void startRecognition(AudioInputStreamFactory audioInputStreamFactory,
            final RecognitionEngineCallback callback, SessionParams sessionParams) {
        mRunner = new NetworkRecognitionRunner(new NetworkRecognizerCallback() {
            @Override
            public void onResult(S3.S3Response response) {
                // A response may carry a recognizer event extension. When the extension is absent,
                // or it has no endpointer event, the whole response falls through to the
                // S3RecognitionResponse branch.
                Recognizer.RecognizerEvent event =
                        response.getExtension(Recognizer.RecognizerEvent.recognizerEvent);
                if (event != null && event.endpointerEvent != null) {
                    callback.onResult(new EndpointerResponse(ENGINE, event.endpointerEvent));
                    // A response that holds both an endpointer and a recognition event is reported
                    // twice: first as an EndpointerResponse, then whole as an
                    // S3RecognitionResponse. A response with only an endpointer event stops here.
                    if (event.recognitionEvent == null) {
                        return;
                    }
                }
                callback.onResult(new S3RecognitionResponse(ENGINE, response));
            }

            @Override
            public void onNonFatalError(NetworkRecognizeException cause) {
                // Non-fatal errors are only logged; the runner keeps going and the engine callback
                // never sees them.
                L.w("NetworkRecognitionEngine", "Network warning: %s", cause);
            }

            @Override
            public void onFatalError(NetworkRecognizeException cause) {
                callback.onError(cause);
            }
        }, mParams.getS3ConnectionFactory(),
                mSpeechLibFactory.createRequestProducerFactory(audioInputStreamFactory,
                        sessionParams),
                mSpeechLibFactory.createRetryPolicy(sessionParams),
                mSpeechLibFactory.createTimeoutPolicyFactory(sessionParams),
                mParams.getClock(), false);
        mRunner.start();
    }

    @Override
    public synchronized void close() {
        // The null check and the reset make a second close, or a close before startRecognition, do
        // nothing.
        if (mRunner != null) {
            mRunner.close();
            mRunner = null;
        }
    }
}
