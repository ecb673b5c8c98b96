/*
 * Keeps the Context passed to its constructor, while startHotword and stopHotword have empty
 * bodies, so calling either one, in any order, has no effect.
 */
package com.google.android.katniss.search.speech;

import android.content.Context;

public class HotwordClient{

    private static final String TAG = HotwordClient.class.getSimpleName();
    private static final float[] DEFAULT_SPEAKER_VERIFICATION_THRESHOLDS = {0.0f};
    private static final float[] DEFAULT_HOTWORD_RMS_BOUNDARIES = new float[0];
    private static final float[] DEFAULT_CLEAN_RMS_BOUNDARIES = new float[0];
    private static boolean sHotwordLibraryLoaded = false;

    private Context mContext;

    public HotwordClient(Context context) {
        mContext = context;
    }

    public void startHotword(RecognitionEngineCallback mHotwordRecognitionCallback) {

    }

    public void stopHotword() {

    }
}
