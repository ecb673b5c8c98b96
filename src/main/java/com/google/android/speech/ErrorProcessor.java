/*
 * Takes each engine error, asks the recognition state whether another engine remains, and then
 * either runs every registered fallback or ends the recognition. Only fallbacks registered before
 * an error arrives are run for it, and they run in registration order.
 */
package com.google.android.speech;

import com.google.android.shared.speech.exception.RecognizeException;
import com.google.android.shared.util.L;
import com.google.android.speech.dispatcher.RecognitionDispatcher;
import com.google.android.speech.listeners.RecognitionEventListener;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Handles engine errors: while another engine carries on, the registered fallbacks replay what
 * was queued for it; the error of the last engine ends the recognition.
 */
public class ErrorProcessor {
    /** Replays responses that were queued for the engine that takes over. */
    public interface Fallback {
        void fallback();
    }

    private final AudioCallback mAudioCallback;
    private final RecognitionDispatcher mDispatcher;
    private final RecognitionEventListener mListener;
    private final RecognitionState mRecognitionState;
    /**
     * Every fallback runs on each recoverable error, not only on the first.
     */
    private final List<Fallback> mFallbacks = Lists.newArrayList();

    public ErrorProcessor(AudioCallback audioCallback, RecognitionDispatcher dispatcher,
            RecognitionEventListener listener, RecognitionState recognitionState) {
        mAudioCallback = audioCallback;
        mDispatcher = dispatcher;
        mListener = listener;
        mRecognitionState = recognitionState;
    }

    public void registerFallback(Fallback fallback) {
        mFallbacks.add(fallback);
    }

    public void onError(int engine, RecognizeException exception) {
        L.w("ErrorProcessor", "Error from engine %d: %s", engine, exception);
        // The state stops the failed engine itself. True means another engine is still listed,
        // e.g. network failed while embedded remains, so the recognition goes on and the listener
        // hears no error.
        if (mRecognitionState.onEngineError(engine)) {
            for (Fallback fallback : mFallbacks) {
                fallback.fallback();
            }
            return;
        }
        // When no engine is left, recording and unread audio are dropped first, then the
        // dispatcher cancels the engines, and only then does the listener hear the error.
        mAudioCallback.shutdownAudio();
        mDispatcher.cancel();
        mListener.onError(exception);
    }
}
