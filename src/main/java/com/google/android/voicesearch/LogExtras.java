/*
 * Reports the current network connection id, read from a NetworkInformation on each call, as the
 * network type.
 */
package com.google.android.voicesearch;

import com.google.android.speech.utils.NetworkInformation;

public class LogExtras {
    private final NetworkInformation mNetworkInformation;

    public LogExtras(NetworkInformation networkInformation) {
        this.mNetworkInformation = networkInformation;
    }

    public int getNetworkType() {
        return this.mNetworkInformation.getConnectionId();
    }
}
