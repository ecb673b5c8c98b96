/*
 * A no-op event listener; NetworkRecognitionRunner uses it when no timeout policy factory is
 * given.
 */
package com.google.android.s3;

/** Empty implementation of {@code NetworkEventListener}. */
class DefaultNetworkEventListener implements S3Session.NetworkEventListener {
  @Override public void onConnectionStarted() {}
  @Override public void onConnectionFinished() {}
  @Override public void onDataReceived() {}
  @Override public void onDone() {}
}
