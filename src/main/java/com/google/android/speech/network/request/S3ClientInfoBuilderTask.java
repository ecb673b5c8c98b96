/*
 * Gathers the client fields of the S3 header when called: application id, application version,
 * user agent, trigger application and device country, each turned from null into an empty string,
 * plus the array of experiment ids. Values come from DeviceParams, SpeechSettings and
 * SpeechContext at call time, so a later call picks up any changes to them.
 */
package com.google.android.speech.network.request;

import com.google.android.shared.util.NamedCallable;
import com.google.android.speech.SpeechSettings;
import com.google.android.speech.context.SpeechContext;
import com.google.android.speech.helper.SpeechLocationHelper;
import com.google.android.speech.params.DeviceParams;
import com.google.android.speech.params.RegionExperiment;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.speech.s3.S3;

import java.util.List;

/**
 * Builds the S3ClientInfo of the S3 header: the application, the device and the experiments.
 */
public class S3ClientInfoBuilderTask extends NamedCallable<S3.S3ClientInfo> {
    private final SpeechLocationHelper mLocationHelper;
    private final SpeechContext mSpeechContext;
    private final SpeechSettings mSpeechSettings;
    private final String mApplicationId;
    private final DeviceParams mDeviceParams;
    private final String mTriggerApplication;

    public S3ClientInfoBuilderTask(SpeechLocationHelper locationHelper,
            SpeechContext speechContext, SpeechSettings speechSettings, String applicationId,
            DeviceParams deviceParams, String triggerApplication) {
        super("S3ClientInfoBuilderTask", 2);
        mLocationHelper = locationHelper;
        mSpeechContext = speechContext;
        mSpeechSettings = speechSettings;
        mApplicationId = applicationId;
        mDeviceParams = deviceParams;
        mTriggerApplication = triggerApplication;
    }

    @Override
    public S3.S3ClientInfo call() {
        S3.S3ClientInfo clientInfo = new S3.S3ClientInfo()
                .setApplicationId(Strings.nullToEmpty(mApplicationId))
                .setApplicationVersion(Strings.nullToEmpty(mDeviceParams.getApplicationVersion()))
                .setUserAgent(Strings.nullToEmpty(mDeviceParams.getUserAgent()))
                .setTriggerApplication(Strings.nullToEmpty(mTriggerApplication))
                .setDeviceCountry(Strings.nullToEmpty(mDeviceParams.getDeviceCountry()));
        // Settings experiments come first, and region experiments are appended after them in
        // supplier order, with no duplicate removal. For example, settings ids a and b plus one
        // region experiment c give the array a, b, c.
        List<String> experiments = Lists.newArrayList(mSpeechSettings.getAllExperimentIds());
        // Without a region supplier, only the settings ids are sent; when there is one, its get()
        // runs on every call.
        if (mSpeechContext.getRegionExperimentSupplier() != null) {
            for (RegionExperiment experiment : mSpeechContext.getRegionExperimentSupplier().get()) {
                experiments.add(experiment.getExperimentId());
            }
        }
        clientInfo.experimentId = experiments.toArray(new String[0]);
        return clientInfo;
    }
}
