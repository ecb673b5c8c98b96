/*
 * Settings the speech stack reads, plus a few writers for the spoken language, the per-account
 * speaker model and hotword availability. Locales are BCP 47 language tags.
 */
package com.google.android.speech;

import com.google.wireless.voicesearch.proto.GstaticConfiguration;

import java.util.List;

/**
 * Settings and configuration that the speech stack reads.
 */
public interface SpeechSettings {
    boolean isDebugAudioLoggingEnabled();

    boolean isSoundSearchEnabled();

    /**
     * Besides the tag, the caller says whether it is the default locale.
     */
    void setSpokenLanguageBcp47(String spokenLanguage, boolean defaultLocale);

    boolean isProfanityFilterEnabled();

    boolean isPersonalizationEnabled();

    String getSpokenLocaleBcp47();

    String getInstallId();

    GstaticConfiguration.Configuration getConfiguration();

    String getVoiceSearchTokenType();

    /**
     * These two debug switches, when set, restrict recognition to network only or embedded only.
     */
    boolean isNetworkRecognitionOnlyForDebug();

    boolean isEmbeddedRecognitionOnlyForDebug();

    boolean isServerEndpointingEnabled();

    int getServerEndpointingActivityTimeoutMs();

    boolean isEmbeddedEndpointingEnabled();

    boolean isS3DebugLoggingEnabled();

    List<String> getAllExperimentIds();

    List<String> getGservicesExperimentIds();

    boolean isVoiceEverywhereEnabled(String accountName);

    /**
     * Speaker models are stored per account name as raw bytes, read and written through this pair.
     */
    byte[] getSpeakerModel(String accountName);

    void setSpeakerModel(String accountName, byte[] model);

    boolean isAlwaysOnHotwordSettingEnabled();

    void setIsAlwaysOnHotwordAvailable(boolean available);
}
