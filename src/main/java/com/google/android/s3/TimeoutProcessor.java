package com.google.android.s3;

import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.android.shared.util.Clock;
import com.google.android.shared.util.L;
import com.google.android.shared.util.NamedRunnable;
import com.google.common.annotations.VisibleForTesting;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Monitors the connection for timeouts. There are two timeouts that apply:
 * <p>
 * <ol>
 *   <li><b>Warning Timeout:</b> If no activity occurs within this timeout, the callback's
 *   {@link NetworkRecognizerCallback#onNonFatalError} method will be called without closing the
 *   connection.
 *   <li><b>Active Timeout:</b> This timeout applies once a warning has been sent. If no activity
 *   has been received within this timeout, the callback's
 *   {@link NetworkRecognizerCallback#onFatalError} method will be called.
 * </ol>
 */
@VisibleForTesting
public class TimeoutProcessor extends NamedRunnable
        implements S3Session.NetworkEventListener {

    /**
     * Every state change is synchronized with run(), which executes on the timeout executor.
     */
    TimeoutProcessor(Clock clock, ScheduledExecutorService timeoutExecutor,
            NetworkRecognizerCallback callback, TimeoutPolicy policy) {
        super("Connection timeout", new int[]{2, 0});
        mClock = clock;
        mTimeoutExecutor = timeoutExecutor;
        mCallback = callback;
        mTimeoutPolicy = policy;
    }

    /**
     * Start monitoring the connection.
     */
    @Override
    public synchronized void onConnectionStarted() {
        // Until data arrives, the warning timeout counts from this moment. The fatal timeout
        // starts out as the connect timeout.
        mConnectionStartedMs = mClock.uptimeMillis();
        mLastActivityMs = mConnectionStartedMs;
        mActiveTimeoutMs = mTimeoutPolicy.getConnectTimeoutMs();
        // The first check runs straight away and then reschedules itself with the time remaining.
        mTimeoutExecutor.execute(this);
    }

    /**
     * Notifies that the connection was completed successfully. This updates internal timeout state
     * and should not be used as an indication that any actual activity has happened over the
     * connection.
     */
    @Override
    public synchronized void onConnectionFinished() {
        mHasConnected = true;
        mLastActivityMs = mClock.uptimeMillis();
        // The fatal timeout now counts from connection completion using the read timeout. The
        // warning still counts from connection start until data arrives.
        mActiveTimeoutMs = mTimeoutPolicy.getReadTimeoutMs();
    }

    /**
     * Notifies receipt of a result. This updates internal timeout state and should be only
     * be used when an actual action is received from the server.
     */
    @Override
    public synchronized void onDataReceived() {
        mHasReceivedData = true;
        // Clearing the flag re-arms the warning, now measured from this activity.
        mHasSentWarning = false;
        mLastActivityMs = mClock.uptimeMillis();
    }

    /**
     * Call when the connection process is terminated, either by normal completion or by an
     * exception.  After this call the future scheduled by this object will be ignored.
     */
    @Override
    public synchronized void onDone() {
        // Only stops future checks; a check that is already scheduled returns at its first test.
        mInvalid = true;
    }

    @Override
    public synchronized void run() {
        if (mInvalid) {
            L.d("TimeoutProcessor", "Ignoring invalidated timeout.");
            return;
        }

        long checkAtUpTime = 0;
        long now = mClock.uptimeMillis();
        // Only check the warning timeout while no warning is outstanding.
        if (!mHasSentWarning) {
            // Wait until the warning timeout expires before notifying that we have no connection
            long timeInWarning =
                    now - (mHasReceivedData ? mLastActivityMs : mConnectionStartedMs);
            // Example: warning 2000 ms, started at 1000, now 1500 gives 1500 ms left.
            checkAtUpTime = mTimeoutPolicy.getWarningMs() - timeInWarning;
            if (checkAtUpTime <= 0) {
                int errorCode = mHasConnected
                        ? 65567
                        : 65566;
                mHasSentWarning = true;
                mCallback.onNonFatalError(
                        new NetworkRecognizeException.TimeoutWarningException(
                                errorCode, mTimeoutPolicy.getWarningMs()));

            }
        }

        // Runs in the same pass as a fresh warning, so an already expired fatal timeout fires at
        // once.
        if (mHasSentWarning) {
            // Wait until the active timeout expires before reporting a fatal error
            long timeInActive = now - mLastActivityMs;
            // Example: active 5000 ms, last activity 1000, now 4000 gives 2000 ms left.
            checkAtUpTime = mActiveTimeoutMs - timeInActive;
            if (checkAtUpTime <= 0) {
                int errorCode = mHasConnected
                        ? 65565
                        : 65564;
                // Set before the callback so that no later check reports again; no reschedule
                // follows because no time remains.
                mInvalid = true;
                mCallback.onFatalError(new NetworkRecognizeException(errorCode));
            }
        }

        if (checkAtUpTime > 0) {
            // Reschedule with a short minimum delay; timeouts don't need to be precise.
            long ways2goMs = Math.max(checkAtUpTime, ZERO_TIMEOUT_MS);
            mTimeoutExecutor.schedule(this, ways2goMs, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Floor for the reschedule delay: 3 ms remaining is scheduled as 10 ms.
     */
    private static final long ZERO_TIMEOUT_MS = 10;

    // The time when the connection was started.
    private long mConnectionStartedMs;

    // The time of the last significant activity on the connection.
    private long mLastActivityMs;

    // True when this timer has been invalidated and should be ignored.
    private boolean mInvalid;

    // True once data has been received.
    private boolean mHasReceivedData;

    // True once the connection has been established.
    private boolean mHasConnected;

    // True when we have sent a warning and before we receive any data.
    private boolean mHasSentWarning;

    // The timeout to apply after a warning has been sent.
    private long mActiveTimeoutMs;

    private final Clock mClock;
    private final ScheduledExecutorService mTimeoutExecutor;
    private final NetworkRecognizerCallback mCallback;
    private final TimeoutPolicy mTimeoutPolicy;
}
