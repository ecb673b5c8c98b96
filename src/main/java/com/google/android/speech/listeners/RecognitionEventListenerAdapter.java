/*
 * Implements every RecognitionEventListener callback as a no-op. A subclass overrides only the
 * events it handles, and every other event is dropped without effect.
 */
package com.google.android.speech.listeners;

import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.shared.speech.exception.RecognizeException;
import com.google.speech.recognizer.api.RecognizerProtos;
import com.google.speech.s3.Pinhole;

/**
 * A listener that ignores every event; subclasses take the ones they need.
 */
public class RecognitionEventListenerAdapter implements RecognitionEventListener {
    @Override public void onReadyForSpeech() {}
    @Override public void onBeginningOfSpeech(long timeMs) {}
    @Override public void onEndOfSpeech() {}
    @Override public void onNoSpeechDetected() {}
    @Override public void onMusicDetected() {}
    @Override public void onRecognitionResult(
            RecognizerProtos.RecognitionEvent result, String recognizerLanguage) {}
    @Override public void onPinholeResult(Pinhole.PinholeOutput pinholeOutput) {}
    @Override public void onMediaDataResult(byte[] data) {}
    @Override public void onAndroidTVSearchResponseResult(
            VoiceSearch.VoiceSearchResponse voiceSearchResponse) {}
    @Override public void onRecognitionCancelled() {}
    /**
     * Errors are dropped here as well, so a subclass that does not override onError never learns
     * that the recognition failed.
     */
    @Override public void onError(RecognizeException exception) {}
    @Override public void onDone() {}
}
