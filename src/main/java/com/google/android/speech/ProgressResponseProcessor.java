/*
 * Filters progress responses through the recognition state: only the engine that currently leads
 * endpointing updates the endpointer processor. Queued and dropped answers are both ignored.
 */
package com.google.android.speech;

import com.google.android.shared.speech.ProgressResponse;
import com.google.android.speech.endpointing.EndpointerEventProcessor;

/**
 * Passes the audio progress of the endpointing engine to the endpointer event processor.
 */
public class ProgressResponseProcessor implements RecognitionResponseProcessor<ProgressResponse> {
    private final EndpointerEventProcessor mEndpointerEventProcessor;
    private final RecognitionState mRecognitionState;

    public ProgressResponseProcessor(EndpointerEventProcessor endpointerEventProcessor,
            RecognitionState recognitionState) {
        mEndpointerEventProcessor = endpointerEventProcessor;
        mRecognitionState = recognitionState;
    }

    @Override
    public void onResult(ProgressResponse response) {
        // Answer 1 marks a fallback engine, yet its progress is discarded rather than queued; e.g.
        // with endpointing list [2, 1], progress from engine 1 never reaches the processor while
        // engine 2 is live.
        if (mRecognitionState.onEndpointerResponse(response.getEngine()) == 0) {
            mEndpointerEventProcessor.updateProgress(response.getEngine(),
                    response.getProgressMs());
        }
    }
}
