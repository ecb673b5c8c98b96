/*
 * Declares the UI hooks a voice search session reports through: final results and server
 * responses, interim text split into stable and unstable parts, failure outcomes, and phase
 * changes from recording to done.
 */
package com.google.android.katniss.search.speech.ext;

import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.shared.speech.exception.RecognizeException;

import java.util.List;

/** Callback to conduct UI update during whole voice search session. */
public interface VoiceInputCallback {
  void onRecognitionResult(List<CharSequence> alternates,
      float confidence);

  void onTvVoiceSearchResponseReturned(VoiceSearch.VoiceSearchResponse response);

  void updateRecognizedText(CharSequence stableText, CharSequence unstableText);

  void onNoMatchFound();

  void onError(RecognizeException exception);

  void showRecording();

  void showListening();

  void showRecognizing();

  void showDone();

  void showNoSpeechDetected();
}
