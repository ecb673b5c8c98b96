/*
 * getRequestProducers supplies the header and audio producers for one network recognition attempt.
 * refresh renews per-attempt state before a retry, and close releases the factory.
 */
package com.google.android.speech.network.producers;

import com.google.android.shared.speech.exception.NetworkRecognizeException;

/**
 * Makes the request producers of a network recognition, once per session attempt.
 */
public interface RequestProducerFactory {
  S3RequestProducers getRequestProducers() throws NetworkRecognizeException;

  /** Refreshes state, such as auth tokens, that a retried session needs anew. */
  void refresh();

  void close();
}
