/*
 * Keeps a language and at most one recognizer controller. start asks the factory for a controller
 * and applies the language if one was set, shutdown destroys the controller and clears the field,
 * and restart does both in that order.
 */
package unnamed;

import android.content.Context;

import com.google.android.katniss.interfaces.IVoiceSearchResponseListener;
import com.google.android.katniss.search.speech.IRecognizerController;
import com.google.android.katniss.search.speech.RecognizerControllerFactory;

/**
 * The voice search service's speech engine: the app's own voice search (its recognizer
 * controller), made at start in the language last set.
 */
public final class SpeechEngine {
    private final Context context;
    private String language;
    private IRecognizerController controller;

    public SpeechEngine(Context context) {
        this.context = context;
    }

    /** Takes effect at the next start. */
    public void setLanguage(String languageTag) {
        language = languageTag;
    }

    public void start() {
        controller = RecognizerControllerFactory.getRecognizerController(context);
        // With no language set, the controller keeps whatever language the factory gave it.
        if (language != null) {
            controller.setSpokenLanguageBcp47(language);
        }
    }

    public void restart() {
        // Shutting down first means a language passed to setLanguage is applied to a fresh
        // controller.
        shutdown();
        start();
    }

    public void shutdown() {
        // A second call does nothing, because the field was cleared by the first.
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
    }

    /** The running recognizer, or null before start and after shutdown. */
    public IRecognizerController controller() {
        return controller;
    }
}
