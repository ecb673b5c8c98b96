package com.google.android.speech.embedded;

/**
 * A grammar of the embedded recognizer. The app uses none (null means free dictation).
 */
public enum Greco3Grammar {
}
