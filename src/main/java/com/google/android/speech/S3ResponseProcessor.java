/*
 * Contract for turning one S3 response payload into calls on a recognition event listener.
 */
package com.google.android.speech;

import com.google.android.speech.listeners.RecognitionEventListener;
import com.google.speech.s3.S3;

/**
 * Turns the payload of an S3 response into listener events.
 */
public interface S3ResponseProcessor {
    void process(S3.S3Response response, RecognitionEventListener listener);
}
