/*
 * Implemented by NonTimingOutRecognitionState; ErrorProcessor and the response processors query it
 * for each engine response and error.
 */
package com.google.android.speech;

/**
 * Arbitrates between the engines of a recognition. The on*Response methods answer 0 to use a
 * response, 1 to queue it for a fallback, 2 to drop it.
 */
public interface RecognitionState {
    void setErrorProcessor(ErrorProcessor errorProcessor);

    /** The endpointer fallback, run when endpointing passes to the next engine. */
    void setFallbackHack(ErrorProcessor.Fallback fallback);

    int onRecognitionEventResponse(int engine);

    /**
     * ProgressResponseProcessor passes progress on only when this returns 0.
     */
    int onEndpointerResponse(int engine);

    void onStartOfSpeech();

    void onEndOfSpeech();

    /**
     * Drops a failed engine. Returns true if another engine carries on the recognition.
     */
    boolean onEngineError(int engine);
}
