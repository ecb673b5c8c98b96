package com.google.android.speech;

/**
 * Lets response processing end the audio capture of the current recognition.
 */
public interface AudioCallback {
    /** Stops recording; audio already recorded still reaches the engines. */
    void stopAudio();

    /** Stops recording and drops the audio that the engines have not read yet. */
    void shutdownAudio();
}
