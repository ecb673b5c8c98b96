/*
 * Turns recognizer events into calls on a VoiceInputCallback and takes or gives back audio focus
 * through the app object. The start of speech requests focus, and end of speech, done or no speech
 * abandons it. Recognition events either update in-progress text or, once final, pass on the
 * hypothesis texts with the first hypothesis's confidence, or report no match. A flag set by the
 * final event lets onDone report no match only when no final result came.
 */
package com.google.android.katniss.search.speech;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.katniss.search.speech.ext.VoiceInputCallback;
import com.google.android.shared.speech.Hypothesis;
import com.google.android.shared.speech.exception.RecognizeException;
import com.google.android.speech.listeners.RecognitionEventListenerAdapter;
import com.google.android.speech.utils.RecognizedText;
import com.google.common.collect.ImmutableList;
import com.google.speech.recognizer.api.RecognizerProtos;

import java.util.ArrayList;
import java.util.List;

public class KatnissRecognitionEventListenerAdapter extends RecognitionEventListenerAdapter {

    private final VoiceInputCallback mVoiceInputCallback;
    private final TvSearchApp mTvSearchApp;
    /**
     * Set only by a final (type 1) event and never cleared, so one instance serves a single
     * recognition; onDone reads it to decide whether to report no match.
     */
    private boolean mRecognitionCompleteReceived;
    /**
     * Holds the in-progress and final text across events; once it reports completion, later
     * results are ignored.
     */
    private final RecognizedText recognizedText = new RecognizedText();

    public KatnissRecognitionEventListenerAdapter(VoiceInputCallback voiceInputCallback, TvSearchApp mTvSearchApp) {
        mVoiceInputCallback = voiceInputCallback;
        this.mTvSearchApp = mTvSearchApp;
    }

    @Override
    public void onBeginningOfSpeech(long timeWaited) {
        // Focus taken here is given back by onEndOfSpeech, onDone or onNoSpeechDetected.
        if (mTvSearchApp != null) {
            mTvSearchApp.requestAudioFocus();
        }
        if (mVoiceInputCallback != null) {
            mVoiceInputCallback.showRecording();
        }
    }

    @Override
    public void onReadyForSpeech() {
        if (mVoiceInputCallback != null) {
            mVoiceInputCallback.showListening();
        }
    }

    @Override
    public void onEndOfSpeech() {
        if (mTvSearchApp != null) {
            mTvSearchApp.abandonAudioFocus();
        }
        if (mVoiceInputCallback != null) {
            mVoiceInputCallback.showRecognizing();
        }
    }

    @Override
    public void onDone() {
        if (mTvSearchApp != null) {
            mTvSearchApp.abandonAudioFocus();
        }
        if (mVoiceInputCallback != null) {
            mVoiceInputCallback.showDone();
            // Reports no match when the session ends without a final event, for example after only
            // in-progress events; a final event, matched or not, has already been reported by
            // onRecognitionResult.
            if (!mRecognitionCompleteReceived) {
                mVoiceInputCallback.onNoMatchFound();
            }
        }
    }

    @Override
    public void onNoSpeechDetected() {
        if (mTvSearchApp != null) {
            mTvSearchApp.abandonAudioFocus();
        }
        if (mVoiceInputCallback != null) {
            mVoiceInputCallback.showNoSpeechDetected();
        }
    }

    @Override
    public void onError(RecognizeException error) {
        // Logs the stable part of the text recognized so far next to the error.
        String recognizedText = this.recognizedText.getStableForErrorReporting();
        Log.e("KatnissRecognitionEventListenerAdapter", "onError [" + recognizedText + "]",
                error.fillInStackTrace());
        if (mVoiceInputCallback != null) {
            mVoiceInputCallback.onError(error);
        }
    }

    // Note that we may get results multiple times, but only get a
    // recognitionComplete once.
    @Override
    public void onRecognitionResult(RecognizerProtos.RecognitionEvent event, String recognizerLanguageCode) {
        // After completion further events are only logged, so the callback never sees results
        // change after the final one.
        if (recognizedText.hasCompletedRecognition()) {
            // If the recognition result has already completed, don't allow
            // re-updating old results
            Log.e("KatnissRecognitionEventListenerAdapter", "Result after completed recognition.");
        } else {
            List<CharSequence> hypotheses = new ArrayList<CharSequence>();
            float confidence = 0.0f;
            // Event type 0: recognition in progress
            if (event.getEventType() == 0) {
                // Server indicated that it's not sure about the recognition
                // yet, notify the controller
                Pair<String, String> results = recognizedText.updateInProgress(event);
                // The pair's first element goes out as the combined text and its second as the
                // pending text.
                mVoiceInputCallback.updateRecognizedText(results.first, results.second);
            // Event type 1: recognition complete
            } else if (event.getEventType() == 1) {
                // Server indicated final recognition results, this is what we
                // want to return to calling apps
                ImmutableList<Hypothesis> hypotheses2 = recognizedText
                        .updateFinal(event.combinedResult);
                // Copies each final hypothesis text in order, so index 0 holds the first
                // hypothesis.
                if (hypotheses2.size() > 0) {
                    for (Hypothesis h : hypotheses2) {
                        hypotheses.add(h.getText());
                    }
                }

                // Set before notifying, even when there is no usable text, so onDone won't report
                // no match a second time.
                mRecognitionCompleteReceived = true;
                // An empty list and an empty first text both count as no match; only a non-empty
                // first text reaches onRecognitionResult, so the receiver can read index 0.
                if (hypotheses.isEmpty() || TextUtils.isEmpty(hypotheses.get(0))) {
                    mVoiceInputCallback.onNoMatchFound();
                } else {
                    // Confidence comes from the first hypothesis of the combined result and stays
                    // 0.0 when that result is null or has no hypotheses.
                    if (event.combinedResult != null
                            && event.combinedResult.hypothesis.length > 0) {
                        confidence = event.combinedResult.hypothesis[0]
                                .getConfidence();
                    }
                    mVoiceInputCallback.onRecognitionResult(hypotheses, confidence);
                }
            }
        }
    }

    @Override
    public void onAndroidTVSearchResponseResult(VoiceSearch.VoiceSearchResponse response) {
        // TV search responses are passed on as they arrive, with no completion check.
        mVoiceInputCallback.onTvVoiceSearchResponseReturned(response);
    }

    /**
     * Media data is ignored.
     */
    @Override
    public void onMediaDataResult(final byte[] value) {
    }

}
