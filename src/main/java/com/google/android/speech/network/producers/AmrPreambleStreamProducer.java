/*
 * Sends audio that was recorded earlier, in chunks like its parent, but never sets endOfData on
 * the last chunk. S3RequestProducers then moves on to the live audio without the utterance having
 * been marked as ended.
 */
package com.google.android.speech.network.producers;

import com.google.speech.s3.S3;

import java.io.InputStream;

/**
 * Sends audio recorded before the utterance. It goes ahead of the live audio, so its end is not
 * the end of the utterance.
 */
public class AmrPreambleStreamProducer extends AmrStreamProducer {
  public AmrPreambleStreamProducer(InputStream inputStream, int encoding, int maxBytes) {
    super(inputStream, encoding, maxBytes);
  }

  @Override
  protected void onEndOfData(S3.S3Request request) {
  }
}
