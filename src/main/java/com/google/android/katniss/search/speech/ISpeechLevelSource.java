package com.google.android.katniss.search.speech;

/**
 * Generic source of speech level.
 */
public interface ISpeechLevelSource {

    /**
     * An instance is handed to the listener when listening starts, so the level can be read while
     * recording.
     */
    public int getSpeechLevel();

    public void setSpeechLevel(int speechLevel);
}
