/*
 * A one-method factory: each call to build returns a value of type T.
 */
package com.google.android.voicesearch.speechservice.s3;

/**
 * Builds the parameters of an S3 extension for a request.
 */
public interface VoiceSearchParamsBuilder<T> {
    T build();
}
