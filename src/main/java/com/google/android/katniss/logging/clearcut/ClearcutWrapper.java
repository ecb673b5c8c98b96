/*
 * Wraps a single ClearcutLogger that sends KatnissLog events for the current search account.
 * getInstance returns null while no account with a non-empty name exists. Otherwise, the first
 * call builds the wrapper and a GoogleApiClient for the Clearcut API, starts connecting and
 * attaches the client. Later calls return that same instance, tied to the account name used at
 * creation.
 */
package com.google.android.katniss.logging.clearcut;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.clearcut.ClearcutLogger;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.proto.KatnissLog;

import java.util.concurrent.TimeUnit;

public final class ClearcutWrapper {

    /**
     * 100 ms expressed as 100000 µs, matching the MICROSECONDS unit passed to flush.
     */
    private static final long MAX_FLUSH_WAIT_TIME_USEC = TimeUnit.MILLISECONDS.toMicros(100);

    private GoogleApiClient mGoogleApiClient;

    private static ClearcutWrapper sInstance;

    private final ClearcutLogger mClearcutLogger;

    public static ClearcutWrapper getInstance(Context context) {
        final Account account = TvSearchApp.instance.getSearchAccount();
        // Checked on every call, so a missing account yields null even after an instance has been
        // built.
        if (account == null || TextUtils.isEmpty(account.name)) {
          Log.d("ClearCutWrapper", "ClearcutWrapper getInstance return null, invalid account");
          return null;
        }

        if (sInstance == null) {
            synchronized (ClearcutWrapper.class) {
                if (sInstance == null) {
                    sInstance = new ClearcutWrapper(context, account.name);
                    GoogleApiClient client =
                            new GoogleApiClient.Builder(context.getApplicationContext())
                                    .addApi(ClearcutLogger.API).build();
                    // connect() starts the connection asynchronously; the client is attached to
                    // the wrapper right after.
                    client.connect();
                    sInstance.setGoogleApiClient(client);
                }
            }
        }

        return sInstance;
    }

    private ClearcutWrapper(Context context, String accountName) {
        mGoogleApiClient = null;
        // The logger is tied to the account name passed in at creation.
        mClearcutLogger = new ClearcutLogger(context, 75, accountName, null);
    }

    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        mGoogleApiClient = googleApiClient;
    }

    /**
     * Without a GoogleApiClient, events are only reported in the log and then discarded.
     */
    public void logKatnissEvent(KatnissLog.KatnissEvent event) {
        if (mGoogleApiClient == null) {
            Log.e("ClearCutWrapper", "GoogleApiClient hasn't been initialized.");
        } else {
            // Serializes the event and hands it to Clearcut without waiting for the result.
            mClearcutLogger.newEvent(KatnissLog.KatnissEvent.toByteArray(event))
                    .logAsync(mGoogleApiClient);
        }
    }

    /**
     * Returns false when no client is set; otherwise returns the result of the logger's flush,
     * which waits at most MAX_FLUSH_WAIT_TIME_USEC.
     */
    public boolean flush() {
        if (mGoogleApiClient == null) {
            Log.e("ClearCutWrapper", "GoogleApiClient hasn't been initialized.");
            return false;

        } else {
            return mClearcutLogger.flush(mGoogleApiClient, MAX_FLUSH_WAIT_TIME_USEC,
                TimeUnit.MICROSECONDS);
        }
    }

}
