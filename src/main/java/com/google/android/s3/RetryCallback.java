/*
 * Stands between a connection and the caller's callback. onResult asks the policy whether a
 * response is really an error and, if it is, handles it as a fatal error. onFatalError either has
 * the Retrier start over, without telling the caller, or invalidates itself and passes the error
 * on, so the caller sees at most one fatal error. invalidate() lets the owner silence the callback
 * at any time.
 */
package com.google.android.s3;

import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.android.shared.util.L;
import com.google.speech.s3.S3;

/**
 * Wraps the caller's callback for one session: responses that the policy counts as errors become
 * fatal errors, and fatal errors that the policy allows start the session again through the
 * Retrier instead of reaching the caller. Once invalidated, nothing reaches the caller.
 */
class RetryCallback implements NetworkRecognizerCallback {
  interface Retrier {
    void retry(boolean refreshState);
  }

  private final NetworkRecognizerCallback mDelegate;
  private final RetryPolicy mRetryPolicy;
  private final Retrier mRetrier;
  /**
   * Volatile because callbacks arrive on reader threads while invalidate may be called from
   * another thread.
   */
  private volatile boolean mValid = true;

  RetryCallback(NetworkRecognizerCallback delegate, RetryPolicy retryPolicy, Retrier retrier) {
    mDelegate = delegate;
    mRetryPolicy = retryPolicy;
    mRetrier = retrier;
  }

  void invalidate() {
    mValid = false;
  }

  @Override
  public void onResult(S3.S3Response response) {
    if (!mValid) {
      return;
    }
    NetworkRecognizeException error = mRetryPolicy.equivalentToError(response);
    if (error != null) {
      onFatalError(error);
    } else {
      mDelegate.onResult(response);
    }
  }

  @Override
  public void onNonFatalError(NetworkRecognizeException cause) {
    if (mValid) {
      mDelegate.onNonFatalError(cause);
    }
  }

  @Override
  public void onFatalError(NetworkRecognizeException cause) {
    if (!mValid) {
      return;
    }
    if (mRetryPolicy.canRetry(cause)) {
      // refreshState is true only for server errors; since GsaRetryPolicy never retries those,
      // with that policy it is always false.
      L.i("RetryCallback", "Retrying after %s", cause);
      // A server error may come from stale state such as an expired auth token.
      mRetrier.retry(cause instanceof NetworkRecognizeException.ServerRecognizeException);
    } else {
      // Invalidated before the error is passed on, so no later result or error from this session
      // reaches the caller.
      mValid = false;
      mDelegate.onFatalError(cause);
    }
  }
}
