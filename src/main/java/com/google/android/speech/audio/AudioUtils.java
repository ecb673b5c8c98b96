/*
 * Holds the S3 protocol's audio encoding constant and its bytes-per-request size.
 */
package com.google.android.speech.audio;

/**
 * Audio sizes of the S3 protocol.
 */
public final class AudioUtils {
    /** 16-bit little-endian linear PCM, one channel. */
    public static final int ENCODING_LINEAR_16 = 1;

    private AudioUtils() {}

    /** Each request carries 100 ms of audio at 16 kHz. */
    public static int getMaxAmrBytesPerS3Request(int encoding) {
        // 3200 is 16000 samples per second times 0.1 s times 2 bytes. Any other encoding gets
        // 1024.
        return encoding == ENCODING_LINEAR_16 ? 3200 : 1024;
    }
}
