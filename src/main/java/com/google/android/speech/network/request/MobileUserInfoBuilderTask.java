package com.google.android.speech.network.request;

import com.google.android.speech.utils.NetworkInformation;
import com.google.speech.s3.MobileUser;

import java.util.concurrent.Callable;

/**
 * Builds the MobileUserInfo of the S3 header from the network state.
 */
public class MobileUserInfoBuilderTask implements Callable<MobileUser.MobileUserInfo> {
    private final NetworkInformation mNetworkInformation;

    public MobileUserInfoBuilderTask(NetworkInformation networkInformation) {
        mNetworkInformation = networkInformation;
    }

    @Override
    public MobileUser.MobileUserInfo call() {
        String operator = mNetworkInformation.getNetworkOperator();
        return new MobileUser.MobileUserInfo()
                .setNetworkType(mNetworkInformation.getConnectionId())
                .setNetworkOperator(operator == null ? "" : operator);
    }
}
