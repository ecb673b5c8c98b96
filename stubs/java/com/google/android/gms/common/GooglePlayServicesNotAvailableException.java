package com.google.android.gms.common;

/** Stand-in for Play services' exception when Play services is missing; it carries the error code. */
public class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
