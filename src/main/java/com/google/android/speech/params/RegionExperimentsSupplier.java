/*
 * Turns the S3 region experiment ids in the config flags into RegionExperiment objects. Each get()
 * builds a new list, so current flag values are read every time, and the order follows the flags.
 */
package com.google.android.speech.params;

import com.google.android.speech.SpeechConfigFlags;
import com.google.common.base.Supplier;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * The region experiments named by the config flags.
 */
public class RegionExperimentsSupplier implements Supplier<List<RegionExperiment>> {
    private final SpeechConfigFlags mFlags;

    public RegionExperimentsSupplier(SpeechConfigFlags flags) {
        mFlags = flags;
    }

    @Override
    public List<RegionExperiment> get() {
        List<RegionExperiment> experiments = Lists.newArrayList();
        for (String id : mFlags.getS3RegionExperiments()) {
            experiments.add(new RegionExperiment(id));
        }
        return experiments;
    }
}
