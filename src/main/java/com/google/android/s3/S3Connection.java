/*
 * A connection is used in the order connect, then any number of send calls, then close; responses
 * and failures reach the callback given to connect, on a thread the implementation chooses.
 */
package com.google.android.s3;

import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.speech.s3.S3;

import java.io.Closeable;

/**
 * A connection to the S3 server. Responses arrive on the callback given to connect().
 */
public interface S3Connection extends Closeable {
  /** Opens the connection and sends the first (header) request. */
  void connect(NetworkRecognizerCallback callback, S3.S3Request firstRequest)
      throws NetworkRecognizeException;

  void send(S3.S3Request request) throws NetworkRecognizeException;
}
