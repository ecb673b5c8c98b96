package com.google.android.s3;

import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.speech.s3.S3;

/**
 * Activate this retry policy if you never want any s3 requests to be
 * retried.
 *
 */
public class NoRetryPolicy implements RetryPolicy {

  @Override
  public NetworkRecognizeException equivalentToError(S3.S3Response response) {
    // Only a response with status 2 becomes a server error carrying its error code; any other
    // status yields null.
    return (response.getStatus() == 2) ? new NetworkRecognizeException.ServerRecognizeException(
          response.getErrorCode()) : null;
  }

  @Override
  public boolean canRetry(NetworkRecognizeException networkRecognizeException) {
    // No error is ever retried.
    return false;
  }
}
