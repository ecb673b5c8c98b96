/*
 * Base of the per-engine responses; it holds only the engine id that the recognition state
 * arbitrates on.
 */
package com.google.android.shared.speech;

/**
 * A response of one recognition engine: 1 embedded, 2 network.
 */
public abstract class RecognitionResponse {
    private final int mEngine;

    protected RecognitionResponse(int engine) {
        mEngine = engine;
    }

    public int getEngine() {
        return mEngine;
    }
}
