/*
 * Supplies device facts for the S3 header: application version, device country, display metrics,
 * search domain country code and user agent.
 */
package com.google.android.speech.params;

import android.util.DisplayMetrics;

/**
 * Facts about the device that go into the S3 header.
 */
public interface DeviceParams {
    String getApplicationVersion();

    String getDeviceCountry();

    DisplayMetrics getDisplayMetrics();

    String getSearchDomainCountryCode();

    String getUserAgent();
}
