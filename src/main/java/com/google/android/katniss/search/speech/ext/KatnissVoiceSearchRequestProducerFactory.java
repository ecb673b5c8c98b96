/*
 * Builds the set of S3 request producers for one voice search session: a header producer, an audio
 * stream producer and, when preamble audio is present, a preamble producer. The constructor
 * derives every header part from the session and header params once. It submits the mobile user,
 * client and user info builders to the executor so they run in the background while the plain
 * parts are built inline. getRequestProducers hands those futures, unresolved, to the header
 * producer and opens a fresh audio stream on each call. refresh swaps in a new user info future,
 * and close cancels the outstanding futures.
 */
package com.google.android.katniss.search.speech.ext;

import com.google.android.katniss.cloudbridge.CanvasClientApi;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.s3.producers.S3RequestProducer;
import com.google.android.s3.producers.TimeoutEnforcer;
import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.android.shared.util.L;
import com.google.android.speech.audio.AudioInputStreamFactory;
import com.google.android.speech.audio.AudioUtils;
import com.google.android.speech.network.producers.AmrPreambleStreamProducer;
import com.google.android.speech.network.producers.AmrStreamProducer;
import com.google.android.speech.network.producers.RequestProducerFactory;
import com.google.android.speech.network.producers.S3RequestProducers;
import com.google.android.speech.network.request.MobileUserInfoBuilderTask;
import com.google.android.speech.network.request.S3ClientInfoBuilderTask;
import com.google.android.speech.network.request.S3RecognizerInfoBuilderTask;
import com.google.android.speech.params.AudioInputParams;
import com.google.android.speech.params.S3HeaderParams;
import com.google.android.speech.params.SessionParams;
import com.google.speech.s3.Audio;
import com.google.speech.s3.LoggingInfo;
import com.google.speech.s3.MobileUser;
import com.google.speech.s3.S3;
import com.google.speech.s3.StreamParsing;
import com.google.speech.speech.s3.Recognizer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * RequestProducerFactory that builds the S3 request producers for voice search.
 */
public class KatnissVoiceSearchRequestProducerFactory implements RequestProducerFactory {

    private final ExecutorService mExecutor;
    private final AudioInputStreamFactory mAudioInputStreamFactory;
    private final CanvasClientApi mCanvasClientApi;
    private final String mSearchTestBackend;
    private final boolean mEnableAudioHistoryLogging;
    private final String mService;
    private final String mRequestId;
    private final Audio.S3AudioInfo mS3AudioInfo;
    /**
     * Null when stream parsing is disabled for the session, and passed to the header producer as
     * is.
     */
    private final StreamParsing.StreamParsingInput mStreamParsingInput;
    private final Recognizer.S3RecognizerInfo mS3RecognizerInfo;
    private final Future<MobileUser.MobileUserInfo> mMobileUserInfoFuture;
    /**
     * Not final because refresh replaces it with a new future; each header producer captures
     * whichever future is current when getRequestProducers runs.
     */
    private Future<S3.S3UserInfo> mS3UserInfoFuture;
    private final Future<S3.S3ClientInfo> mS3ClientInfoFuture;
    private final LoggingInfo.S3LoggingInfo mS3LoggingInfo;
    private final TimeoutEnforcer mTimeoutEnforcer;
    private final S3HeaderParams mS3HeaderParams;
    private final SessionParams mSessionParams;
    /**
     * Null when the session has no preamble audio; it is passed to the header producer either way.
     */
    private final Audio.S3AudioInfo mS3PreambleAudioInfo;

    public KatnissVoiceSearchRequestProducerFactory(ExecutorService executor,
            AudioInputStreamFactory audioInputStreamFactory,
            S3HeaderParams s3HeaderParams,
            SessionParams sessionParams,
            CanvasClientApi canvasClientApi,
            boolean enableAudioHistoryLogging,
            String searchTestBackend) {
        mExecutor = executor;
        mAudioInputStreamFactory = audioInputStreamFactory;
        mS3HeaderParams = s3HeaderParams;
        mTimeoutEnforcer = new TimeoutEnforcer(1000L);
        mCanvasClientApi = canvasClientApi;
        mEnableAudioHistoryLogging = enableAudioHistoryLogging;
        mSearchTestBackend = searchTestBackend;

        // The session params must be stored before the create helpers below run, since each of
        // them reads mSessionParams; mS3HeaderParams and mEnableAudioHistoryLogging above must
        // already be set for the same reason.
        mSessionParams = sessionParams;
        mService = sessionParams.getService();
        mRequestId = sessionParams.getRequestId();
        // The three Future-returning helpers only submit work to the executor, so construction
        // does not wait for them, whereas createS3RecognizerInfo runs its builder on this thread.
        mMobileUserInfoFuture = createMobileUserInfoFuture();
        mS3AudioInfo = createS3AudioInfo();
        mS3ClientInfoFuture = createS3ClientInfoFuture();
        mS3LoggingInfo = createS3LoggingInfo();
        mS3UserInfoFuture = createS3UserInfoFuture();
        mS3RecognizerInfo = createS3RecognizerInfo();
        mStreamParsingInput = createStreamParsingInput();
        // Initialize the preambleAudioInfo, if applicable.
        if (sessionParams.getAudioInputParams().getPreambleAudio() != null) {
            mS3PreambleAudioInfo = createS3PreambleAudioInfo();
        } else {
            mS3PreambleAudioInfo = null;
        }
    }

    @Override
    public S3RequestProducers getRequestProducers() throws NetworkRecognizeException {
        InputStream audioInputStream;
        try {
            // A new stream is requested on every call, so each set of producers reads its own
            // audio; a failing open is wrapped in NetworkRecognizeException with a fixed code.
            audioInputStream = mAudioInputStreamFactory.createInputStream();
        } catch (IOException e) {
            throw new NetworkRecognizeException(e, 65558);
        }
        // createVoiceSearchRequest is evaluated here, so every call gets a fresh request object
        // rather than one shared across calls.
        S3RequestProducer s3Header = new KatnissVoiceSearchHeaderProducer(mMobileUserInfoFuture,
                mS3ClientInfoFuture, mS3UserInfoFuture, mS3AudioInfo, mS3PreambleAudioInfo,
                mS3RecognizerInfo, mS3LoggingInfo, mStreamParsingInput, mRequestId, mService,
                mS3HeaderParams.getSpeechSettings(), createVoiceSearchRequest(),
                mSearchTestBackend);
        // The per-request byte cap is derived from the same encoding the producer streams, so a
        // change of encoding in AudioInputParams changes both together.
        S3RequestProducer audioProducer = new AmrStreamProducer(audioInputStream,
                mSessionParams.getAudioInputParams().getEncoding(),
                AudioUtils.getMaxAmrBytesPerS3Request(
                        mSessionParams.getAudioInputParams().getEncoding()));

        byte[] preambleAudio = mSessionParams.getAudioInputParams().getPreambleAudio();
        S3RequestProducers producers;
        // Preamble presence is checked against the current AudioInputParams; with a preamble the
        // result holds three producers, without one only header and audio.
        if (preambleAudio != null) {
            L.d("KatnissVoiceSearchRequestProducerFactory", "Sending a preamble of %s bytes.",
                    preambleAudio.length);
            S3RequestProducer preambleProducer = new AmrPreambleStreamProducer(
                    new ByteArrayInputStream(preambleAudio),
                    mSessionParams.getAudioInputParams().getPreambleEncoding(),
                    AudioUtils.getMaxAmrBytesPerS3Request(
                            mSessionParams.getAudioInputParams().getPreambleEncoding()));
            producers = new S3RequestProducers(s3Header, audioProducer, preambleProducer);
        } else {
            producers = new S3RequestProducers(s3Header, audioProducer);
        }
        return producers;
    }

    @Override
    public void refresh() {
        // Stays null if waiting fails with IOException or the future yields null, and both cases
        // fall through to a full rebuild.
        S3.S3UserInfo previousUserInfo = null;
        try {
            // Blocks through the TimeoutEnforcer until the pending user info is ready or the
            // enforcer gives up with IOException.
            previousUserInfo = mTimeoutEnforcer.waitForFuture(mS3UserInfoFuture);
        } catch (IOException e) {
            L.w("KatnissVoiceSearchRequestProducerFactory", "Could not get S3UserInfo for refresh.");
        }
        if (previousUserInfo == null) {
            mS3UserInfoFuture = createS3UserInfoFuture();
        } else {
            // With earlier user info in hand, only the auth token is renewed, using the refreshing
            // builder seeded with the previous info instead of rebuilding from locale and
            // location.
            mS3UserInfoFuture = mExecutor.submit(KatnissS3UserInfoBuilderTask.getAuthTokenRefreshingBuilder(
                    mS3HeaderParams.getAuthTokenHelper(), previousUserInfo,
                    mS3HeaderParams.getSpeechSettings()));
        }
    }

    @Override
    public void close() {
        // cancel(true) lets running builder tasks be interrupted; the recognizer, audio and
        // logging info are plain objects and need no cleanup.
        mMobileUserInfoFuture.cancel(true);
        mS3ClientInfoFuture.cancel(true);
        mS3UserInfoFuture.cancel(true);
    }

    private Future<MobileUser.MobileUserInfo> createMobileUserInfoFuture() {
        return mExecutor.submit(
                new MobileUserInfoBuilderTask(mS3HeaderParams.getNetworkInformation()));
    }

    private StreamParsing.StreamParsingInput createStreamParsingInput() {
        StreamParsing.StreamParsingInput streamParsingInput = null;
        if (mSessionParams.isStreamParsingEnabled()) {
            streamParsingInput = new StreamParsing.StreamParsingInput();
            // Only the enable flag is set; no other stream parsing fields are filled in.
            streamParsingInput.setEnableStreamParsing(true);
        }
        return streamParsingInput;
    }

    private VoiceSearch.VoiceSearchRequest createVoiceSearchRequest() {
        return mCanvasClientApi.createVoiceSearchRequest("" /* query */,
                1 /* searchType */);
    }

    private Audio.S3AudioInfo createS3AudioInfo() {
        final AudioInputParams audioInput = mSessionParams.getAudioInputParams();
        return new Audio.S3AudioInfo()
                .setEncoding(audioInput.getEncoding())
                .setSampleRateHz(audioInput.getSamplingRate());
    }

    private Audio.S3AudioInfo createS3PreambleAudioInfo() {
        final AudioInputParams audioInput = mSessionParams.getAudioInputParams();
        return new Audio.S3AudioInfo()
                .setEncoding(audioInput.getPreambleEncoding())
                .setSampleRateHz(audioInput.getPreambleSamplingRate());
    }

    private LoggingInfo.S3LoggingInfo createS3LoggingInfo() {
        final LoggingInfo.S3LoggingInfo loggingInfo = new LoggingInfo.S3LoggingInfo();
        // The logging-allowed flag is copied straight from the constructor argument.
        loggingInfo.gaiaLoggingAllowed = mEnableAudioHistoryLogging;
        return loggingInfo;
    }

    private Future<S3.S3ClientInfo> createS3ClientInfoFuture() {
        return mExecutor.submit(new S3ClientInfoBuilderTask(mS3HeaderParams.getLocationHelper(),
                mS3HeaderParams.getSpeechContext(),
                mS3HeaderParams.getSpeechSettings(),
                mSessionParams.getApplicationId(),
                mS3HeaderParams.getDeviceParams(),
                mSessionParams.getTriggerApplication()));
    }

    private Future<S3.S3UserInfo> createS3UserInfoFuture() {
        // Builds user info from scratch, including the spoken locale and location override, unlike
        // the refreshing builder that refresh uses.
        return mExecutor.submit(KatnissS3UserInfoBuilderTask.getBuilder(
                mS3HeaderParams.getAuthTokenHelper(),
                mS3HeaderParams.getSpeechSettings(), mS3HeaderParams.getLocationHelper(),
                mSessionParams.getSpokenBcp47Locale(), mSessionParams.getLocationOverride()));
    }

    private Recognizer.S3RecognizerInfo createS3RecognizerInfo() {
        // The builder task's call() is invoked directly, so this work runs synchronously inside
        // the constructor rather than on the executor.
        Recognizer.S3RecognizerInfo s3RecognizerInfo =
            new S3RecognizerInfoBuilderTask(mSessionParams.getRecognitionContext(),
                    mS3HeaderParams.getSpeechSettings(),
                    mS3HeaderParams.getSpeechContext(),
                    mSessionParams.isPartialResultsEnabled(),
                    mSessionParams.isCombinedNbestEnabled(),
                    mSessionParams.isSuggestionsEnabled(),
                    mSessionParams.getMaxNbest(),
                    mSessionParams.isServerEndpointingEnabled(),
                    mSessionParams.isProfanityFilterEnabled(),
                    mSessionParams.getCondition()).call();
        // Ask the server to send endpointer events.
        s3RecognizerInfo.setEnableEndpointerEvents(true);
        return s3RecognizerInfo;
    }
}
