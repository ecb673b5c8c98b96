package com.google.android.gms.car;

import android.util.Log;

/** Stand-in for the car host's report of a car app's crash: the exception's stack trace. */
public class ExceptionParcel {
    public final String stackTrace;

    public ExceptionParcel(Throwable throwable) {
        stackTrace = Log.getStackTraceString(throwable);
    }
}
