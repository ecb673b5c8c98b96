/*
 * Declares audio routing operations used around listening: waiting for and cancelling a named
 * route, giving the input device to log, and start and stop listening notifications, plus string
 * tables of route and connection type names.
 */
package com.google.android.voicesearch.audio;

public interface AudioRouter {
    public static final String[] ROUTE_NAMES = new String[]{"ROUTE_BLUETOOTH_REQUIRED", "ROUTE_BLUETOOTH_PREFERRED", "ROUTE_NO_BLUETOOTH", "ROUTE_NO_AUDIO"};
    public static final String[] CONNECTION_NAMES = new String[]{"CONNECTION_TYPE_ANY", "CONNECTION_TYPE_NONE", "CONNECTION_TYPE_BVRA", "CONNECTION_TYPE_VIRTUAL_VOICE_CALL", "CONNECTION_TYPE_RAW_SCO"};

    boolean awaitRouting(String routeName);

    void cancelPendingAwaitRouting(String routeName);

    int getInputDeviceToLog();

    void onStartListening(boolean value);

    void onStopListening(boolean value);
}
