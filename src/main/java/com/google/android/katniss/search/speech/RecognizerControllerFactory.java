/*
 * Creates the shared VoiceSearchContainer for the given context, then fetches it and returns its
 * recognizer controller; each call runs createContainer before getContainer.
 */
package com.google.android.katniss.search.speech;

import android.content.Context;

import com.google.android.katniss.search.speech.ext.VoiceSearchContainer;

public final class RecognizerControllerFactory {

    public static IRecognizerController getRecognizerController(Context context) {
        VoiceSearchContainer.createContainer(context);
        VoiceSearchContainer container = VoiceSearchContainer.getContainer();
        IRecognizerController recognizerController = container.getRecognizerController();
        return recognizerController;
    }
}
