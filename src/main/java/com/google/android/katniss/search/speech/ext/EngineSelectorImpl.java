/*
 * Chooses which speech recognition engines to run from one flag given at construction: whether a
 * network connection exists. The embedded engine is never chosen, so the network engine is the
 * only one that can appear, and only when connected.
 */
package com.google.android.katniss.search.speech.ext;

import com.google.android.speech.EngineSelector;
import com.google.android.speech.SpeechSettings;
import com.google.android.speech.params.SessionParams;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Implementation of {@code EngineSelector} for Katniss.
 * Engine ids: 0 = none, 1 = embedded, 2 = network.
 */
public class EngineSelectorImpl implements EngineSelector {

    /**
     * Fixed at construction; the session params and speech settings passed alongside it are not
     * kept.
     */
    private final boolean mHaveNetworkConnection;

    public EngineSelectorImpl(SessionParams sessionParams, SpeechSettings speechSettings,
                              boolean haveNetworkConnection) {
        mHaveNetworkConnection = haveNetworkConnection;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Integer> getEngineList() {
        // With a connection the list is [2]; without one it is empty.
        List<Integer> engines = Lists.newArrayListWithExpectedSize(2);
        if (shouldUseEmbeddedRecognitionEngine()) {
            engines.add(1);
        }
        if (shouldUseNetworkRecognitionEngine()) {
            engines.add(2);
        }
        return engines;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPrimaryEngine() {
        return shouldUseNetworkRecognitionEngine() ? 2
                : shouldUseEmbeddedRecognitionEngine() ? 1
                : 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSecondaryEngine() {
        // Embedded use is always false here, so this always returns 0, whatever the primary engine
        // is.
        if ((getPrimaryEngine() == 1) ||
                !shouldUseEmbeddedRecognitionEngine()) {
            return 0;
        }
        return 1;
    }

    private boolean shouldUseNetworkRecognitionEngine() {
        return mHaveNetworkConnection;
    }

    private boolean shouldUseEmbeddedRecognitionEngine() {
        return false;
    }
}
