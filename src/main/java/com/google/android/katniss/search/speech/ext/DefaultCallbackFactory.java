/*
 * Builds Greco3 callbacks by wrapping the given engine callback in a Greco3CallbackImpl for the
 * requested mode.
 */
package com.google.android.katniss.search.speech.ext;

import com.google.android.speech.callback.RecognitionEngineCallback;
import com.google.android.speech.embedded.Greco3Callback;
import com.google.android.speech.embedded.Greco3CallbackFactory;
import com.google.android.speech.embedded.Greco3Mode;
import com.google.android.speech.internal.Greco3CallbackImpl;

/**
 * Default callback factory.
 */
public class DefaultCallbackFactory implements Greco3CallbackFactory  {

    /**
     * {@inheritDoc}
     */
  @Override
  public Greco3Callback create(
      RecognitionEngineCallback wrapped, Greco3Mode mode) {
    // Greco3CallbackImpl takes the mode first and the wrapped callback second, the reverse of this
    // method's parameter order.
    return new Greco3CallbackImpl(mode, wrapped);
  }
}
