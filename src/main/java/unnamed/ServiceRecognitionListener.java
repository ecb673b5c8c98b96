/*
 * Turns the speech engine's recognition events into calls on the platform callback it takes from
 * the service at construction. Every call goes through send, which drops the call once the session
 * has ended or when there is no callback. send also logs a RemoteException instead of throwing it.
 * The first final result or error ends the session through end, so at most one of these reaches
 * the client, and later events are dropped.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.util.Pair;

import com.google.android.katniss.search.serviceapi.KatnissRecognitionService;
import com.google.android.shared.speech.Hypothesis;
import com.google.android.shared.speech.exception.AudioRecognizeException;
import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.android.shared.speech.exception.NoEnginesRecognizeException;
import com.google.android.shared.speech.exception.NoMatchRecognizeException;
import com.google.android.shared.speech.exception.RecognizeException;
import com.google.android.speech.listeners.RecognitionEventListenerAdapter;
import com.google.android.speech.utils.RecognizedText;
import com.google.speech.recognizer.api.RecognizerProtos;

import java.util.List;

/**
 * Tells the client of the service's current start (its callback of that moment) the events of
 * its recognition, as the platform's listener calls: partial and final texts under
 * "results_recognition", the end as one result or one error code.
 */
public class ServiceRecognitionListener extends RecognitionEventListenerAdapter {
    private interface Call {
        void to(RecognitionService.Callback callback) throws RemoteException;
    }

    /**
     * Read once from service.callback, so a callback the service gets later never reaches this
     * listener, and a null one makes every send do nothing.
     */
    private final RecognitionService.Callback mCallback;
    private final RecognizedText mText = new RecognizedText();
    /** Set once a result or an error has gone to the client. */
    private boolean mEnded;

    public ServiceRecognitionListener(KatnissRecognitionService service) {
        mCallback = service.callback;
    }

    private void send(Call call) {
        if (mEnded || mCallback == null) {
            return;
        }
        try {
            call.to(mCallback);
        } catch (RemoteException e) {
            Log.w("ServiceRecognitionListener", "Client gone", e);
        }
    }

    private void end(Call call) {
        send(call);
        // The flag is set even when send dropped or failed the call, so after the first ending
        // nothing more is sent.
        mEnded = true;
    }

    private void error(int code) {
        end(c -> c.error(code));
    }

    @Override public void onReadyForSpeech() {
        send(c -> c.readyForSpeech(new Bundle()));
    }

    /**
     * timeMs is not passed on, because the platform's beginningOfSpeech takes no arguments.
     */
    @Override public void onBeginningOfSpeech(long timeMs) {
        send(RecognitionService.Callback::beginningOfSpeech);
    }

    @Override public void onEndOfSpeech() {
        send(RecognitionService.Callback::endOfSpeech);
    }

    @Override public void onNoSpeechDetected() {
        error(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
    }

    @Override public void onRecognitionResult(RecognizerProtos.RecognitionEvent event,
            String language) {
        // Once the text is complete, any further event, in progress or final, is ignored.
        if (mText.hasCompletedRecognition()) {
            return;
        }
        // Type 0 takes the in-progress path and type 1 the final one; any other type sends
        // nothing.
        if (event.getEventType() == 0) {
            Pair<String, String> text = mText.updateInProgress(event);
            // The pair's two parts are joined, e.g. a first of "hello " and a second of "wor" send
            // "hello wor".
            send(c -> c.partialResults(
                    KatnissRecognitionService.toResultsBundle(text.first + text.second)));
        } else if (event.getEventType() == 1) {
            List<Hypothesis> hypotheses = mText.updateFinal(event.combinedResult);
            // An empty list or an empty top hypothesis ends the session with ERROR_NO_MATCH
            // instead of results.
            if (hypotheses.isEmpty() || hypotheses.get(0).getText().length() == 0) {
                error(SpeechRecognizer.ERROR_NO_MATCH);
                return;
            }
            // Every hypothesis goes to the client in its order, e.g. three hypotheses give a
            // three-entry array.
            CharSequence[] texts = new CharSequence[hypotheses.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = hypotheses.get(i).getText();
            }
            end(c -> c.results(KatnissRecognitionService.toResultsBundle(texts)));
        }
    }

    @Override public void onError(RecognizeException e) {
        // The tests run top to bottom and the first match wins; an exception that matches none is
        // reported as ERROR_CLIENT.
        error(e instanceof AudioRecognizeException ? SpeechRecognizer.ERROR_AUDIO
                : e instanceof NoMatchRecognizeException ? SpeechRecognizer.ERROR_NO_MATCH
                : e instanceof NetworkRecognizeException.ServerRecognizeException
                        ? SpeechRecognizer.ERROR_SERVER
                : e instanceof NetworkRecognizeException.TimeoutWarningException
                        ? SpeechRecognizer.ERROR_NETWORK_TIMEOUT
                : e instanceof NetworkRecognizeException || e instanceof NoEnginesRecognizeException
                        ? SpeechRecognizer.ERROR_NETWORK
                : SpeechRecognizer.ERROR_CLIENT);
    }

    /** Not asked for by the client (a reset of the session). */
    @Override public void onRecognitionCancelled() {
        error(SpeechRecognizer.ERROR_CLIENT);
    }

    /** Done with no final text: nothing was recognised. */
    @Override public void onDone() {
        // If a result or error has already ended the session, send drops this, so it reaches the
        // client only when nothing ended the session first.
        error(SpeechRecognizer.ERROR_NO_MATCH);
    }
}
