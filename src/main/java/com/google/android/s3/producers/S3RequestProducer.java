/*
 * A pull source of requests: each next() returns one request until null marks the end, and close
 * releases the producer.
 */
package com.google.android.s3.producers;

import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.speech.s3.S3;

import java.io.Closeable;

/**
 * A source of S3 requests. next() returns null when the producer has no more requests.
 */
public interface S3RequestProducer extends Closeable {
  boolean isReady();

  S3.S3Request next() throws NetworkRecognizeException;
}
