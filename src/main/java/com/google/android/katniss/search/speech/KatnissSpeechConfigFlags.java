/*
 * Supplies speech config flags with no settings: each call returns a new empty hotword config map
 * and an empty array of region experiments.
 */
package com.google.android.katniss.search.speech;

import com.google.android.speech.SpeechConfigFlags;
import com.google.common.collect.Maps;

import java.util.Map;

public class KatnissSpeechConfigFlags implements SpeechConfigFlags {

    @Override
    public Map getHotwordConfigMap() {
        Map result = Maps.newHashMap();
        return result;
    }

    @Override
    public String[] getS3RegionExperiments() {
        return new String[0];
    }
}
