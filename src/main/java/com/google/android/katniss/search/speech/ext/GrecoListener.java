/*
 * Forwards recognition and recording events from the engine to one delegate listener until
 * dispatching stops. Every public method is synchronized, so the canceled check, the delegate call
 * and any flag change happen as one step against setCanceled. Dispatching stops for good after
 * setCanceled or after a final event: done, error, no speech detected or an Android TV search
 * response. Events that arrive after that are dropped without notice.
 */
package com.google.android.katniss.search.speech.ext;

import android.util.Log;

import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.shared.speech.exception.RecognizeException;
import com.google.android.speech.listeners.RecognitionEventListenerAdapter;
import com.google.speech.recognizer.api.RecognizerProtos;
import com.google.speech.s3.Pinhole;

/**
 * Recognition event dispatcher. Forwards recognition events to the listener until the
 * instance is canceled.
 */
public class GrecoListener extends RecognitionEventListenerAdapter {

  /**
   * Delegate that receives forwarded events; every dispatch calls it directly, so it must be set
   * before the first event that is not dropped by cancellation.
   */
  private RecognitionEventListenerAdapter listener;
  /**
   * Only ever goes from false to true and nothing resets it, so an instance serves one
   * recognition.
   */
  private boolean mIsCanceled = false;

  /**
   * Sets the listener on the instance. Only one listener is supported at this time.
   *
   * @param listener The listener to notify when recognition and recording events are received.
   */
  public synchronized void setListener(RecognitionEventListenerAdapter listener) {
    // A second call replaces the earlier listener after logging a warning; the old one gets no
    // further events.
    if (this.listener != null) {
      Log.w("GrecoListener", "Listener was already set - current: " + this.listener + " new: " + listener);
    }
    this.listener = listener;
  }

  /**
   * Marks instance as canceled; no events are dispatched after this has been invoked.
   */
  public synchronized void setCanceled() {
    mIsCanceled = true;
  }

  @Override
  public synchronized void onBeginningOfSpeech(long timeMs) {
    if (!mIsCanceled) {
      dispatchOnBeginningOfSpeech(timeMs);
    }
  }

  private void dispatchOnBeginningOfSpeech(long timeMs) {
    // Runs the delegate while this instance's lock is held, so a delegate callback blocks other
    // events and setCanceled until it returns.
    listener.onBeginningOfSpeech(timeMs);
  }

  @Override
  public synchronized void onDone() {
    if (!mIsCanceled) {
      dispatchOnDone();
    }
  }

  private void dispatchOnDone() {
    listener.onDone();
    // Set after the delegate returns, so the delegate sees onDone first and nothing after it.
    mIsCanceled = true;
  }

  @Override
  public synchronized void onEndOfSpeech() {
    if (!mIsCanceled) {
      dispatchOnEndOfSpeech();
    }
  }

  private void dispatchOnEndOfSpeech() {
    listener.onEndOfSpeech();
  }

  @Override
  public synchronized void onMusicDetected() {
    if (!mIsCanceled) {
      dispatchOnMusicDetected();
    }
  }

  private void dispatchOnMusicDetected() {
    listener.onMusicDetected();
  }

  @Override
  public synchronized void onError(RecognizeException exception) {
    if (!mIsCanceled) {
      dispatchOnError(exception);
    }
  }

  private void dispatchOnError(RecognizeException exception) {
    listener.onError(exception);
    // An error ends dispatching just as onDone does.
    mIsCanceled = true;
  }

  @Override
  public synchronized void onPinholeResult(Pinhole.PinholeOutput pinholeOutput) {
    if (!mIsCanceled) {
      dispatchOnPinholeResult(pinholeOutput);
    }
  }

  private void dispatchOnPinholeResult(Pinhole.PinholeOutput pinholeOutput) {
    listener.onPinholeResult(pinholeOutput);
  }

  @Override
  public synchronized void onMediaDataResult(byte[] data) {
    if (!mIsCanceled) {
      dispatchOnMediaDataResult(data);
    }
  }

  private void dispatchOnMediaDataResult(byte[] data) {
    listener.onMediaDataResult(data);
  }

  @Override
  public synchronized void onNoSpeechDetected() {
    if (!mIsCanceled) {
      dispatchOnNoSpeechDetected();
    }
  }

  private void dispatchOnNoSpeechDetected() {
    listener.onNoSpeechDetected();
    // No speech detected is also a final event.
    mIsCanceled = true;
  }

  @Override
  public synchronized void onReadyForSpeech() {
    if (!mIsCanceled) {
      dispatchOnReadyForSpeech();
    }
  }

  private void dispatchOnReadyForSpeech() {
    listener.onReadyForSpeech();
  }

  @Override
  public synchronized void onRecognitionCancelled() {
    if (!mIsCanceled) {
      dispatchOnRecognitionCancelled();
    }
  }

  private void dispatchOnRecognitionCancelled() {
    // Unlike the final events, a cancellation notice leaves dispatching on, so later events still
    // reach the delegate.
    listener.onRecognitionCancelled();
  }

  @Override
  public synchronized void onRecognitionResult(
      RecognizerProtos.RecognitionEvent result, String recognizerLanguage) {
    if (!mIsCanceled) {
      dispatchOnRecognitionResult(result, recognizerLanguage);
    }
  }

  private void dispatchOnRecognitionResult(
      RecognizerProtos.RecognitionEvent result, String recognizerLanguage) {
    listener.onRecognitionResult(result, recognizerLanguage);
  }

  @Override
  public synchronized void onAndroidTVSearchResponseResult(VoiceSearch.VoiceSearchResponse voiceSearchResponse) {
    if (!mIsCanceled) {
      dispatchOnAndroidTVSearchResponseResult(voiceSearchResponse);
    }
  }

  private void dispatchOnAndroidTVSearchResponseResult(VoiceSearch.VoiceSearchResponse voiceSearchResponse) {
    listener.onAndroidTVSearchResponseResult(voiceSearchResponse);
    // Reentrant call: the lock is already held by onAndroidTVSearchResponseResult, so this does
    // not block.
    setCanceled(); // Stop dispatching once the result arrives.
  }
}
