/*
 * Sends each recognition response to the processor registered for its exact runtime class, and
 * passes every engine error to one ErrorProcessor. Processors are registered with register()
 * before results arrive. RecognitionDispatcher then calls onResult and onError as the merger of a
 * recognition.
 */
package com.google.android.speech;

import com.google.android.shared.speech.RecognitionResponse;
import com.google.android.shared.speech.exception.RecognizeException;
import com.google.android.shared.util.L;
import com.google.android.speech.dispatcher.RecognitionDispatcher;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Routes each response to the processor registered for its class, and errors to the
 * ErrorProcessor.
 */
public class ResponseHandler implements RecognitionDispatcher.ResultsMerger {
    private final ErrorProcessor mErrorProcessor;
    private final RecognitionState mRecognitionState;
    /**
     * Keyed by the exact class given to register(). A response whose class is a subclass of a
     * registered class finds no processor here.
     */
    private final Map<Class<?>, RecognitionResponseProcessor<?>> mProcessors = Maps.newHashMap();

    public ResponseHandler(ErrorProcessor errorProcessor, RecognitionState recognitionState) {
        mErrorProcessor = errorProcessor;
        mRecognitionState = recognitionState;
    }

    public <T extends RecognitionResponse> void register(Class<T> responseClass,
            RecognitionResponseProcessor<T> processor) {
        // Registering a second processor for the same class replaces the first.
        mProcessors.put(responseClass, processor);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(RecognitionResponse response) {
        // The cast holds because register() only ever stores a processor of T under Class<T>.
        RecognitionResponseProcessor<RecognitionResponse> processor =
                (RecognitionResponseProcessor<RecognitionResponse>) mProcessors.get(
                        response.getClass());
        // A response with no registered processor is logged and dropped, so nothing reaches the
        // listener for it.
        if (processor == null) {
            L.w("ResponseHandler", "No processor for %s", response);
            return;
        }
        processor.onResult(response);
    }

    @Override
    public void onError(int engine, RecognizeException exception) {
        // Errors of every engine go to the same processor, whatever the engine number.
        mErrorProcessor.onError(engine, exception);
    }
}
