/*
 * Declares the callbacks through which a recognition reports its progress to a listener:
 * readiness, start and end of speech, no-speech or music detection, results of several kinds, then
 * cancellation or an error, and finally onDone. An implementer must supply every method;
 * RecognitionEventListenerAdapter provides empty ones.
 */
package com.google.android.speech.listeners;

import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.shared.speech.exception.RecognizeException;
import com.google.speech.recognizer.api.RecognizerProtos;
import com.google.speech.s3.Pinhole;

/**
 * Events of a recognition, in the order they happen.
 */
public interface RecognitionEventListener {
    void onReadyForSpeech();

    void onBeginningOfSpeech(long timeMs);

    void onEndOfSpeech();

    void onNoSpeechDetected();

    void onMusicDetected();

    void onRecognitionResult(RecognizerProtos.RecognitionEvent result, String recognizerLanguage);

    void onPinholeResult(Pinhole.PinholeOutput pinholeOutput);

    void onMediaDataResult(byte[] data);

    void onAndroidTVSearchResponseResult(VoiceSearch.VoiceSearchResponse voiceSearchResponse);

    void onRecognitionCancelled();

    void onError(RecognizeException exception);

    void onDone();
}
