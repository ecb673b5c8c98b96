/*
 * Wraps an existing Detector in a Future that reports itself done and uncancellable from the
 * start, so code written for asynchronous detector creation gets it without waiting. Both get
 * variants return the stored detector at once, but throw when called on the main looper's thread.
 */
package com.google.android.vision.face;

import android.os.Looper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A Future that is already complete and holds its detector. */
class ImmediateDetectorFuture implements Future<Detector> {
    private Detector mDetector;

    ImmediateDetectorFuture(Detector detector) {
        mDetector = detector;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancelling never succeeds, since the result already exists.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Detector get() throws InterruptedException, ExecutionException {
        // Throws IllegalStateException on the main looper's thread, even though returning the
        // stored detector never blocks.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new IllegalStateException("Future Detector get called from Android UI thread.");
        }
        return mDetector;
    }

    @Override
    public Detector get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        // Timeout and unit are ignored because the value returns immediately, and the main-thread
        // check matches get().
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new IllegalStateException("Future Detector get called from Android UI thread.");
        }
        return mDetector;
    }
}
