package com.google.android.speech.audio;

/**
 * Plays the sound that invites the user to speak.
 */
public interface SpeakNowSoundPlayer {
    /** Returns the length of the sound in milliseconds. */
    int playSpeakNowSound();
}
