/*
 * Immutable value class behind DspAudioData. The constructor rejects a null audioBytes wrapper and
 * stores six fields, the getters return them, and equals and hashCode cover all six. equals
 * accepts any DspAudioData and reads the other object through its getters, so other subclasses can
 * compare equal too.
 */
package com.google.android.libraries.assistant.hotword.dsp;

import unnamed.OptionalValue;

final class AutoValue_DspAudioData extends DspAudioData {
  public final OptionalValue audioBytes;
  public final int recognitionMode;
  public final int sampleRate;
  public final int captureSession;
  public final int channelConfig;
  public final int audioFormat;

  AutoValue_DspAudioData(OptionalValue audioBytes, int recognitionMode, int sampleRate,
      int captureSession, int channelConfig, int audioFormat) {
    // Only the wrapper is checked here; the five int fields take any value, including zero or
    // negative numbers.
    if (audioBytes == null) {
      throw new NullPointerException("Null audioBytes");
    }
    this.audioBytes = audioBytes;
    this.recognitionMode = recognitionMode;
    this.sampleRate = sampleRate;
    this.captureSession = captureSession;
    this.channelConfig = channelConfig;
    this.audioFormat = audioFormat;
  }

  @Override
  public final OptionalValue getAudioBytes() {
    return audioBytes;
  }

  @Override
  public final int getRecognitionMode() {
    return recognitionMode;
  }

  @Override
  public final int getSampleRate() {
    return sampleRate;
  }

  @Override
  public final int getCaptureSession() {
    return captureSession;
  }

  @Override
  public final int getChannelConfig() {
    return channelConfig;
  }

  @Override
  public final int getAudioFormat() {
    return audioFormat;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DspAudioData) {
      DspAudioData that = (DspAudioData) o;
      // Byte equality is left to OptionalValue.equals, so whether contents or array identity are
      // compared depends on that class.
      return (this.audioBytes.equals(that.getAudioBytes()))
           && (this.recognitionMode == that.getRecognitionMode())
           && (this.sampleRate == that.getSampleRate())
           && (this.captureSession == that.getCaptureSession())
           && (this.channelConfig == that.getChannelConfig())
           && (this.audioFormat == that.getAudioFormat());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Each step multiplies by 1000003 and XORs in one field, in the same order equals checks them,
    // so equal objects get equal hashes. int multiplication wraps on overflow.
    int h = 1;
    h *= 1000003;
    h ^= audioBytes.hashCode();
    h *= 1000003;
    h ^= recognitionMode;
    h *= 1000003;
    h ^= sampleRate;
    h *= 1000003;
    h ^= captureSession;
    h *= 1000003;
    h ^= channelConfig;
    h *= 1000003;
    h ^= audioFormat;
    return h;
  }
}
