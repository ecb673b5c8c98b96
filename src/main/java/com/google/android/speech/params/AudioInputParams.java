/*
 * Immutable description of how recognition audio is recorded: encoding, sampling rate, whether a
 * beep plays, and an optional preamble with its own encoding and rate. Instances come only from
 * the Builder, whose fields the private constructor copies.
 */
package com.google.android.speech.params;

import com.google.android.speech.audio.AudioUtils;

/**
 * How the audio of a recognition is recorded and encoded.
 */
public class AudioInputParams {
    private final int mEncoding;
    private final int mSamplingRate;
    private final boolean mPlayBeepEnabled;
    /**
     * The array is stored and returned as given, so every holder of this object shares it with
     * whoever built it.
     */
    private final byte[] mPreambleAudio;
    private final int mPreambleEncoding;
    private final int mPreambleSamplingRate;

    private AudioInputParams(Builder builder) {
        mEncoding = builder.mEncoding;
        mSamplingRate = builder.mSamplingRate;
        mPlayBeepEnabled = builder.mPlayBeepEnabled;
        mPreambleAudio = builder.mPreambleAudio;
        mPreambleEncoding = builder.mPreambleEncoding;
        mPreambleSamplingRate = builder.mPreambleSamplingRate;
    }

    public int getEncoding() {
        return mEncoding;
    }

    public int getSamplingRate() {
        return mSamplingRate;
    }

    public boolean isPlayBeepEnabled() {
        return mPlayBeepEnabled;
    }

    /** Audio recorded before the recognition started, or null. */
    public byte[] getPreambleAudio() {
        return mPreambleAudio;
    }

    public int getPreambleEncoding() {
        return mPreambleEncoding;
    }

    public int getPreambleSamplingRate() {
        return mPreambleSamplingRate;
    }

    public static class Builder {
        /**
         * Defaults are ENCODING_LINEAR_16 at 16000 Hz for both the main audio and the preamble,
         * beep on, and no preamble. Only the beep flag has a setter, so the other values always
         * keep these defaults.
         */
        private int mEncoding = AudioUtils.ENCODING_LINEAR_16;
        private int mSamplingRate = 16000;
        private boolean mPlayBeepEnabled = true;
        private byte[] mPreambleAudio;
        private int mPreambleEncoding = AudioUtils.ENCODING_LINEAR_16;
        private int mPreambleSamplingRate = 16000;

        public Builder setPlayBeepEnabled(boolean playBeepEnabled) {
            mPlayBeepEnabled = playBeepEnabled;
            return this;
        }

        public AudioInputParams build() {
            return new AudioInputParams(this);
        }
    }
}
