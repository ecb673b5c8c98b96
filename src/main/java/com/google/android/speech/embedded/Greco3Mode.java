/*
 * Modes for running the embedded recognizer: dictation or endpointing.
 */
package com.google.android.speech.embedded;

/**
 * What the embedded recognizer is run for.
 */
public enum Greco3Mode {
    DICTATION,
    ENDPOINTER_VOICESEARCH,
    ENDPOINTER_DICTATION
}
