/*
 * Holds the latest speech level, 0 to 100, in a volatile field so a reader thread sees the last
 * value written.
 */
package com.google.android.shared.util;

import com.google.android.katniss.search.speech.ISpeechLevelSource;
import com.google.common.base.Preconditions;

/**
 * <p>
 * Default implementation of sound level source, thread-safe.
 * <p>
 */
public class SpeechLevelSource implements ISpeechLevelSource {

    private volatile int mSpeechLevel;

    @Override
    public void setSpeechLevel(int level) {
        // A level outside 0 to 100, such as 101, makes checkArgument throw
        // IllegalArgumentException and the stored level is unchanged.
        Preconditions.checkArgument(level >= 0 && level <= 100);
        mSpeechLevel = level;
    }

    @Override
    public int getSpeechLevel() {
        return mSpeechLevel;
    }
}
