/*
 * Produces a TimeoutPolicy whose connect, read and warning timeouts are always 10000, 10000 and
 * 5000 ms, whatever the network. The current connection class is read and passed to L.i with those
 * values, but it never changes them.
 */
package com.google.android.katniss.search.speech.ext;

import com.google.android.s3.TimeoutPolicy;
import com.google.android.shared.util.L;
import com.google.android.speech.utils.NetworkInformation;

/**
 * A TimeoutPolicy.Factory that creates fixed timeouts and logs the current network class.
 */
public class NetworkTypeTimeoutPolicyFactory implements TimeoutPolicy.Factory {
    private final NetworkInformation mNetworkInformation;

    public NetworkTypeTimeoutPolicyFactory(NetworkInformation networkInformation) {
        mNetworkInformation = networkInformation;
    }

    @Override
    public TimeoutPolicy create() {
        String networkClass = mNetworkInformation.getConnectionClass();
        // The warning value of 5000 is below both 10000 values, so the warning check in
        // SimpleTimeoutPolicy is satisfied.
        int[] networkTimeoutPolicy = new int[] {10000, 10000, 5000};

        L.i("NetTimeoutPolicyFactory", "Creating TimeoutPolicy for network=%s, [%d, %d, %d]",
                networkClass,
                networkTimeoutPolicy[0],
                networkTimeoutPolicy[1],
                networkTimeoutPolicy[2]);
        return new SimpleTimeoutPolicy(
                networkTimeoutPolicy[0],
                networkTimeoutPolicy[1],
                networkTimeoutPolicy[2]);
    }
}
