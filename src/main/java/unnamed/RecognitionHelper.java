/*
 * Wraps a Connection's recognizer. start hands it a request's session params, the listener, the
 * main-thread executor and an audio source; stop and cancel pass a session id straight through.
 * Making a helper registers it as the RecognizerCore's current helper, which new sessions bind to.
 */
package unnamed;

import android.content.Context;

import com.google.android.katniss.search.speech.ext.MainThreadExecutorManager;
import com.google.android.speech.SpeechSettings;
import com.google.android.speech.audio.AudioInputStreamFactory;
import com.google.android.speech.listeners.RecognitionEventListener;

/**
 * Runs recognition requests on an engine's recognizer, with their events on the main thread.
 * The sessions of the RecognizerCore run on the latest helper made.
 */
public class RecognitionHelper {
    public final Connection connection;
    /** The recognizer config when the helper was made; each request carries its own. */
    public final SpeechSettings config;

    public RecognitionHelper(Context context, Connection engine, SpeechSettings config) {
        this.connection = engine;
        this.config = config;
        // RecognizerCore.initialize must have run first, or getInstance returns null and this
        // throws NullPointerException; sessions made earlier keep the helper they were given.
        RecognizerCore.getInstance().helper = this;
    }

    public void start(RecognitionRequest request, RecognitionEventListener listener,
            AudioInputStreamFactory audio) {
        connection.recognizer.startListening(request.params, listener,
                MainThreadExecutorManager.getMainThreadExecutor(), audio);
    }

    public void stop(String sessionId) {
        connection.recognizer.stopListening(sessionId);
    }

    public void cancel(String sessionId) {
        connection.recognizer.cancel(sessionId);
    }
}
