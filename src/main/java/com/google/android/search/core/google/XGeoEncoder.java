/*
 * Builds the X-Geo header value from a Location in one static call with no shared state: it
 * formats a text descriptor, encodes it as UTF-8, then base64 and prefixes "w ".
 */
package com.google.android.search.core.google;

import android.location.Location;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Encodes a location as the value of an X-Geo request header: "w " and the URL-safe base64 of
 * the location's role, time, coordinates and accuracy.
 */
public final class XGeoEncoder {
    private XGeoEncoder() {}

    /**
     * @param role what the location stands for; null means the device's current location
     */
    public static String createHeader(Location location, String role) {
        // Locale.US keeps the digits ASCII whatever the device locale. Location time is in
        // milliseconds, so times 1000 gives microseconds. Degrees are scaled by 1e7 and rounded,
        // e.g. latitude 37.4219983 becomes 374219983.
        String descriptor = String.format(Locale.US,
                "role:%s\ntimestamp:%d\nlatlng{latitude_e7:%d longitude_e7:%d}\nradius:%d",
                role == null ? "CURRENT_LOCATION" : role, location.getTime() * 1000,
                Math.round(location.getLatitude() * 1e7),
                Math.round(location.getLongitude() * 1e7),
                Math.round(location.getAccuracy() * 620));
        // No wrap and no padding keep the value on one header line with no trailing '='
        // characters.
        return "w " + Base64.encodeToString(descriptor.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
