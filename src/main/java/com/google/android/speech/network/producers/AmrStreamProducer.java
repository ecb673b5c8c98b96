/*
 * Turns an input stream into a sequence of S3 audio requests, one for each next() call, each
 * holding up to maxBytes copied out of a reused buffer. The first short read ends the stream and
 * marks that request through onEndOfData; after that, next() returns null.
 */
package com.google.android.speech.network.producers;

import com.google.android.s3.producers.S3RequestProducer;
import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.android.shared.util.IoUtils;
import com.google.common.io.ByteStreams;
import com.google.speech.s3.Audio;
import com.google.speech.s3.S3;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Cuts an audio stream into S3 requests of at most maxBytes each. When the stream ends, a last
 * request with endOfData set closes the utterance.
 */
public class AmrStreamProducer implements S3RequestProducer {
  private final InputStream mInputStream;
  private final int mEncoding;
  private final byte[] mBuffer;
  private boolean mEndOfData;

  public AmrStreamProducer(InputStream inputStream, int encoding, int maxBytes) {
    mInputStream = inputStream;
    mEncoding = encoding;
    mBuffer = new byte[maxBytes];
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public S3.S3Request next() throws NetworkRecognizeException {
    if (mEndOfData) {
      return null;
    }
    int count;
    try {
      // Reads a whole chunk unless the stream ends first.
      count = ByteStreams.read(mInputStream, mBuffer, 0, mBuffer.length);
    } catch (IOException e) {
      // A read failure becomes a NetworkRecognizeException with this fixed code; no request is
      // built and mEndOfData stays false.
      throw new NetworkRecognizeException(e, 65558);
    }
    S3.S3Request request = new S3.S3Request();
    if (count > 0) {
      // Only the bytes actually read are copied, because mBuffer is overwritten on the next call.
      request.setExtension(Audio.AudioData.audioData,
          new Audio.AudioData().setAudio(Arrays.copyOf(mBuffer, count)));
    }
    // With maxBytes 4096, a 10000-byte stream gives requests of 4096, 4096 and 1808 bytes, the
    // last one flagged. An 8192-byte stream gives a third request with no audio that carries only
    // the flag, and an empty stream gives just that one request.
    if (count < mBuffer.length) {
      mEndOfData = true;
      onEndOfData(request);
    }
    return request;
  }

  /** Marks the last request of the utterance. */
  protected void onEndOfData(S3.S3Request request) {
    request.setEndOfData(true);
  }

  @Override
  public void close() {
    IoUtils.closeQuietly(mInputStream);
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "[encoding=" + mEncoding + "]";
  }
}
