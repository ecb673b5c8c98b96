/*
 * Declares a plain holder for one browse history event: its timestamp, package name and integer
 * item type.
 */
package com.google.android.katniss.logging;

import android.provider.BaseColumns;

/**
 * Declaration of browse history events.
 */
public final class BrowseHistoryProviderContract implements BaseColumns {

    public static class BrowseHistoryEvent {
        public long timestamp;
        public String packageName;
        public int itemType;
    }
}
