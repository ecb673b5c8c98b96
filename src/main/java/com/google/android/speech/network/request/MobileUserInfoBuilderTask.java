/*
 * Reads the active network type and the operator name from NetworkInformation at call time and
 * wraps them in a MobileUserInfo. When there is no active network, the type is -1.
 */
package com.google.android.speech.network.request;

import com.google.android.shared.util.NamedCallable;
import com.google.android.speech.utils.NetworkInformation;
import com.google.speech.s3.MobileUser;

/**
 * Builds the MobileUserInfo of the S3 header from the network state.
 */
public class MobileUserInfoBuilderTask extends NamedCallable<MobileUser.MobileUserInfo> {
    private final NetworkInformation mNetworkInformation;

    public MobileUserInfoBuilderTask(NetworkInformation networkInformation) {
        super("MobileUserInfoBuilderTask", 2);
        mNetworkInformation = networkInformation;
    }

    @Override
    public MobileUser.MobileUserInfo call() {
        // A null operator name becomes an empty string before it is set on the message.
        String operator = mNetworkInformation.getNetworkOperator();
        return new MobileUser.MobileUserInfo()
                .setNetworkType(mNetworkInformation.getConnectionId())
                .setNetworkOperator(operator == null ? "" : operator);
    }
}
