/*
 * Bases retry decisions on the network recognizer configuration, which is fetched again on every
 * call. The retry count and the time of the first failure are never reset, so they count every
 * failure this instance has seen. canRetry is synchronized because failures can be reported from
 * several threads.
 */
package com.google.android.s3;

import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.android.shared.util.Clock;
import com.google.common.base.Supplier;
import com.google.speech.s3.S3;
import com.google.wireless.voicesearch.proto.GstaticConfiguration;

/**
 * Retries failed connections as often and for as long as the network recognizer configuration
 * allows, counted from the first failure. Server errors are final.
 */
public class GsaRetryPolicy implements RetryPolicy {
  private final Supplier<GstaticConfiguration.NetworkRecognizer> mNetworkRecognizerSupplier;
  private final Clock mClock;
  private int mRetries;
  private long mFirstFailureMs = -1;

  public GsaRetryPolicy(Supplier<GstaticConfiguration.NetworkRecognizer> networkRecognizerSupplier,
      Clock clock) {
    mNetworkRecognizerSupplier = networkRecognizerSupplier;
    mClock = clock;
  }

  @Override
  public NetworkRecognizeException equivalentToError(S3.S3Response response) {
    // A response with status 2 becomes a server error carrying the response's error code; any
    // other status is not an error.
    return (response.getStatus() == 2)
        ? new NetworkRecognizeException.ServerRecognizeException(response.getErrorCode()) : null;
  }

  @Override
  public synchronized boolean canRetry(NetworkRecognizeException e) {
    if (e instanceof NetworkRecognizeException.ServerRecognizeException) {
      return false;
    }
    GstaticConfiguration.NetworkRecognizer config = mNetworkRecognizerSupplier.get();
    // With no configuration available, no retry is allowed.
    if (config == null) {
      return false;
    }
    long now = mClock.uptimeMillis();
    // The first call starts the time window. With a limit of 3 retries and 5000 ms, failures at 0,
    // 1000 and 2000 ms are retried; a fourth at 3000 ms is not, and neither is any failure after
    // 5000 ms.
    if (mFirstFailureMs < 0) {
      mFirstFailureMs = now;
    }
    if (mRetries >= config.getMaxRetries()
        || now - mFirstFailureMs > config.getMaxRetryTimeoutMsec()) {
      return false;
    }
    mRetries++;
    return true;
  }
}
