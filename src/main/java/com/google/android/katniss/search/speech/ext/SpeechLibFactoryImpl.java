/*
 * Builds and wires the speech-library objects that each voice-recognition session uses, from
 * long-lived state handed in once at construction. The constructor keeps the settings, parameters
 * and clock, and creates two single-threaded executors and one timeout policy factory that every
 * later call reuses. Per-session calls then build the engine selector, engine store, request
 * producer factory and retry policy. buildResultsMerger joins the recognition state, error
 * handling and response processors into one response handler. The primary and secondary engine ids
 * from the engine selector decide which engines receive audio and which ones endpoint.
 */
package com.google.android.katniss.search.speech.ext;

import android.content.Context;

import com.google.android.katniss.cloudbridge.CanvasClientApi;
import com.google.android.katniss.search.speech.ext.util.EndpointerResponseProcessor;
import com.google.android.katniss.search.speech.ext.util.GsaS3ResponseProcessor;
import com.google.android.katniss.search.speech.ext.util.KatnissEndpointerEventProcessor;
import com.google.android.katniss.search.speech.ext.util.S3RecognitionResponseProcessor;
import com.google.android.s3.GsaRetryPolicy;
import com.google.android.s3.RetryPolicy;
import com.google.android.s3.TimeoutPolicy;
import com.google.android.shared.speech.EndpointerResponse;
import com.google.android.shared.speech.ProgressResponse;
import com.google.android.shared.speech.S3RecognitionResponse;
import com.google.android.shared.util.AsyncServices;
import com.google.android.shared.util.Clock;
import com.google.android.speech.AudioCallback;
import com.google.android.speech.DefaultRecognizerEventListener;
import com.google.android.speech.EngineSelector;
import com.google.android.speech.ErrorProcessor;
import com.google.android.speech.NonTimingOutRecognitionState;
import com.google.android.speech.ProgressResponseProcessor;
import com.google.android.speech.RecognitionEngineStore;
import com.google.android.speech.RecognitionState;
import com.google.android.speech.ResponseHandler;
import com.google.android.speech.SpeechLibFactory;
import com.google.android.speech.SpeechSettings;
import com.google.android.speech.audio.AudioInputStreamFactory;
import com.google.android.speech.audio.SpeakNowSoundPlayer;
import com.google.android.speech.dispatcher.RecognitionDispatcher;
import com.google.android.speech.endpointing.EndpointerEventProcessor;
import com.google.android.speech.listeners.RecognitionEventListener;
import com.google.android.speech.network.producers.RequestProducerFactory;
import com.google.android.speech.params.AudioInputParams;
import com.google.android.speech.params.RecognitionEngineParams;
import com.google.android.speech.params.S3HeaderParams;
import com.google.android.speech.params.SessionParams;
import com.google.android.speech.utils.NetworkInformation;
import com.google.android.voicesearch.audio.AudioRouter;
import com.google.common.base.Supplier;
import com.google.common.collect.Lists;
import com.google.wireless.voicesearch.proto.GstaticConfiguration;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Implementation of {@link SpeechLibFactory} for Katniss.
 */
public class SpeechLibFactoryImpl implements SpeechLibFactory {

    private final NetworkInformation mNetworkInformation;
    private final S3HeaderParams mNetworkParams;
    private final RecognitionEngineParams mRecognitionEngineParams;
    private final SpeechSettings mSpeechSettings;
    private final ScheduledExecutorService mScheduledExecutorService;
    private final Clock mClock;

    private final AsyncServices mAsyncServices;
    /**
     * Built once in the constructor from the network information and handed out unchanged for
     * every session.
     */
    private final TimeoutPolicy.Factory mTimeoutPolicyFactory;
    private final CanvasClientApi mCanvasClientApi;
    private final boolean mEnableAudioHistoryLogging;
    private final String mSearchTestBackend;

    /** We use these two for the recognition. */
    private final ExecutorService mLocalExecutorService;
    private final ExecutorService mNetworkExecutorService;

    public SpeechLibFactoryImpl(
            NetworkInformation networkInformation,
            S3HeaderParams networkParams,
            RecognitionEngineParams recognitionEngineParams,
            SpeechSettings speechSettings,
            ScheduledExecutorService scheduledExecutorService,
            Clock clock,
            AsyncServices asyncServices,
            CanvasClientApi canvasClientApi,
            boolean enableAudioHistoryLogging,
            String searchTestBackend) {
        mNetworkInformation = networkInformation;
        mNetworkParams = networkParams;
        mRecognitionEngineParams = recognitionEngineParams;
        mSpeechSettings = speechSettings;
        mScheduledExecutorService = scheduledExecutorService;
        mClock = clock;
        mAsyncServices = asyncServices;
        mTimeoutPolicyFactory = new NetworkTypeTimeoutPolicyFactory(networkInformation);
        mCanvasClientApi = canvasClientApi;
        mEnableAudioHistoryLogging = enableAudioHistoryLogging;
        mSearchTestBackend = searchTestBackend;

        // Each engine store built later gets these same two executors, so all stores share one
        // local thread and one network thread.
        mLocalExecutorService = mAsyncServices
                .createSingleThreadedExecutor("LocalEngine");
        mNetworkExecutorService = mAsyncServices
                .createSingleThreadedExecutor("NetworkEngine");

    }


    /**
     * Builds a fresh chain per session and returns the response handler, which is the results
     * merger. Every processor below is handed the same recognition state and the wrapped listener
     * instead of the raw eventListener.
     */
    @Override
    public RecognitionDispatcher.ResultsMerger buildResultsMerger(SessionParams sessionParams,
                                            RecognitionDispatcher recognitionDispatcher, EngineSelector engineSelector,
                                            AudioCallback audioCallback, RecognitionEventListener eventListener,
                                            ExecutorService executor) {

        // Everything below reports through this wrapper, not through eventListener, and the
        // wrapper also gets the session's stop-on-end-of-speech flag.
        RecognitionEventListener loggingEventListener =
                new DefaultRecognizerEventListener(
                        eventListener, audioCallback, sessionParams.stopOnEndOfSpeech());

        boolean clientEndpointerUiControlEnabled = true;
        EndpointerEventProcessor endpointerEventProcessor =
                new KatnissEndpointerEventProcessor(
                        loggingEventListener,
                        sessionParams.getEndpointerParams(mSpeechSettings),
                        clientEndpointerUiControlEnabled);

        boolean shouldStopMusicDetectorOnStartOfSpeech = true;

        int primary = engineSelector.getPrimaryEngine();
        int secondary = engineSelector.getSecondaryEngine();

        // Server endpointing is only used when engine 2 is the primary engine.
        boolean serversideEndpointingEnabled = sessionParams.isServerEndpointingEnabled()
                && primary == 2;

        // Linked lists keep insertion order, so the primary engine comes before the secondary one.
        // Example: primary 2, secondary 1 and server endpointing on give engines [2, 1] and
        // endpointing [2, 1]; primary 1 and secondary 0 give engines [1] and endpointing [1].
        List<Integer> recognitionEngines = Lists.newLinkedList();
        List<Integer> endpointingEngines = Lists.newLinkedList();

        // Primary engine should receive audio first; engine id 0 means no engine.
        if (primary != 0) {
            recognitionEngines.add(primary);
        }
        if (secondary != 0) {
            recognitionEngines.add(secondary);
        }

        if (serversideEndpointingEnabled) {
            endpointingEngines.add(2);
        }
        // Engine 1 is added unconditionally, after engine 2 when that is present, so the
        // endpointing list is never empty, even when both engine ids are 0.
        endpointingEngines.add(1);

        final RecognitionState recognitionState = new NonTimingOutRecognitionState(recognitionEngines, endpointingEngines,
                recognitionDispatcher, shouldStopMusicDetectorOnStartOfSpeech);


        // The error processor and the recognition state each need the other, so the state is built
        // first and only receives the error processor through the setter on the next line.
        final ErrorProcessor errorProcessor = new ErrorProcessor(audioCallback, recognitionDispatcher,
                loggingEventListener, recognitionState);
        recognitionState.setErrorProcessor(errorProcessor);

        final EndpointerResponseProcessor endpointerResponseProcessor =
                new EndpointerResponseProcessor(endpointerEventProcessor, recognitionState);
        final ProgressResponseProcessor progressResponseProcessor =
                new ProgressResponseProcessor(endpointerEventProcessor, recognitionState);
        final S3RecognitionResponseProcessor s3RecognitionResponseProcessor =
                new S3RecognitionResponseProcessor(audioCallback, endpointerEventProcessor,
                        new GsaS3ResponseProcessor(), loggingEventListener,
                        recognitionState);

        // These cross-links are made only once all three processors exist: the error processor
        // gets the S3 response processor as its fallback, and the state gets the endpointer
        // response processor.
        errorProcessor.registerFallback(s3RecognitionResponseProcessor);
        recognitionState.setFallbackHack(endpointerResponseProcessor);

        // Each register call binds one response class to the processor built for it; the handler
        // also keeps the error processor and the recognition state.
        final ResponseHandler responseHandler = new ResponseHandler(errorProcessor, recognitionState);
        responseHandler.register(S3RecognitionResponse.class, s3RecognitionResponseProcessor);
        responseHandler.register(EndpointerResponse.class, endpointerResponseProcessor);
        responseHandler.register(ProgressResponse.class, progressResponseProcessor);
        return responseHandler;
    }

    @Override
    public EngineSelector buildEngineSelector(SessionParams sessionParams) {
        // Connectivity is read once, here, so the selector reflects the network state at build
        // time and not later changes.
        return new EngineSelectorImpl(sessionParams, mSpeechSettings,
                mNetworkInformation.isConnected());
    }

    @Override
    public RecognitionEngineStore buildRecognitionEngineStore() {
        return new RecognitionEngineStoreImpl(mRecognitionEngineParams, this,
                mLocalExecutorService, mNetworkExecutorService);
    }

    /**
     * Not supported here; always returns null.
     */
    @Override
    public AudioInputStreamFactory createGpmAudioInputStreamFactory(
            AudioInputParams params,
            Context context,
            SpeakNowSoundPlayer soundManager,
            AudioRouter audioRouter) {
        return null;
    }

    @Override
    public RequestProducerFactory createRequestProducerFactory(
            AudioInputStreamFactory audioInputStreamFactory, SessionParams sessionParams) {
        // Runs on the async services' non-UI executor, not on either of the two engine executors
        // created in the constructor.
        return new KatnissVoiceSearchRequestProducerFactory(mAsyncServices.getNonUiExecutor(),
                audioInputStreamFactory, mNetworkParams, sessionParams,
                mCanvasClientApi, mEnableAudioHistoryLogging, mSearchTestBackend);
    }

    @Override
    public RetryPolicy createRetryPolicy(SessionParams sessionParams) {
        // The supplier reads the speech settings' configuration on every get, so the retry policy
        // sees the network recognizer settings current when it asks, not those present when it was
        // created.
        Supplier<GstaticConfiguration.NetworkRecognizer> networkRecognizerInfoSupplier =
                new Supplier<GstaticConfiguration.NetworkRecognizer>() {
                    @Override
                    public GstaticConfiguration.NetworkRecognizer get() {
                        return mSpeechSettings.getConfiguration().networkRecognizer;
                    }
                };
        return new GsaRetryPolicy(networkRecognizerInfoSupplier, mClock);
    }

    @Override
    public TimeoutPolicy.Factory createTimeoutPolicyFactory(SessionParams sessionParams) {
        // Ignores sessionParams and returns the single factory built in the constructor, so every
        // session shares it.
        return mTimeoutPolicyFactory;
    }

}
