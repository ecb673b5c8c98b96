/*
 * Routes endpointer responses from recognition engines into the shared recognition state and an
 * endpointer event processor. onResult logs each event and passes start-of-speech events (type 0)
 * straight through. For other events it asks RecognitionState about the engine and then handles
 * the event now, queues it, or drops it. Queued responses wait in mFallbackResponseQueue until
 * fallback() replays them in arrival order through the same handling path used for immediate
 * events.
 */
package com.google.android.katniss.search.speech.ext.util;

import com.google.android.shared.logger.EventLogger;
import com.google.android.shared.speech.EndpointerResponse;
import com.google.android.shared.util.L;
import com.google.android.speech.ErrorProcessor;
import com.google.android.speech.RecognitionResponseProcessor;
import com.google.android.speech.RecognitionState;
import com.google.android.speech.endpointing.EndpointerEventProcessor;
import com.google.common.collect.Lists;
import com.google.speech.recognizer.api.RecognizerProtos;

import java.util.List;

public class EndpointerResponseProcessor implements ErrorProcessor.Fallback, RecognitionResponseProcessor<EndpointerResponse> {
    private final EndpointerEventProcessor mEndpointerEventProcessor;
    /**
     * Holds responses whose engine got code 1 from the recognition state; only fallback() reads
     * them, and nothing here removes entries.
     */
    private final List<EndpointerResponse> mFallbackResponseQueue = Lists.newArrayList();
    private final RecognitionState mRecognitionState;

    public EndpointerResponseProcessor(EndpointerEventProcessor endpointerEventProcessor, RecognitionState recognitionState) {
        this.mEndpointerEventProcessor = endpointerEventProcessor;
        this.mRecognitionState = recognitionState;
    }

    public void onResult(EndpointerResponse response) {
        int engine = response.getEngine();
        L.d("EndpointerResponseProcessor", "onResult: Endpointing event: " + response + ", engine=" + engine);
        RecognizerProtos.EndpointerEvent event = response.getEndpointerEvent();
        maybeLogEndpointerEvent(engine, event);
        // Type 0 skips the engine check in RecognitionState, so start of speech from any engine is
        // handled at once.
        if (event.getEventType() == 0) {
            L.d("EndpointerResponseProcessor", "Processing start of speech from " + engine);
            handleEndpointerEvent(event);
            return;
        }
        // The returned code picks the path: 0 handles the event now, 1 queues it for fallback, and
        // 2 or any other value drops it.
        int responseCode = this.mRecognitionState.onEndpointerResponse(engine);
        if (responseCode == 0) {
            L.d("EndpointerResponseProcessor", "Processing endpointer response from " + engine);
            handleEndpointerEvent(event);
            return;
        } else if (responseCode == 1) {
            L.d("EndpointerResponseProcessor", "Queueing endpointer response from " + engine);
            this.mFallbackResponseQueue.add(response);
            // A queued event still updates the UI now, but the state change and the process() call
            // wait until fallback().
            this.mEndpointerEventProcessor.processForUi(event);
            return;
        } else if (responseCode == 2) {
            L.d("EndpointerResponseProcessor", "Ignoring recognition response from " + engine);
            return;
        } else {
            return;
        }
    }

    /**
     * Records a client event only for engine 1 or 2 with event type 0 or 1; any other pairing logs
     * nothing.
     */
    private void maybeLogEndpointerEvent(int engine, RecognizerProtos.EndpointerEvent event) {
        int eventType = event.getEventType();
        if (engine == 1) {
            if (eventType == 0) {
                EventLogger.recordClientEvent(178);
            } else if (eventType == 1) {
                EventLogger.recordClientEvent(180);
            }
        } else if (engine == 2) {
            if (eventType == 0) {
                EventLogger.recordClientEvent(179);
            } else if (eventType == 1) {
                EventLogger.recordClientEvent(181);
            }
        }
    }

    private void handleEndpointerEvent(RecognizerProtos.EndpointerEvent endpointerEvent) {
        // Types 1 and 2 both end speech; any other type changes no state but still goes to both
        // processor calls.
        if (endpointerEvent.getEventType() == 0) {
            this.mRecognitionState.onStartOfSpeech();
        } else if (endpointerEvent.getEventType() == 1 || endpointerEvent.getEventType() == 2) {
            this.mRecognitionState.onEndOfSpeech();
        }
        this.mEndpointerEventProcessor.processForUi(endpointerEvent);
        this.mEndpointerEventProcessor.process(endpointerEvent);
    }

    public void fallback() {
        L.d("EndpointerResponseProcessor", "fallback");
        // Replays in insertion order; the queue is not cleared here, so a second call handles the
        // same events again.
        for (EndpointerResponse response : this.mFallbackResponseQueue) {
            handleEndpointerEvent(response.getEndpointerEvent());
        }
    }
}
