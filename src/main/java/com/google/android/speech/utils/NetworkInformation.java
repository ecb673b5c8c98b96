/*
 * Reports the device's connection state from the ConnectivityManager and TelephonyManager given at
 * construction, querying them anew on every call. Either manager may be null, and the methods then
 * return fixed no-network values instead.
 */
package com.google.android.speech.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The state of the device's network connection.
 */
public class NetworkInformation {
    private final TelephonyManager mTelephonyManager;
    private final ConnectivityManager mConnectivityManager;

    public NetworkInformation(TelephonyManager telephonyManager,
            ConnectivityManager connectivityManager) {
        mTelephonyManager = telephonyManager;
        mConnectivityManager = connectivityManager;
    }

    private NetworkInfo getActiveNetworkInfo() {
        // A null ConnectivityManager counts as no active network, so isConnected is false,
        // getConnectionId returns -1 and getConnectionClass returns NONE.
        return mConnectivityManager == null ? null : mConnectivityManager.getActiveNetworkInfo();
    }

    public boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The ConnectivityManager type of the active network, or -1 without one. */
    public int getConnectionId() {
        NetworkInfo info = getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    /** A name of the active network type, such as WIFI or MOBILE. */
    public String getConnectionClass() {
        NetworkInfo info = getActiveNetworkInfo();
        return info == null ? "NONE" : info.getTypeName();
    }

    public String getNetworkOperator() {
        // Without a TelephonyManager, the operator is an empty string.
        return mTelephonyManager == null ? "" : mTelephonyManager.getNetworkOperatorName();
    }
}
