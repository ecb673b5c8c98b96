/*
 * Holds shared S3RequestProducer implementations. SingleRequestProducer returns its one request
 * from the first next() and null on every call after that, and its close does nothing.
 */
package com.google.android.s3.producers;

import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.speech.s3.S3;

/**
 * Common request producers.
 */
public final class Producers {
  private Producers() {}

  /**
   * Produces exactly one request, built when it is first asked for.
   */
  public abstract static class SingleRequestProducer implements S3RequestProducer {
    /**
     * Set before produceRequest runs, so a request that throws is never tried again; the next call
     * returns null.
     */
    private boolean mProduced;

    protected abstract S3.S3Request produceRequest() throws NetworkRecognizeException;

    @Override
    public S3.S3Request next() throws NetworkRecognizeException {
      if (mProduced) {
        return null;
      }
      mProduced = true;
      return produceRequest();
    }

    @Override
    public void close() {
    }
  }
}
