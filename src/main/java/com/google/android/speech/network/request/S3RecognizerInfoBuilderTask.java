/*
 * Keeps only the partial-results, combined n-best, max n-best, server-endpointing and
 * profanity-filter arguments from its constructor. Each call builds a fresh S3RecognizerInfo from
 * these five values.
 */
package com.google.android.speech.network.request;

import com.google.android.speech.SpeechSettings;
import com.google.android.speech.context.SpeechContext;
import com.google.speech.speech.s3.Recognizer;

import java.util.concurrent.Callable;

/**
 * Builds the S3RecognizerInfo of the S3 header from the session's options.
 */
public class S3RecognizerInfoBuilderTask implements Callable<Recognizer.S3RecognizerInfo> {
    private final boolean mPartialResults;
    private final boolean mCombinedNbest;
    private final int mMaxNbest;
    private final boolean mServerEndpointing;
    private final boolean mProfanityFilter;

    public S3RecognizerInfoBuilderTask(String recognitionContext, SpeechSettings speechSettings,
            SpeechContext speechContext, boolean partialResults, boolean combinedNbest,
            boolean suggestions, int maxNbest, boolean serverEndpointing,
            boolean profanityFilter, int condition) {
        mPartialResults = partialResults;
        mCombinedNbest = combinedNbest;
        mMaxNbest = maxNbest;
        mServerEndpointing = serverEndpointing;
        mProfanityFilter = profanityFilter;
    }

    @Override
    public Recognizer.S3RecognizerInfo call() {
        return new Recognizer.S3RecognizerInfo()
                .setEnablePartialResults(mPartialResults)
                .setEnableCombinedNbest(mCombinedNbest)
                .setMaxNbest(mMaxNbest)
                .setEnableEndpointerEvents(mServerEndpointing)
                .setEnableProfanityFilter(mProfanityFilter);
    }
}
