package com.google.android.s3;

import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.speech.s3.S3;

/**
 * Callbacks used by {@link S3Session} to send results
 * back to the caller.
 *
 */
public interface NetworkRecognizerCallback {
  /**
   * NetworkRecognitionRunner gives S3Session a RetryCallback built around the caller's
   * implementation, not the implementation itself.
   */
  void onResult(S3.S3Response response);
  void onNonFatalError(NetworkRecognizeException cause);
  void onFatalError(NetworkRecognizeException cause);
}
