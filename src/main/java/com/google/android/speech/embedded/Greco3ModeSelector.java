/*
 * Chooses the embedded mode, and a fallback mode, from the requested mode and grammar.
 */
package com.google.android.speech.embedded;

/**
 * Chooses the mode of the embedded recognizer.
 */
public interface Greco3ModeSelector {
    Greco3Mode getMode(Greco3Mode requestedMode, Greco3Grammar grammar);

    Greco3Mode getFallbackMode(Greco3Mode requestedMode, Greco3Grammar grammar);
}
