/*
 * Immutable pair of a recognised text and its confidence score; the constructor checks neither
 * value.
 */
package com.google.android.shared.speech;

/**
 * One recognised text with its confidence.
 */
public class Hypothesis {
    private final String mText;
    private final float mConfidence;

    public Hypothesis(String text, float confidence) {
        mText = text;
        mConfidence = confidence;
    }

    public String getText() {
        return mText;
    }

    public float getConfidence() {
        return mConfidence;
    }
}
