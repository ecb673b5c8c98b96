package com.google.android.gms.common;

import android.content.Intent;

/** Stand-in for Play services' availability helper. There is no Play services to install or update here. */
public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {}

    /** The screen that would fix the error: none here. */
    public static Intent getGooglePlayServicesAvailabilityRecoveryIntent(int errorCode) {
        // Always null here, even for the errors that Play services' helper can resolve.
        return null;
    }
}
