package com.google.android.gms.clearcut;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Play services' Clearcut logger, which hands an app's log events to the platform's
 * logging service. This one keeps every event that it is given, in order, so that the start
 * command and the tests can read them back.
 */
public class ClearcutLogger {

    public static final Api API = new Api();

    private static final List<byte[]> sLoggedEvents = new ArrayList<>();

    /**
     * All arguments are ignored, so events carry no log source or account.
     */
    public ClearcutLogger(Context context, int logSource, String accountName, String loggingId) {
    }

    /** The payloads logged so far by every logger of the process. */
    public static synchronized List<byte[]> getLoggedEvents() {
        return new ArrayList<>(sLoggedEvents);
    }

    public LogEventBuilder newEvent(byte[] payload) {
        return new LogEventBuilder(payload);
    }

    /** Events are kept as soon as they are logged, so a flush has nothing left to wait for. */
    public boolean flush(GoogleApiClient client, long timeout, TimeUnit unit) {
        return client.isConnected();
    }

    /** One event of this logger's log source. */
    public class LogEventBuilder {
        private final byte[] mPayload;

        private LogEventBuilder(byte[] payload) {
            mPayload = payload;
        }

        /**
         * The client is ignored, nothing leaves the process, and the list is never cleared.
         */
        public void logAsync(GoogleApiClient client) {
            synchronized (ClearcutLogger.class) {
                sLoggedEvents.add(mPayload);
            }
        }
    }
}
