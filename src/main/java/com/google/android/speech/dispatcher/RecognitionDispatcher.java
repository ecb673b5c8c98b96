/*
 * Starts the requested engines of one recognition, all over the same audio stream factory and
 * session parameters. It relays each engine's results and errors through the executor to the
 * merger. Engines started are kept by number in mRunningEngines. Every relayed event checks that
 * map when it runs, so stopEngine and cancel also silence events already queued. Engines the store
 * cannot supply are reported to the merger straight away.
 */
package com.google.android.speech.dispatcher;

import com.google.android.shared.speech.RecognitionResponse;
import com.google.android.shared.speech.exception.EmbeddedRecognizeException;
import com.google.android.shared.speech.exception.RecognizeException;
import com.google.android.shared.util.L;
import com.google.android.speech.RecognitionEngine;
import com.google.android.speech.RecognitionEngineStore;
import com.google.android.speech.audio.AudioInputStreamFactory;
import com.google.android.speech.callback.RecognitionEngineCallback;
import com.google.android.speech.params.SessionParams;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Runs the engines of one recognition and hands their responses and errors to the merger, one at
 * a time on the given executor.
 */
public class RecognitionDispatcher {
    /**
     * Combines the responses of the engines into listener events.
     */
    public interface ResultsMerger {
        /**
         * Called on the executor for each response of a running engine.
         */
        void onResult(RecognitionResponse response);

        /**
         * The engine number tells the merger which engine failed.
         */
        void onError(int engine, RecognizeException exception);
    }

    private final RecognitionEngineStore mEngineStore;
    private final Executor mExecutor;
    /**
     * Membership here decides whether an engine's queued events are still delivered. It is only
     * touched under this object's lock.
     */
    private final Map<Integer, RecognitionEngine> mRunningEngines = Maps.newHashMap();

    public RecognitionDispatcher(RecognitionEngineStore engineStore, Executor executor) {
        mEngineStore = engineStore;
        mExecutor = executor;
    }

    public synchronized void startRecognition(List<Integer> engines,
            AudioInputStreamFactory audioInputStreamFactory, SessionParams sessionParams,
            final ResultsMerger merger) {
        for (final int engineId : engines) {
            RecognitionEngine engine = mEngineStore.getEngine(engineId);
            // A missing engine is reported at once on the calling thread, under this lock, not
            // through the executor. The other engines still start.
            if (engine == null) {
                merger.onError(engineId,
                        new EmbeddedRecognizeException.EmbeddedRecognizerUnavailableException());
                continue;
            }
            // Recorded before the engine starts, so events it posts immediately already see it as
            // running and are not dropped.
            mRunningEngines.put(engineId, engine);
            // The engine may call back from its own threads. Each callback only queues a task, and
            // the merger runs on the executor.
            engine.startRecognition(audioInputStreamFactory, new RecognitionEngineCallback() {
                @Override
                public void onResult(final RecognitionResponse response) {
                    post(engineId, new Runnable() {
                        @Override
                        public void run() {
                            merger.onResult(response);
                        }
                    });
                }

                @Override
                public void onError(final RecognizeException exception) {
                    post(engineId, new Runnable() {
                        @Override
                        public void run() {
                            merger.onError(engineId, exception);
                        }
                    });
                }
            }, sessionParams);
        }
    }

    /** Runs a task of an engine unless the engine was stopped meanwhile. */
    private void post(final int engineId, final Runnable task) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isRunning(engineId)) {
                    task.run();
                } else {
                    L.d("RecognitionDispatcher", "Dropping event of stopped engine %d", engineId);
                }
            }
        });
    }

    private synchronized boolean isRunning(int engineId) {
        return mRunningEngines.containsKey(engineId);
    }

    /** Stops one engine; its later events are dropped. */
    public synchronized void stopEngine(int engineId) {
        // An unknown or already stopped number leaves nothing to close.
        RecognitionEngine engine = mRunningEngines.remove(engineId);
        if (engine != null) {
            engine.close();
        }
    }

    /** Stops every engine. */
    public synchronized void cancel() {
        // Closes every engine, then empties the map, so any events still queued for them are
        // dropped.
        for (RecognitionEngine engine : mRunningEngines.values()) {
            engine.close();
        }
        mRunningEngines.clear();
    }
}
