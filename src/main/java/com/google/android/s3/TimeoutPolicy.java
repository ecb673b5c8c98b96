package com.google.android.s3;

/**
 * Provides timeout settings for a recognition.
 */
public interface TimeoutPolicy {

    /**
     * Timeout in milliseconds to apply immediately to a new connection.
     */
    int getConnectTimeoutMs();

    /**
     * Timeout in milliseconds to apply after the connection has been established.
     */
    int getReadTimeoutMs();

    /**
     * How long to wait before notifying that we do not have a connection.
     */
    int getWarningMs();

    /**
     * An object that supports creation of a timeout policy.
     */
    interface Factory {
        /**
         * Values are in milliseconds and are read afresh at each connection event and each timeout
         * check.
         */
        TimeoutPolicy create();
    }
}
