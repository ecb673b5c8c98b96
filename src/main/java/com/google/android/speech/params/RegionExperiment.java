/*
 * Holds one experiment id string, which S3ClientInfoBuilderTask appends to the header's experiment
 * list.
 */
package com.google.android.speech.params;

/**
 * A server experiment that the client joins.
 */
public class RegionExperiment {
    private final String mExperimentId;

    public RegionExperiment(String experimentId) {
        mExperimentId = experimentId;
    }

    public String getExperimentId() {
        return mExperimentId;
    }
}
