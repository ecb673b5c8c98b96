/*
 * Carries one engine's audio progress; ProgressResponseProcessor passes it on only while that
 * engine leads endpointing.
 */
package com.google.android.shared.speech;

/**
 * How much audio an engine has processed, in milliseconds.
 */
public class ProgressResponse extends RecognitionResponse {
    private final long mProgressMs;

    public ProgressResponse(int engine, long progressMs) {
        super(engine);
        mProgressMs = progressMs;
    }

    public long getProgressMs() {
        return mProgressMs;
    }
}
