/*
 * Every public call only posts a task to mExecutor, so starting, stopping and cancelling run in
 * order on that executor, and mRequestId and mDispatcher need no lock. A start first ends any
 * running recognition, then picks the engines, opens the audio, builds a dispatcher and a results
 * merger and starts the engines. Events pass through CallbackListener, which hands them to the
 * caller's executor and, on done or error, posts a teardown back to mExecutor that checks the
 * request id.
 */
package com.google.android.speech;

import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.shared.speech.exception.AudioRecognizeException;
import com.google.android.shared.speech.exception.NoEnginesRecognizeException;
import com.google.android.shared.speech.exception.RecognizeException;
import com.google.android.shared.util.L;
import com.google.android.speech.audio.AudioController;
import com.google.android.speech.audio.AudioInputStreamFactory;
import com.google.android.speech.dispatcher.RecognitionDispatcher;
import com.google.android.speech.listeners.RecognitionEventListener;
import com.google.android.speech.params.SessionParams;
import com.google.speech.recognizer.api.RecognizerProtos;
import com.google.speech.s3.Pinhole;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Runs each recognition on a single-threaded executor: records the audio, starts the engines
 * that the factory's EngineSelector picks and merges their responses into listener events. A
 * new recognition ends the previous one; done and error end the current one.
 */
public class RecognizerImpl implements Recognizer {
    private static final String TAG = "RecognizerImpl";

    private final ExecutorService mExecutor;
    private final AudioController mAudioController;
    private final SpeechLibFactory mSpeechLibFactory;

    /** Only touched on mExecutor. */
    private String mRequestId;
    /**
     * Null when no recognition runs; a new one is made for each start.
     */
    private RecognitionDispatcher mDispatcher;

    private RecognizerImpl(ExecutorService executor, AudioController audioController,
            SpeechLibFactory speechLibFactory) {
        mExecutor = executor;
        mAudioController = audioController;
        mSpeechLibFactory = speechLibFactory;
    }

    public static Recognizer create(ExecutorService executor, AudioController audioController,
            SpeechLibFactory speechLibFactory) {
        return new RecognizerImpl(executor, audioController, speechLibFactory);
    }

    @Override
    public void startListening(final SessionParams sessionParams,
            final RecognitionEventListener listener, final Executor callbackExecutor,
            final AudioInputStreamFactory audioInputStreamFactory) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Ends the previous recognition first, so at most one dispatcher and one audio
                // capture exist at a time.
                endRecognition();
                // The listener is wrapped for each request, so a teardown triggered by its events
                // targets only this request id.
                startRecognition(sessionParams, new CallbackListener(
                        sessionParams.getRequestId(), listener, callbackExecutor),
                        audioInputStreamFactory);
            }
        });
    }

    private void startRecognition(SessionParams sessionParams, RecognitionEventListener listener,
            AudioInputStreamFactory audioInputStreamFactory) {
        // Set before any failure path, so the teardown that an early error posts still matches
        // this id and clears it.
        mRequestId = sessionParams.getRequestId();
        EngineSelector engineSelector = mSpeechLibFactory.buildEngineSelector(sessionParams);
        List<Integer> engines = engineSelector.getEngineList();
        if (engines.isEmpty()) {
            // Nothing has been recorded yet; the error sent through the wrapped listener also
            // posts the teardown for this id.
            listener.onError(new NoEnginesRecognizeException());
            return;
        }
        // A stream factory from the caller bypasses the microphone; the controller starts
        // recording only when none is given.
        if (audioInputStreamFactory == null) {
            try {
                audioInputStreamFactory =
                        mAudioController.startListening(sessionParams.getAudioInputParams());
            } catch (IOException | RuntimeException e) {
                listener.onError(new AudioRecognizeException("Cannot record audio", e));
                return;
            }
        }
        // Both methods go straight to the shared controller, so they act on whatever capture is
        // current when they are called.
        AudioCallback audioCallback = new AudioCallback() {
            @Override
            public void stopAudio() {
                mAudioController.stopListening();
            }

            @Override
            public void shutdownAudio() {
                mAudioController.shutdown();
            }
        };
        // A new dispatcher for each recognition, built over the factory's engine store and given
        // the same executor as the recognizer.
        mDispatcher = new RecognitionDispatcher(
                mSpeechLibFactory.buildRecognitionEngineStore(), mExecutor);
        RecognitionDispatcher.ResultsMerger merger = mSpeechLibFactory.buildResultsMerger(
                sessionParams, mDispatcher, engineSelector, audioCallback, listener, mExecutor);
        // Sent before the engines start, so it is handed to the caller's executor ahead of any
        // engine event.
        listener.onReadyForSpeech();
        mDispatcher.startRecognition(engines, audioInputStreamFactory, sessionParams, merger);
    }

    private void endRecognition() {
        if (mDispatcher != null) {
            // The field is cleared after cancelling, so a second end makes no dispatcher call.
            mDispatcher.cancel();
            mDispatcher = null;
        }
        // Runs even when there is no dispatcher, e.g. after a start that failed because no engine
        // was chosen.
        mAudioController.shutdown();
        // Cleared so a later stop or cancel for this id finds no match.
        mRequestId = null;
    }

    private void endRecognition(final String requestId) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Skips the teardown when a newer recognition has taken over, e.g. a late done
                // from request A after request B started leaves B running.
                if (requestId.equals(mRequestId)) {
                    endRecognition();
                }
            }
        });
    }

    @Override
    public void stopListening(final String requestId) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A null id is ignored. Only the capture ends, so the engines still finish on what
                // was recorded.
                if (requestId != null && requestId.equals(mRequestId)) {
                    mAudioController.stopListening();
                }
            }
        });
    }

    @Override
    public void cancel(String requestId) {
        // A null id is dropped here because the posted check calls equals on it.
        if (requestId != null) {
            endRecognition(requestId);
        }
    }

    /**
     * Delivers the events of one recognition on the caller's executor; done and error end the
     * recognition.
     */
    private class CallbackListener implements RecognitionEventListener {
        /**
         * The request this listener was made for, compared with mRequestId when its done or error
         * ends the recognition.
         */
        private final String mId;
        private final RecognitionEventListener mListener;
        private final Executor mCallbackExecutor;

        CallbackListener(String requestId, RecognitionEventListener listener,
                Executor callbackExecutor) {
            mId = requestId;
            mListener = listener;
            mCallbackExecutor = callbackExecutor;
        }

        private void post(Runnable event) {
            // Every event is handed to the caller's executor in the order it arrives here.
            mCallbackExecutor.execute(event);
        }

        @Override
        public void onReadyForSpeech() {
            post(new Runnable() { @Override public void run() { mListener.onReadyForSpeech(); } });
        }

        @Override
        public void onBeginningOfSpeech(final long timeMs) {
            post(new Runnable() {
                @Override public void run() { mListener.onBeginningOfSpeech(timeMs); } });
        }

        @Override
        public void onEndOfSpeech() {
            post(new Runnable() { @Override public void run() { mListener.onEndOfSpeech(); } });
        }

        @Override
        public void onNoSpeechDetected() {
            post(new Runnable() {
                @Override public void run() { mListener.onNoSpeechDetected(); } });
        }

        @Override
        public void onMusicDetected() {
            post(new Runnable() { @Override public void run() { mListener.onMusicDetected(); } });
        }

        @Override
        public void onRecognitionResult(final RecognizerProtos.RecognitionEvent result,
                final String recognizerLanguage) {
            post(new Runnable() {
                @Override public void run() {
                    mListener.onRecognitionResult(result, recognizerLanguage);
                }
            });
        }

        @Override
        public void onPinholeResult(final Pinhole.PinholeOutput pinholeOutput) {
            post(new Runnable() {
                @Override public void run() { mListener.onPinholeResult(pinholeOutput); } });
        }

        @Override
        public void onMediaDataResult(final byte[] data) {
            post(new Runnable() {
                @Override public void run() { mListener.onMediaDataResult(data); } });
        }

        @Override
        public void onAndroidTVSearchResponseResult(
                final VoiceSearch.VoiceSearchResponse voiceSearchResponse) {
            post(new Runnable() {
                @Override public void run() {
                    mListener.onAndroidTVSearchResponseResult(voiceSearchResponse);
                }
            });
        }

        @Override
        public void onRecognitionCancelled() {
            post(new Runnable() {
                @Override public void run() { mListener.onRecognitionCancelled(); } });
        }

        @Override
        public void onError(final RecognizeException exception) {
            L.w(TAG, "Recognition %s failed: %s", mId, exception);
            // The teardown is posted to mExecutor before the error is posted to the caller, and it
            // takes effect only while this request is still current.
            endRecognition(mId);
            post(new Runnable() { @Override public void run() { mListener.onError(exception); } });
        }

        @Override
        public void onDone() {
            // Same teardown as for an error: once the request is done, its audio is shut down and
            // its dispatcher cancelled.
            endRecognition(mId);
            post(new Runnable() { @Override public void run() { mListener.onDone(); } });
        }
    }
}
