/*
 * Bundles the shared collaborators from which the S3 header of each recognition is built: auth
 * tokens, network state, pinhole and clockwork parameter builders, location, settings, device
 * facts and speech context. It stores references only and builds nothing itself. Header tasks such
 * as MobileUserInfoBuilderTask and S3ClientInfoBuilderTask take collaborators of these same types,
 * the first a NetworkInformation and the second the location helper, speech context, settings and
 * device params.
 */
package com.google.android.speech.params;

import com.google.android.speech.SpeechSettings;
import com.google.android.speech.context.SpeechContext;
import com.google.android.speech.helper.AuthTokenHelper;
import com.google.android.speech.helper.SpeechLocationHelper;
import com.google.android.speech.utils.NetworkInformation;
import com.google.android.voicesearch.speechservice.s3.VoiceSearchParamsBuilder;
import com.google.speech.s3.Clockwork;
import com.google.speech.s3.Pinhole;

/**
 * What the S3 header of every recognition is built from.
 */
public class S3HeaderParams {
    private final AuthTokenHelper mAuthTokenHelper;
    private final NetworkInformation mNetworkInformation;
    private final VoiceSearchParamsBuilder<Pinhole.PinholeParams> mPinholeParamsBuilder;
    private final VoiceSearchParamsBuilder<Clockwork.ClockworkParams> mClockworkParamsBuilder;
    private final SpeechLocationHelper mLocationHelper;
    private final SpeechSettings mSpeechSettings;
    private final DeviceParams mDeviceParams;
    private final SpeechContext mSpeechContext;

    /**
     * No argument is checked for null, so a null only shows up when a getter's result is used.
     */
    public S3HeaderParams(AuthTokenHelper authTokenHelper, NetworkInformation networkInformation,
            VoiceSearchParamsBuilder<Pinhole.PinholeParams> pinholeParamsBuilder,
            VoiceSearchParamsBuilder<Clockwork.ClockworkParams> clockworkParamsBuilder,
            SpeechLocationHelper locationHelper, SpeechSettings speechSettings,
            DeviceParams deviceParams, SpeechContext speechContext) {
        mAuthTokenHelper = authTokenHelper;
        mNetworkInformation = networkInformation;
        mPinholeParamsBuilder = pinholeParamsBuilder;
        mClockworkParamsBuilder = clockworkParamsBuilder;
        mLocationHelper = locationHelper;
        mSpeechSettings = speechSettings;
        mDeviceParams = deviceParams;
        mSpeechContext = speechContext;
    }

    public AuthTokenHelper getAuthTokenHelper() {
        return mAuthTokenHelper;
    }

    public NetworkInformation getNetworkInformation() {
        return mNetworkInformation;
    }

    public SpeechLocationHelper getLocationHelper() {
        return mLocationHelper;
    }

    public SpeechSettings getSpeechSettings() {
        return mSpeechSettings;
    }

    public DeviceParams getDeviceParams() {
        return mDeviceParams;
    }

    public SpeechContext getSpeechContext() {
        return mSpeechContext;
    }
}
