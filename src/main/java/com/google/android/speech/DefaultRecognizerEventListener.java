/*
 * Sits between the results merger and the recognition's listener: each callback is passed on
 * unchanged, most of them after a debug log line. Only two events touch the audio: end of speech
 * stops recording when the session flag is set, and no speech always stops it. The two UI speech
 * hooks only log and never reach the listener.
 */
package com.google.android.speech;

import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.shared.speech.exception.RecognizeException;
import com.google.android.shared.util.L;
import com.google.android.speech.listeners.RecognitionEventListener;
import com.google.speech.recognizer.api.RecognizerProtos;
import com.google.speech.s3.Pinhole;

/**
 * Forwards events to the recognition's listener, logging them, and stops the audio at the end of
 * speech when the session asks for it.
 */
public class DefaultRecognizerEventListener implements RecognitionEventListener {
    private static final String TAG = "RecognizerEvents";

    private final RecognitionEventListener mListener;
    private final AudioCallback mAudioCallback;
    /**
     * Fixed per session; when false, end of speech leaves recording running.
     */
    private final boolean mStopOnEndOfSpeech;

    public DefaultRecognizerEventListener(RecognitionEventListener listener,
            AudioCallback audioCallback, boolean stopOnEndOfSpeech) {
        mListener = listener;
        mAudioCallback = audioCallback;
        mStopOnEndOfSpeech = stopOnEndOfSpeech;
    }

    /** Start of speech as the UI sees it; the listener hears of it through onBeginningOfSpeech. */
    public void onStartOfSpeechForUi(long timeMs) {
        L.d(TAG, "start of speech (UI) at %d ms", timeMs);
    }

    /** End of speech as the UI sees it; the listener hears of it through onEndOfSpeech. */
    public void onEndOfSpeechForUi() {
        L.d(TAG, "end of speech (UI)");
    }

    @Override
    public void onReadyForSpeech() {
        L.d(TAG, "onReadyForSpeech");
        mListener.onReadyForSpeech();
    }

    @Override
    public void onBeginningOfSpeech(long timeMs) {
        L.d(TAG, "onBeginningOfSpeech %d", timeMs);
        mListener.onBeginningOfSpeech(timeMs);
    }

    @Override
    public void onEndOfSpeech() {
        L.d(TAG, "onEndOfSpeech");
        if (mStopOnEndOfSpeech) {
            // Called before the listener is told, so recording has already stopped when the
            // listener reacts. Audio already recorded is kept, so the engines can still finish on
            // it.
            mAudioCallback.stopAudio();
        }
        mListener.onEndOfSpeech();
    }

    @Override
    public void onNoSpeechDetected() {
        L.d(TAG, "onNoSpeechDetected");
        // Done whatever mStopOnEndOfSpeech says, and before the listener is told.
        mAudioCallback.stopAudio();
        mListener.onNoSpeechDetected();
    }

    @Override
    public void onMusicDetected() {
        // Music, pinhole, media and cancellation events are passed on with no log line.
        mListener.onMusicDetected();
    }

    @Override
    public void onRecognitionResult(RecognizerProtos.RecognitionEvent result,
            String recognizerLanguage) {
        // Only the event type is logged; the full result and its language are passed on untouched.
        L.d(TAG, "onRecognitionResult type=%d", result.getEventType());
        mListener.onRecognitionResult(result, recognizerLanguage);
    }

    @Override
    public void onPinholeResult(Pinhole.PinholeOutput pinholeOutput) {
        mListener.onPinholeResult(pinholeOutput);
    }

    @Override
    public void onMediaDataResult(byte[] data) {
        mListener.onMediaDataResult(data);
    }

    @Override
    public void onAndroidTVSearchResponseResult(VoiceSearch.VoiceSearchResponse response) {
        L.d(TAG, "onAndroidTVSearchResponseResult");
        mListener.onAndroidTVSearchResponseResult(response);
    }

    @Override
    public void onRecognitionCancelled() {
        mListener.onRecognitionCancelled();
    }

    @Override
    public void onError(RecognizeException exception) {
        L.d(TAG, "onError %s", exception);
        // Unlike the speech events, no audio call is made here; the exception is logged through
        // its toString and passed on.
        mListener.onError(exception);
    }

    @Override
    public void onDone() {
        L.d(TAG, "onDone");
        mListener.onDone();
    }
}
