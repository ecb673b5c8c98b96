/*
 * Sends each client event number to the verbose log under the tag EventLogger and keeps no state.
 */
package com.google.android.shared.logger;

import android.util.Log;

/**
 * Records client events of the speech stack. The app has no client-event log of its own, so
 * events go to the debug log.
 */
public final class EventLogger {
    private EventLogger() {}

    public static void recordClientEvent(int eventType) {
        Log.v("EventLogger", "client event " + eventType);
    }
}
