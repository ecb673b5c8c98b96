/*
 * Tracks the text of one recognition as recognizer events arrive. updateInProgress splits a
 * partial result's parts at stability 0.9 into stable and unstable text. updateFinal turns the
 * combined result into its non-empty hypotheses, in order, and marks the recognition complete.
 * Both overwrite mStable, the text that getStableForErrorReporting returns, and every method is
 * synchronized so the two fields change under one lock.
 */
package com.google.android.speech.utils;

import android.util.Pair;

import com.google.android.shared.speech.Hypothesis;
import com.google.common.collect.ImmutableList;
import com.google.speech.recognizer.api.RecognizerProtos;

/**
 * The text recognised so far in one recognition. Partial results split into a stable part, which
 * will not change, and an unstable rest; the final result ends the recognition.
 */
public class RecognizedText {
    /** Parts at least this stable count as stable text. */
    private static final double STABLE = 0.9;

    /**
     * Starts empty, so error reporting before any result gets an empty string.
     */
    private String mStable = "";
    private boolean mCompleted;

    /** Returns the (stable, unstable) text of a partial result. */
    public synchronized Pair<String, String> updateInProgress(
            RecognizerProtos.RecognitionEvent event) {
        StringBuilder stable = new StringBuilder();
        StringBuilder unstable = new StringBuilder();
        // With no partial result, both returned strings are empty and mStable is reset to empty.
        if (event.partialResult != null) {
            // Parts keep their order within each half; for example ("hello ", 0.95), ("wor", 0.4)
            // gives ("hello ", "wor"), and a part at exactly 0.9 counts as stable.
            for (RecognizerProtos.PartialPart part : event.partialResult.part) {
                (part.getStability() >= STABLE ? stable : unstable).append(part.getText());
            }
        }
        // Replaced, not appended, so only the latest event's stable parts are kept.
        mStable = stable.toString();
        return Pair.create(mStable, unstable.toString());
    }

    /** Takes the final result; its hypotheses in order, without empty ones. */
    public synchronized ImmutableList<Hypothesis> updateFinal(
            RecognizerProtos.RecognitionResult result) {
        mCompleted = true;
        ImmutableList.Builder<Hypothesis> hypotheses = ImmutableList.builder();
        if (result != null) {
            for (RecognizerProtos.Hypothesis hypothesis : result.hypothesis) {
                if (!hypothesis.getText().isEmpty()) {
                    hypotheses.add(new Hypothesis(hypothesis.getText(),
                            hypothesis.getConfidence()));
                }
            }
        }
        ImmutableList<Hypothesis> list = hypotheses.build();
        // With no non-empty hypothesis, mStable keeps the stable text of the last partial result.
        if (!list.isEmpty()) {
            mStable = list.get(0).getText();
        }
        return list;
    }

    public synchronized boolean hasCompletedRecognition() {
        return mCompleted;
    }

    public synchronized String getStableForErrorReporting() {
        return mStable;
    }
}
