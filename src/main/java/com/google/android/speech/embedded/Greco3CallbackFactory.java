/*
 * Builds the embedded recognizer callback for a mode, forwarding to an engine callback.
 */
package com.google.android.speech.embedded;

import com.google.android.speech.callback.RecognitionEngineCallback;

/**
 * Makes the callback of an embedded recognition.
 */
public interface Greco3CallbackFactory {
    Greco3Callback create(RecognitionEngineCallback wrapped, Greco3Mode mode);
}
