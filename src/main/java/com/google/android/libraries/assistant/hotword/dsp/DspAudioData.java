/*
 * Parcelable description of a captured audio chunk and its format. create wraps the byte array in
 * OptionalValue and returns the generated value class. writeToParcel writes the bytes and then
 * five ints in a fixed order, and DspAudioDataCreator must read them back in that same order.
 * toString reports only whether bytes are present, never the bytes themselves.
 */
package com.google.android.libraries.assistant.hotword.dsp;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DspAudioDataCreator;
import unnamed.OptionalValue;

/** Container of DSP audio data and its format. */
public abstract class DspAudioData implements Parcelable {
  /**
   * Creates a {@link DspAudioData}.
   *
   * @param audioBytes audio data bytes
   * @param recognitionMode recognition mode
   * @param sampleRate audio sample rate
   * @param captureSession capture session
   * @param channelConfig channel configuration
   * @param audioFormat audio format
   */
  public static DspAudioData create(byte[] audioBytes, int recognitionMode, int sampleRate,
      int captureSession, int channelConfig, int audioFormat) {
    return new AutoValue_DspAudioData(OptionalValue.wrap(audioBytes), recognitionMode,
        sampleRate, captureSession, channelConfig, audioFormat);
  }

  public static final Parcelable.Creator CREATOR = new DspAudioDataCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order is the parcel format: bytes, recognition mode, sample rate, capture session,
    // channel config, audio format. Changing it breaks reading through CREATOR.
    dest.writeByteArray((byte[]) getAudioBytes().getValue());
    dest.writeInt(getRecognitionMode());
    dest.writeInt(getSampleRate());
    dest.writeInt(getCaptureSession());
    dest.writeInt(getChannelConfig());
    dest.writeInt(getAudioFormat());
  }

  public abstract OptionalValue getAudioBytes();

  public abstract int getRecognitionMode();

  public abstract int getSampleRate();

  public abstract int getCaptureSession();

  public abstract int getChannelConfig();

  public abstract int getAudioFormat();

  @Override
  public String toString() {
    final StringBuilder dataBuilder = new StringBuilder();
    // The class name runs straight into "AudioBytes=" with no separator, and audio format is
    // printed before channel config. Example: "AutoValue_DspAudioDataAudioBytes=true
    // RecognitionMode=1 SampleRate=16000 ...".
    dataBuilder.append(getClass().getSimpleName()).append("AudioBytes=")
        .append(getAudioBytes().isPresent()).append(' ')
        .append("RecognitionMode=").append(getRecognitionMode()).append(' ')
        .append("SampleRate=").append(getSampleRate()).append(' ')
        .append("CaptureSession=").append(getCaptureSession()).append(' ')
        .append("AudioFormat=").append(getAudioFormat()).append(' ')
        .append("ChannelConfig=").append(getChannelConfig());
    return dataBuilder.toString();
  }
}
