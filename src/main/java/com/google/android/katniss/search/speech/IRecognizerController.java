/*
 * Contract for a voice recognizer controller: set the spoken language, start listening with a
 * response listener, then stop, cancel or destroy the session.
 */
package com.google.android.katniss.search.speech;

import com.google.android.katniss.interfaces.IVoiceSearchResponseListener;

public interface IRecognizerController {
    public void cancel();

    public void destroy();

    public void setSpokenLanguageBcp47(final String bcp47);

    public void startListening(IVoiceSearchResponseListener listener);

    public void stopListening();
}
