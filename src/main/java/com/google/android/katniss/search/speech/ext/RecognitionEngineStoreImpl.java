/*
 * Supplies recognition engines to the speech library by engine ID, building a new network engine
 * from the stored parameters on each request.
 */
package com.google.android.katniss.search.speech.ext;

import com.google.android.speech.RecognitionEngine;
import com.google.android.speech.RecognitionEngineStore;
import com.google.android.speech.SpeechLibFactory;
import com.google.android.speech.network.NetworkRecognitionEngine;
import com.google.android.speech.params.RecognitionEngineParams;

import java.util.concurrent.ExecutorService;

/**
 * Builds the network engine (2). The embedded engine (1) is disabled in this app, so there is
 * none.
 */
public class RecognitionEngineStoreImpl implements RecognitionEngineStore {
    private final RecognitionEngineParams mParams;
    private final SpeechLibFactory mSpeechLibFactory;
    private final ExecutorService mLocalExecutorService;
    private final ExecutorService mNetworkExecutorService;

    public RecognitionEngineStoreImpl(RecognitionEngineParams params,
            SpeechLibFactory speechLibFactory, ExecutorService localExecutorService,
            ExecutorService networkExecutorService) {
        mParams = params;
        mSpeechLibFactory = speechLibFactory;
        mLocalExecutorService = localExecutorService;
        mNetworkExecutorService = networkExecutorService;
    }

    @Override
    public RecognitionEngine getEngine(int engine) {
        // Only ID 2 yields an engine, and it is a new instance on every call, not cached. Every
        // other ID returns null, so callers must handle a missing engine.
        if (engine == 2) {
            return new NetworkRecognitionEngine(mParams.getNetworkParams(), mSpeechLibFactory);
        }
        return null;
    }
}
