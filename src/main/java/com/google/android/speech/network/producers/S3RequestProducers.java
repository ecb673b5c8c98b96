/*
 * Chains the producers of one session and drains each in turn. getRequest asks the current
 * producer for its next request and advances to the next producer when it gets null, so header
 * requests come first, then any preamble, then the audio. Once every producer is exhausted, each
 * later call returns null.
 */
package com.google.android.speech.network.producers;

import com.google.android.s3.producers.S3RequestProducer;
import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.android.shared.util.IoUtils;
import com.google.common.collect.ImmutableList;
import com.google.speech.s3.S3;

import java.util.List;

/**
 * The requests of one session in order: the header, then the preamble audio if any, then the
 * audio. getRequest() returns null after the last one.
 */
public class S3RequestProducers {
  private final List<S3RequestProducer> mProducers;
  private int mCurrent;

  public S3RequestProducers(S3RequestProducer header, S3RequestProducer audio) {
    mProducers = ImmutableList.of(header, audio);
  }

  public S3RequestProducers(S3RequestProducer header, S3RequestProducer audio,
      S3RequestProducer preamble) {
    // The preamble is passed last but placed between the header and the audio; ImmutableList.of
    // rejects a null producer.
    mProducers = ImmutableList.of(header, preamble, audio);
  }

  public S3.S3Request getRequest() throws NetworkRecognizeException {
    while (mCurrent < mProducers.size()) {
      S3.S3Request request = mProducers.get(mCurrent).next();
      if (request != null) {
        return request;
      }
      mCurrent++;
    }
    return null;
  }

  public void closeAll() {
    for (S3RequestProducer producer : mProducers) {
      IoUtils.closeQuietly(producer);
    }
  }
}
