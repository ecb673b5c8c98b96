/*
 * Interface with no methods; HotwordClient.startHotword takes one as its argument.
 */
package com.google.android.katniss.search.speech;

public interface RecognitionEngineCallback {
}
