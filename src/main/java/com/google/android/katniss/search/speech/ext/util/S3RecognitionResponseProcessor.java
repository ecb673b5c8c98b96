/*
 * Arbitrates server recognition responses by engine and forwards the chosen ones to the
 * recognition listener. onResult asks the shared RecognitionState what to do with each response's
 * engine: case 0 processes it at once, case 1 holds it in a queue, and case 2 drops it. fallback
 * later replays the queue in arrival order through the same handleS3Response path.
 * handleS3Response may stop or shut down audio, or reset the endpointer delay, before it hands the
 * response to S3ResponseProcessor.
 */
package com.google.android.katniss.search.speech.ext.util;

import com.google.android.shared.logger.EventLogger;
import com.google.android.shared.speech.S3RecognitionResponse;
import com.google.android.shared.util.L;
import com.google.android.speech.AudioCallback;
import com.google.android.speech.ErrorProcessor;
import com.google.android.speech.RecognitionResponseProcessor;
import com.google.android.speech.RecognitionState;
import com.google.android.speech.S3ResponseProcessor;
import com.google.android.speech.endpointing.EndpointerEventProcessor;
import com.google.android.speech.listeners.RecognitionEventListener;
import com.google.common.collect.Lists;
import com.google.speech.s3.S3;
import com.google.speech.s3.StreamParsing;
import com.google.speech.speech.s3.Recognizer;

import java.util.List;

/**
 * This class handles responses from the voice search server, including arbitrating between multiple
 * responses from different engines, and passing the results on to the recognition listener.
 */
public class S3RecognitionResponseProcessor
        implements ErrorProcessor.Fallback, RecognitionResponseProcessor<S3RecognitionResponse> {

    private static final String TAG = "S3RecognitionResponseProcessor";

    private final AudioCallback mAudioCallback;
    private final EndpointerEventProcessor mEndpointerEventProcessor;
    final RecognitionEventListener mRecognitionEventListener;
    /**
     * Holds responses kept back for a possible fallback, in arrival order; only onResult case 1
     * adds to it and only fallback reads it.
     */
    private final List<S3RecognitionResponse> mSecondaryEngineResponseQueue = Lists.newArrayList();
    private final RecognitionState mRecognitionState;
    private final S3ResponseProcessor mS3ResponseProcessor;

    /**
     * Starts false and is set on the first processed response, whether it comes from onResult or
     * fallback; it is never reset.
     */
    private boolean mHasAlreadyLoggedEngine;

    public S3RecognitionResponseProcessor(AudioCallback audioCallback,
                                          EndpointerEventProcessor endpointerEventProcessor,
                                          S3ResponseProcessor s3ResponseProcessor,
                                          RecognitionEventListener recognitionEventListener,
                                          RecognitionState recognitionState) {
        mAudioCallback = audioCallback;
        mEndpointerEventProcessor = endpointerEventProcessor;
        mRecognitionEventListener = recognitionEventListener;
        mRecognitionState = recognitionState;
        mS3ResponseProcessor = s3ResponseProcessor;
    }

    @Override
    public void onResult(S3RecognitionResponse response) {
        int engine = response.getEngine();
        L.d(TAG, "onResult: RecognitionResponse: " + response + ", engine=" + engine);
        // RecognitionState keeps track of engines across calls; any value other than 0, 1 or 2
        // matches no case, so the response is neither processed nor queued.
        switch (mRecognitionState.onRecognitionEventResponse(engine)) {
            case 0: // use the response
                L.d(TAG, "Processing recognition response from " + engine);
                maybeLogUsingResultsFrom(engine);
                handleS3Response(response.getS3Response());
                break;
            case 1: // queue the response for a fallback
                L.d(TAG, "Queueing recognition response from " + engine);
                mSecondaryEngineResponseQueue.add(response);
                break;
            case 2: // discard the response
                L.d(TAG, "Ignoring recognition response from " + engine);
                break;
        }
    }

    /** Logs which recognition engine the recognition results are coming from. */
    private void maybeLogUsingResultsFrom(int engine) {
        // Returning early limits logging to one client event per instance: if engine 1 results are
        // logged first, later engine 2 results replayed by fallback log nothing.
        if (mHasAlreadyLoggedEngine) {
            return;
        }
        mHasAlreadyLoggedEngine = true;
        if (engine == 1) {
            EventLogger.recordClientEvent(70);
        } else if (engine == 2) {
            EventLogger.recordClientEvent(71);
        } else {
            L.d(TAG, "Using results from unknown recognition engine: " + engine);
        }
    }

    /**
     * {@inheritDoc}
     *
     * <p>Processes the queued responses.
     */
    @Override
    public void fallback() {
        // Each queued response goes through the same status checks as a direct result, so a status
        // 2 response here throws and the remaining queued responses are not processed.
        for (S3RecognitionResponse response : mSecondaryEngineResponseQueue) {
            maybeLogUsingResultsFrom(response.getEngine());
            handleS3Response(response.getS3Response());
        }
    }

    /**
     * Processes a recognition response from a recognition engine.
     *
     * @param s3Response The recognition response from the engine.
     */
    private void handleS3Response(S3.S3Response s3Response) {
        // shutdownAudio is called before the response is passed on, so the listener only sees the
        // cancel after audio shutdown has been requested.
        if (s3Response.getStatus() == 1) { // canceled
            EventLogger.recordClientEvent(10);
            mAudioCallback.shutdownAudio();
        } else if (s3Response.getStatus() == 2) { // done with error
            // Throwing here means a status 2 response never reaches S3ResponseProcessor or the
            // listener.
            throw new IllegalArgumentException(
                    "S3_STATUS_DONE_ERROR should be propagated as a ServerRecognizeException");
        } else {
            Recognizer.RecognizerEvent recognizerEvent =
                    s3Response.getExtension(Recognizer.RecognizerEvent.recognizerEvent);
            // The null checks guard the extension lookup: a response without the recognizer
            // extension or without a recognition event falls through to the stream-parsing check.
            if (s3Response.getStatus() == 0
                    && recognizerEvent != null
                    && recognizerEvent.recognitionEvent != null
                    && recognizerEvent.recognitionEvent.getEventType() == 1) {
                EventLogger.recordClientEvent(11);
                mAudioCallback.stopAudio();
            } else if (s3Response.getStatus() == 0
                    && s3Response.getExtension(StreamParsing.StreamParsingOutput.streamParsingOutput) != null) {
                // A status 0 response that carries stream-parsing output resets the endpointer's
                // client delay to 0 before the response is processed.
                mEndpointerEventProcessor.setClientEndpointerDelay(0);
            }
        }
        // Reached for every status except 2, after any audio or endpointer side effects above.
        mS3ResponseProcessor.process(s3Response, mRecognitionEventListener);
    }
}
