/*
 * Keeps two ordered engine lists, one for recognition results and one for endpointing, and answers
 * each response by where its engine stands: first is used, later ones are queued, unlisted ones
 * are dropped. An engine error removes the engine from both lists, stops it through the dispatcher
 * and runs the endpointer fallback when endpointing passes to the next engine. The boolean from
 * onEngineError tells ErrorProcessor whether any recognition engine is left.
 */
package com.google.android.speech;

import com.google.android.speech.dispatcher.RecognitionDispatcher;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Engines in list order: the first live engine of each list is used, the others are queued as
 * fallbacks. Nothing here times out; an engine leaves only through an error.
 */
public class NonTimingOutRecognitionState implements RecognitionState {
    /** The music detector engine. */
    private static final int MUSIC_DETECTOR = 3;

    private final List<Integer> mRecognitionEngines;
    private final List<Integer> mEndpointingEngines;
    private final RecognitionDispatcher mDispatcher;
    private final boolean mStopMusicDetectorOnStartOfSpeech;
    private ErrorProcessor mErrorProcessor;
    private ErrorProcessor.Fallback mEndpointerFallback;

    public NonTimingOutRecognitionState(List<Integer> recognitionEngines,
            List<Integer> endpointingEngines, RecognitionDispatcher dispatcher,
            boolean stopMusicDetectorOnStartOfSpeech) {
        // Copies, so removing failed engines never changes the caller's lists.
        mRecognitionEngines = Lists.newArrayList(recognitionEngines);
        mEndpointingEngines = Lists.newArrayList(endpointingEngines);
        mDispatcher = dispatcher;
        mStopMusicDetectorOnStartOfSpeech = stopMusicDetectorOnStartOfSpeech;
    }

    @Override
    public void setErrorProcessor(ErrorProcessor errorProcessor) {
        mErrorProcessor = errorProcessor;
    }

    @Override
    public void setFallbackHack(ErrorProcessor.Fallback fallback) {
        mEndpointerFallback = fallback;
    }

    /**
     * Maps list position to the RecognitionState answers, e.g. for list [2, 1] engine 2 gives 0,
     * engine 1 gives 1 and engine 3 gives 2. An empty list drops every response.
     */
    private static int arbitrate(List<Integer> engines, int engine) {
        if (engines.isEmpty() || !engines.contains(engine)) {
            return 2;
        }
        return engines.get(0) == engine ? 0 : 1;
    }

    @Override
    public synchronized int onRecognitionEventResponse(int engine) {
        return arbitrate(mRecognitionEngines, engine);
    }

    @Override
    public synchronized int onEndpointerResponse(int engine) {
        return arbitrate(mEndpointingEngines, engine);
    }

    @Override
    public void onStartOfSpeech() {
        if (mStopMusicDetectorOnStartOfSpeech) {
            mDispatcher.stopEngine(MUSIC_DETECTOR);
        }
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public boolean onEngineError(int engine) {
        boolean endpointerPassedOn;
        synchronized (this) {
            // Read before the removals, since afterwards the failed engine is no longer first.
            boolean wasEndpointing = !mEndpointingEngines.isEmpty()
                    && mEndpointingEngines.get(0) == engine;
            mRecognitionEngines.remove(Integer.valueOf(engine));
            mEndpointingEngines.remove(Integer.valueOf(engine));
            // True only when the failed engine led endpointing and another engine is left to take
            // over, e.g. [1, 2] with engine 1 failing.
            endpointerPassedOn = wasEndpointing && !mEndpointingEngines.isEmpty();
        }
        // Runs after the lock is released, as does the fallback, so neither holds this state's
        // monitor.
        mDispatcher.stopEngine(engine);
        if (endpointerPassedOn && mEndpointerFallback != null) {
            mEndpointerFallback.fallback();
        }
        synchronized (this) {
            // Read again under the lock after the fallback has run.
            return !mRecognitionEngines.isEmpty();
        }
    }
}
