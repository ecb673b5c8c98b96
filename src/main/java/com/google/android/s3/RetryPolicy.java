/*
 * RetryCallback calls equivalentToError for each response and canRetry for each fatal error,
 * including those that equivalentToError produced.
 */
package com.google.android.s3;

import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.speech.s3.S3;

/**
 * Decides which responses count as errors and which errors start the session again.
 */
public interface RetryPolicy {
  /** Returns the error that {@code response} stands for, or null if it is no error. */
  NetworkRecognizeException equivalentToError(S3.S3Response response);

  /**
   * True means the session starts over and the caller never sees this error.
   */
  boolean canRetry(NetworkRecognizeException networkRecognizeException);
}
