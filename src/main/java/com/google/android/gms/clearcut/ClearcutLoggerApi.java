/*
 * Declares two client calls: flush, bounded by a time amount and a TimeUnit, and logEventAsync,
 * which submits a LogEventParcelable and yields a PendingResult of Status.
 */
package com.google.android.gms.clearcut;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public interface ClearcutLoggerApi {
    boolean flush(GoogleApiClient googleApiClient, long j, TimeUnit timeUnit);

    PendingResult<Status> logEventAsync(GoogleApiClient googleApiClient, LogEventParcelable logEventParcelable);
}
