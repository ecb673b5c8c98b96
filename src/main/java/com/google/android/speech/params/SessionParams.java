/*
 * Holds the options of one recognition, built once through the Builder. Builder fields start at
 * defaults, chained setters overwrite them, and build() copies them into an immutable instance.
 * Recognition context, stream parsing, combined n-best, suggestions, max n-best, condition and
 * location override are fixed by this class and never come from the builder.
 */
package com.google.android.speech.params;

import com.google.android.speech.SpeechSettings;
import com.google.android.speech.embedded.Greco3Grammar;
import com.google.android.speech.embedded.Greco3Mode;
import com.google.wireless.voicesearch.proto.GstaticConfiguration;

import java.util.UUID;

/**
 * The options of one recognition. Each built instance has a new request id.
 */
public class SessionParams {
    /**
     * Set by the field initializer rather than the builder, so every build() call, even on the
     * same Builder, yields a different random UUID.
     */
    private final String mRequestId = UUID.randomUUID().toString();
    private final String mSpokenBcp47Locale;
    private final Greco3Grammar mGreco3Grammar;
    private final Greco3Mode mGreco3Mode;
    private final boolean mProfanityFilterEnabled;
    private final boolean mPartialResultsEnabled;
    private final boolean mServerEndpointingEnabled;
    private final int mMode;
    private final String mTriggerApplication;
    private final boolean mStopOnEndOfSpeech;
    private final AudioInputParams mAudioInputParams;
    private final boolean mNoSpeechDetectedEnabled;
    private final String mApplicationId;
    private final String mService;

    private SessionParams(Builder builder) {
        mSpokenBcp47Locale = builder.mSpokenBcp47Locale;
        mGreco3Grammar = builder.mGreco3Grammar;
        mGreco3Mode = builder.mGreco3Mode;
        mProfanityFilterEnabled = builder.mProfanityFilterEnabled;
        mPartialResultsEnabled = builder.mPartialResultsEnabled;
        mServerEndpointingEnabled = builder.mServerEndpointingEnabled;
        mMode = builder.mMode;
        mTriggerApplication = builder.mTriggerApplication;
        mStopOnEndOfSpeech = builder.mStopOnEndOfSpeech;
        mAudioInputParams = builder.mAudioInputParams;
        mNoSpeechDetectedEnabled = builder.mNoSpeechDetectedEnabled;
        mApplicationId = builder.mApplicationId;
        mService = builder.mService;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public String getSpokenBcp47Locale() {
        return mSpokenBcp47Locale;
    }

    public Greco3Grammar getGreco3Grammar() {
        return mGreco3Grammar;
    }

    public Greco3Mode getGreco3Mode() {
        return mGreco3Mode;
    }

    public boolean isProfanityFilterEnabled() {
        return mProfanityFilterEnabled;
    }

    public boolean isPartialResultsEnabled() {
        return mPartialResultsEnabled;
    }

    public boolean isServerEndpointingEnabled() {
        return mServerEndpointingEnabled;
    }

    public int getMode() {
        return mMode;
    }

    public String getTriggerApplication() {
        return mTriggerApplication;
    }

    public boolean stopOnEndOfSpeech() {
        return mStopOnEndOfSpeech;
    }

    public AudioInputParams getAudioInputParams() {
        return mAudioInputParams;
    }

    public boolean isNoSpeechDetectedEnabled() {
        return mNoSpeechDetectedEnabled;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public String getService() {
        return mService;
    }

    /** No recognition context is sent. */
    public String getRecognitionContext() {
        return null;
    }

    /** Stream parsing is not asked for. */
    public boolean isStreamParsingEnabled() {
        return false;
    }

    public boolean isCombinedNbestEnabled() {
        return true;
    }

    public boolean isSuggestionsEnabled() {
        return false;
    }

    public int getMaxNbest() {
        return 5;
    }

    /** The recording condition; 0 is unknown. */
    public int getCondition() {
        return 0;
    }

    /** The X-Geo header to send instead of the device location, or null. */
    public String getLocationOverride() {
        return null;
    }

    /**
     * Looks the endpointer params up in the settings' configuration on every call, so it follows
     * configuration updates. A null configuration or serviceApi makes this chain of field reads
     * throw NullPointerException.
     */
    public GstaticConfiguration.EndpointerParams getEndpointerParams(SpeechSettings settings) {
        return settings.getConfiguration().serviceApi.endpointerParams;
    }

    public static class Builder {
        /**
         * Defaults: locale en-US and dictation mode. The profanity filter and stop on end of
         * speech are on; partial results, server endpointing and no-speech detection are off. Mode
         * is 0, the audio params are the defaults, there is no grammar or trigger application, and
         * voicesearch is both the application id and the service.
         */
        private String mSpokenBcp47Locale = "en-US";
        private Greco3Grammar mGreco3Grammar;
        private Greco3Mode mGreco3Mode = Greco3Mode.DICTATION;
        private boolean mProfanityFilterEnabled = true;
        private boolean mPartialResultsEnabled;
        private boolean mServerEndpointingEnabled;
        private int mMode;
        private String mTriggerApplication;
        private boolean mStopOnEndOfSpeech = true;
        /**
         * Built once when the Builder is created, so every SessionParams from this Builder shares
         * the same object unless setAudioInputParams replaces it.
         */
        private AudioInputParams mAudioInputParams = new AudioInputParams.Builder().build();
        private boolean mNoSpeechDetectedEnabled;
        private String mApplicationId = "voicesearch";
        private String mService = "voicesearch";

        /**
         * Setters store their argument without checks, so a null locale, grammar or id passes
         * through to the getters unchanged.
         */
        public Builder setSpokenBcp47Locale(String locale) {
            mSpokenBcp47Locale = locale;
            return this;
        }

        public Builder setGreco3Grammar(Greco3Grammar grammar) {
            mGreco3Grammar = grammar;
            return this;
        }

        public Builder setGreco3Mode(Greco3Mode mode) {
            mGreco3Mode = mode;
            return this;
        }

        public Builder setProfanityFilterEnabled(boolean enabled) {
            mProfanityFilterEnabled = enabled;
            return this;
        }

        public Builder setPartialResultsEnabled(boolean enabled) {
            mPartialResultsEnabled = enabled;
            return this;
        }

        public Builder setServerEndpointingEnabled(boolean enabled) {
            mServerEndpointingEnabled = enabled;
            return this;
        }

        /**
         * Mode is a plain int with default 0, and no range is checked.
         */
        public Builder setMode(int mode) {
            mMode = mode;
            return this;
        }

        public Builder setTriggerApplication(String triggerApplication) {
            mTriggerApplication = triggerApplication;
            return this;
        }

        public Builder setStopOnEndOfSpeech(boolean stop) {
            mStopOnEndOfSpeech = stop;
            return this;
        }

        public Builder setAudioInputParams(AudioInputParams params) {
            mAudioInputParams = params;
            return this;
        }

        public Builder setNoSpeechDetectedEnabled(boolean enabled) {
            mNoSpeechDetectedEnabled = enabled;
            return this;
        }

        public Builder setApplicationIdOverride(String applicationId) {
            mApplicationId = applicationId;
            return this;
        }

        public Builder setServiceOverride(String service) {
            mService = service;
            return this;
        }

        /**
         * Each call builds a new instance with a new request id from the builder's current values,
         * so one Builder can be changed and built again.
         */
        public SessionParams build() {
            return new SessionParams(this);
        }
    }
}
