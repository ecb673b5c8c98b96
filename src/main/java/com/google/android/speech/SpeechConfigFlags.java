/*
 * Read-only access to the speech stack's experiment flag values.
 */
package com.google.android.speech;

import java.util.Map;

/**
 * Experiment flags of the speech stack.
 */
public interface SpeechConfigFlags {
    Map getHotwordConfigMap();

    String[] getS3RegionExperiments();
}
