/*
 * Declares a plain holder for one on-device impression: the search term, its timestamp, the
 * package name and the number of results.
 */
package com.google.android.katniss.logging;

import android.provider.BaseColumns;

/**
 * Declaration of on device impression events.
 */
public class OnDeviceImpressionsProviderContract implements BaseColumns {

    public static class OnDeviceImpressionEvent {
        public String searchTerm;
        public long timestamp;
        public String packageName;
        public int numberOfResults;
    }
}
