/*
 * Each processor handles one response type, e.g. ProgressResponseProcessor for progress responses.
 */
package com.google.android.speech;

import com.google.android.shared.speech.RecognitionResponse;

/**
 * Handles the responses of one type.
 */
public interface RecognitionResponseProcessor<T extends RecognitionResponse> {
    void onResult(T response);
}
