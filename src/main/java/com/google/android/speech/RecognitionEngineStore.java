package com.google.android.speech;

/**
 * Builds the engines of a recognition by id.
 */
public interface RecognitionEngineStore {
    /** Returns the engine, or null if this store has none with that id. */
    RecognitionEngine getEngine(int engine);
}
