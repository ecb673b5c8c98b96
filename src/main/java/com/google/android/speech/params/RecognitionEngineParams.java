/*
 * Groups the inputs of the recognition engines: the embedded, network, music detector and hotword
 * parameter sets are built separately and held together, with getters for the embedded and network
 * sets. NetworkRecognitionEngine reads the clock and S3ConnectionFactory from NetworkParams and
 * hands both to each runner it starts.
 */
package com.google.android.speech.params;

import com.google.android.s3.S3ConnectionFactory;
import com.google.android.shared.util.Clock;
import com.google.android.shared.util.SpeechLevelSource;
import com.google.android.speech.SpeechSettings;
import com.google.android.speech.embedded.Greco3CallbackFactory;
import com.google.android.speech.embedded.Greco3EngineManager;
import com.google.android.speech.embedded.Greco3ModeSelector;

/**
 * What the recognition engines are built from.
 */
public class RecognitionEngineParams {
    private final EmbeddedParams mEmbeddedParams;
    private final NetworkParams mNetworkParams;
    private final MusicDetectorParams mMusicDetectorParams;
    private final HotwordParams mHotwordParams;

    /**
     * None of the four sets is checked, so any of them may be null.
     */
    public RecognitionEngineParams(EmbeddedParams embeddedParams, NetworkParams networkParams,
            MusicDetectorParams musicDetectorParams, HotwordParams hotwordParams) {
        mEmbeddedParams = embeddedParams;
        mNetworkParams = networkParams;
        mMusicDetectorParams = musicDetectorParams;
        mHotwordParams = hotwordParams;
    }

    public EmbeddedParams getEmbeddedParams() {
        return mEmbeddedParams;
    }

    public NetworkParams getNetworkParams() {
        return mNetworkParams;
    }

    /** The embedded (Greco3) engine. */
    public static class EmbeddedParams {
        private final Greco3CallbackFactory mCallbackFactory;
        private final Greco3EngineManager mEngineManager;
        private final Greco3ModeSelector mModeSelector;
        private final SpeechLevelSource mSpeechLevelSource;
        private final SpeechSettings mSpeechSettings;
        /**
         * Bytes per sample and samples per second of the embedded engine's audio. For example, 2
         * and 16000 give 32000 bytes of audio a second.
         */
        private final int mBytesPerSample;
        private final int mSamplingRate;

        public EmbeddedParams(Greco3CallbackFactory callbackFactory,
                Greco3EngineManager engineManager, Greco3ModeSelector modeSelector,
                SpeechLevelSource speechLevelSource, SpeechSettings speechSettings,
                int bytesPerSample, int samplingRate) {
            mCallbackFactory = callbackFactory;
            mEngineManager = engineManager;
            mModeSelector = modeSelector;
            mSpeechLevelSource = speechLevelSource;
            mSpeechSettings = speechSettings;
            mBytesPerSample = bytesPerSample;
            mSamplingRate = samplingRate;
        }
    }

    /** The network (S3) engine. */
    public static class NetworkParams {
        /**
         * Time source handed to every NetworkRecognitionRunner that the network engine starts.
         */
        private final Clock mClock;
        /**
         * A single factory opens the connections for every network recognition built from these
         * params.
         */
        private final S3ConnectionFactory mS3ConnectionFactory;

        public NetworkParams(Clock clock, S3ConnectionFactory s3ConnectionFactory) {
            mClock = clock;
            mS3ConnectionFactory = s3ConnectionFactory;
        }

        public Clock getClock() {
            return mClock;
        }

        public S3ConnectionFactory getS3ConnectionFactory() {
            return mS3ConnectionFactory;
        }
    }

    /** The music detector. */
    public static class MusicDetectorParams {
        private final SpeechSettings mSpeechSettings;

        public MusicDetectorParams(SpeechSettings speechSettings) {
            mSpeechSettings = speechSettings;
        }
    }

    /** The hotword detector. */
    public static class HotwordParams {
    }
}
