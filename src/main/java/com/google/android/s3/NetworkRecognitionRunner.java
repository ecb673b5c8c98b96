/*
 * Runs a network recognition as an S3Session behind start and close, and replaces the session
 * whenever a retry is requested. Each start builds a fresh RetryCallback around the caller's
 * callback and an event listener: a TimeoutProcessor when a timeout policy factory is set,
 * otherwise a no-op one. It then starts a new S3Session on its own executor. The RetryCallback
 * reports retries through mRetrier into retryInternal, which closes the live session, optionally
 * refreshes the request producers and starts again. start and close must alternate, and these
 * entry points synchronize on the runner.
 */
package com.google.android.s3;

import com.google.android.shared.util.Clock;
import com.google.android.shared.util.ConcurrentUtils;
import com.google.android.shared.util.L;
import com.google.android.speech.network.producers.RequestProducerFactory;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * It interfaces an {@link S3Session} and exposes a simple start/stop
 * interface.
 *
 */
public class NetworkRecognitionRunner implements Closeable {
  /**
   * Checked by retryInternal so a retry arriving after close does nothing.
   */
  private boolean mStarted;
  private S3Session mS3Session;
  private RetryCallback mRetryCallback;
  private final S3ConnectionFactory mConnectionFactory;
  private final RequestProducerFactory mRequestProducerFactory;
  private final NetworkRecognizerCallback mOriginalCallback;
  private final RetryPolicy mRetryPolicy;
  private final TimeoutPolicy.Factory mTimeoutPolicyFactory;
  private final boolean mAcceptUpstreamResponse;
  private final Clock mClock;
  private final ScheduledExecutorService mTimeoutExecutor;

  private final RetryCallback.Retrier mRetrier = new RetryCallback.Retrier() {
    @Override
    public void retry(boolean refreshState) {
      retryInternal(refreshState);
    }
  };

  public NetworkRecognitionRunner(NetworkRecognizerCallback callback,
      S3ConnectionFactory connectionFactory, RequestProducerFactory requestProducerFactory,
      RetryPolicy retryPolicy, TimeoutPolicy.Factory timeoutPolicyFactory, Clock clock,
      boolean acceptUpstreamResponse) {
    // Only the TimeoutProcessor needs the clock, so it may be null only when no timeout policy
    // factory is given.
    Preconditions.checkArgument(timeoutPolicyFactory == null || clock != null,
        "Clock must not be null if TimeoutPolicy.Factory is provided");
    mOriginalCallback = callback;
    mConnectionFactory = connectionFactory;
    mRequestProducerFactory = requestProducerFactory;
    // A null policy becomes NoRetryPolicy, whose canRetry always answers false.
    mRetryPolicy = (retryPolicy != null) ? retryPolicy : new NoRetryPolicy();
    mTimeoutPolicyFactory = timeoutPolicyFactory;
    mClock = clock;
    mAcceptUpstreamResponse = acceptUpstreamResponse;
    // Created once and shared by every session's TimeoutProcessor across retries; only close shuts
    // it down.
    mTimeoutExecutor = ConcurrentUtils.createSafeSingleThreadedExecutor("NetworkRunnerTimeout", false);
  }

  /**
   * Called on every session start, including retries, so each S3Session gets its own executor.
   */
  protected ExecutorService createExecutorService() {
    return ConcurrentUtils.createSafeSingleThreadedExecutor("NetworkRunner", false);
  }

  public synchronized void start() {
    Preconditions.checkState(!mStarted, "Duplicate call to start.");
    mStarted = true;
    startInternal();
  }

  @Override
  public synchronized void close() {
    Preconditions.checkState(mStarted, "Call to close without start.");
    mStarted = false;
    closeInternal();
    // The producer factory outlives retries, which only refresh it, and is closed once here.
    mRequestProducerFactory.close();
    mTimeoutExecutor.shutdown();
  }

  private synchronized void retryInternal(boolean refreshState) {
    L.d("NetworkRecognitionRnr", "#retryInternal");
    if (!mStarted) {
      L.w("NetworkRecognitionRnr", "Can't retry, session already closed.");
      return;
    }
    closeInternal();
    if (refreshState) {
      mRequestProducerFactory.refresh();
    }
    startInternal();
  }

  private void startInternal() {
    L.d("NetworkRecognitionRnr", "#startInternal");
    mRetryCallback = new RetryCallback(mOriginalCallback, mRetryPolicy, mRetrier);
    final S3Session.NetworkEventListener networkEventListener;
    // A new TimeoutPolicy is created for each session.
    if (mTimeoutPolicyFactory != null) {
      networkEventListener = new TimeoutProcessor(mClock, mTimeoutExecutor, mRetryCallback,
          mTimeoutPolicyFactory.create());
    } else {
      networkEventListener = new DefaultNetworkEventListener();
    }
    mS3Session = new S3Session(mRetryCallback, mRequestProducerFactory, mConnectionFactory,
        networkEventListener, mAcceptUpstreamResponse, createExecutorService());
    mS3Session.start();
  }

  private void closeInternal() {
    L.v("NetworkRecognitionRnr", "#closeInternal");
    // The retiring RetryCallback is invalidated before its session closes; startInternal always
    // makes a new one.
    mRetryCallback.invalidate();
    mRetryCallback = null;
    mS3Session.close();
    mS3Session = null;
  }

  @VisibleForTesting
  protected NetworkRecognizerCallback getRetryCallbackForTesting() {
    return mRetryCallback;
  }
}
