/*
 * Starts a session-params builder from a recognizer config's spoken locale plus the caller's
 * application id, service, mode and profanity setting. build() wraps the built params in a
 * RecognitionRequest, whose session id is their request id.
 */
package unnamed;

import com.google.android.katniss.search.speech.RecognizerController;
import com.google.android.speech.SpeechSettings;
import com.google.android.speech.params.SessionParams;

/** Builds a RecognitionRequest in the spoken language of a recognizer config. */
public class RecognitionRequestBuilder {
    private final SessionParams.Builder mParams;

    private RecognitionRequestBuilder(SessionParams.Builder params) {
        mParams = params;
    }

    /** Null applicationId and service keep the session params' defaults. */
    public static RecognitionRequestBuilder create(SpeechSettings config, String applicationId,
            String service, int mode, boolean profanityFilterEnabled) {
        // Only the spoken locale, as a BCP 47 tag, is taken from the config; everything else comes
        // from the arguments.
        return new RecognitionRequestBuilder(RecognizerController.getSessionParamsBuilder(
                config.getSpokenLocaleBcp47(), applicationId, service, mode,
                profanityFilterEnabled));
    }

    public RecognitionRequest build() {
        return new RecognitionRequest(mParams.build());
    }
}
