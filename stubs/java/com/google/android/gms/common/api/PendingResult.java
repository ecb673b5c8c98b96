package com.google.android.gms.common.api;

/** Stand-in for Play services' result of a call that is still under way. */
public interface PendingResult<R> {
}
