package com.google.android.katniss.search.speech.ext;

import com.google.android.s3.TimeoutPolicy;
import com.google.android.shared.util.L;

/**
 * TimeoutPolicy with fixed connect, read and warning timeouts.
 */
public class SimpleTimeoutPolicy implements TimeoutPolicy {
    private int mConnectTimeoutMs;
    private int mReadTimeoutMs;
    private int mWarningMs;

    /**
     * Construct a SimpleTimeoutPolicy with the given connect/read/warning timeouts.
     *
     * The warning timeout must be strictly less than both the connect and read timeouts,
     * log a wtf if it isn't.
     */
    public SimpleTimeoutPolicy(int connectTimeoutMs, int readTimeoutMs, int warningMs) {
        // A bad warning value is only reported. The constructor neither throws nor adjusts, and
        // the given values are stored as-is. For example, (5000, 10000, 5000) logs a wtf but is
        // still used.
        if (warningMs >= connectTimeoutMs || warningMs >= readTimeoutMs) {
            L.wtf("SimpleTimeoutPolicy",
                    "Warning (%d) must be less than both connect(%d) and read(%d)",
                    warningMs, connectTimeoutMs, readTimeoutMs);
        }

        // Values are kept exactly as passed, with no bounds or sign check beyond the warning
        // comparison above.
        mConnectTimeoutMs = connectTimeoutMs;
        mReadTimeoutMs = readTimeoutMs;
        mWarningMs = warningMs;
    }

    @Override
    public int getConnectTimeoutMs() {
        return mConnectTimeoutMs;
    }

    @Override
    public int getReadTimeoutMs() {
        return mReadTimeoutMs;
    }

    @Override
    public int getWarningMs() {
        return mWarningMs;
    }

    @Override
    public String toString() {
        return "SimpleTimeoutPolicy["
                + "mConnectTimeoutMs="
                + mConnectTimeoutMs
                + ", mReadTimeoutMs="
                + mReadTimeoutMs
                + ", mWarningMs="
                + mWarningMs
                + "]";
    }
}
