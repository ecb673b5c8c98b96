/*
 * Decides whether to send location and supplies it as a header string or a Location.
 */
package com.google.android.speech.helper;

import android.location.Location;

/**
 * The device location for the S3 header.
 */
public interface SpeechLocationHelper {
    boolean shouldSendLocation();

    String getXGeoLocation();

    Location getAndroidLocation();
}
