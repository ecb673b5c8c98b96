/*
 * Lazily made, process-wide singleton. initialize creates it once under the class lock and later
 * calls do nothing, while getInstance returns null until then. Each RecognitionHelper sets helper
 * as it is made, and createSession binds a new session to whichever helper is current at that
 * moment.
 */
package unnamed;

import android.content.Context;

/**
 * The process's recognizer: makes the engines (connections to the speech server) and the
 * sessions that run recognitions on the latest helper made.
 */
public class RecognizerCore {
    private static RecognizerCore sInstance;

    /** Set by each RecognitionHelper as it is made; the sessions run on it. */
    RecognitionHelper helper;

    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new RecognizerCore();
        }
    }

    public static synchronized RecognizerCore getInstance() {
        return sInstance;
    }

    /**
     * An engine over the voice search's recognition-service configuration when
     * inRecognitionService, else over the app's voice search one.
     */
    public static Connection createEngine(Context context, boolean inRecognitionService) {
        // Hands the connection the application context rather than the caller's context.
        return new Connection(context.getApplicationContext(), inRecognitionService);
    }

    public RecognizerSession createSession() {
        // If no helper has been made yet, helper is null and the new session has none to run on.
        return new RecognizerSession(helper);
    }
}
