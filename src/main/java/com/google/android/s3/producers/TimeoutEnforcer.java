/*
 * Lets callers handle every failed wait as an I/O error: waitForFuture returns the future's value
 * or throws an IOException, with the same fixed timeout for every future.
 */
package com.google.android.s3.producers;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Waits for futures for at most a fixed time, turning every failure into an IOException.
 */
public class TimeoutEnforcer {
  private final long mTimeoutMs;

  public TimeoutEnforcer(long timeoutMs) {
    mTimeoutMs = timeoutMs;
  }

  public <T> T waitForFuture(Future<T> future) throws IOException {
    try {
      return future.get(mTimeoutMs, TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
      // Restores the interrupt flag that catching InterruptedException cleared, so code further up
      // can still see it.
      Thread.currentThread().interrupt();
      throw new InterruptedIOException("Interrupted while waiting for " + future);
    } catch (CancellationException e) {
      throw new IOException("Cancelled: " + future, e);
    } catch (ExecutionException e) {
      // The task's own exception becomes the cause; a task that threw an IOException surfaces as a
      // new IOException caused by it.
      throw new IOException("Failed to compute " + future, e.getCause());
    } catch (TimeoutException e) {
      // The future is not cancelled on timeout and may keep running.
      throw new IOException("Timed out after " + mTimeoutMs + " ms waiting for " + future, e);
    }
  }
}
