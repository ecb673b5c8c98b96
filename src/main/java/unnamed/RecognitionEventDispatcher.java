/*
 * Fans one recognition's events out. It is itself a RecognitionEventListener, and every callback
 * loops over the listeners added so far and calls the same method on each with the same arguments.
 * Listeners are kept in a CopyOnWriteArrayList, so they can be added or cleared from another
 * thread, or from inside a callback, while an event is being delivered. RecognizerSession adds its
 * own listener here and clears the list to cut a recognition off.
 */
package unnamed;

import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.shared.speech.exception.RecognizeException;
import com.google.android.speech.listeners.RecognitionEventListener;
import com.google.speech.recognizer.api.RecognizerProtos;
import com.google.speech.s3.Pinhole;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each event of a recognition to every listener added, in the order they were added. */
public class RecognitionEventDispatcher implements RecognitionEventListener {
    /**
     * Each add copies the backing array, which suits a list that is read on every event and
     * changed rarely; a loop already running keeps the snapshot it started with.
     */
    private final List<RecognitionEventListener> mListeners = new CopyOnWriteArrayList<>();

    public void addListener(RecognitionEventListener listener) {
        // Duplicates aren't checked, so a listener added twice is called twice for every event.
        mListeners.add(listener);
    }

    /** No event reaches the listeners from now on. */
    public void clear() {
        // A delivery already in progress still reaches the listeners it started with; only later
        // events find the list empty.
        mListeners.clear();
    }

    @Override public void onReadyForSpeech() {
        // A listener that throws ends the loop, so the listeners after it miss that event; every
        // callback below behaves the same way.
        for (RecognitionEventListener l : mListeners) l.onReadyForSpeech();
    }

    @Override public void onBeginningOfSpeech(long timeMs) {
        for (RecognitionEventListener l : mListeners) l.onBeginningOfSpeech(timeMs);
    }

    @Override public void onEndOfSpeech() {
        for (RecognitionEventListener l : mListeners) l.onEndOfSpeech();
    }

    @Override public void onNoSpeechDetected() {
        for (RecognitionEventListener l : mListeners) l.onNoSpeechDetected();
    }

    @Override public void onMusicDetected() {
        for (RecognitionEventListener l : mListeners) l.onMusicDetected();
    }

    @Override public void onRecognitionResult(RecognizerProtos.RecognitionEvent result,
            String recognizerLanguage) {
        for (RecognitionEventListener l : mListeners) l.onRecognitionResult(result, recognizerLanguage);
    }

    @Override public void onPinholeResult(Pinhole.PinholeOutput pinholeOutput) {
        for (RecognitionEventListener l : mListeners) l.onPinholeResult(pinholeOutput);
    }

    @Override public void onMediaDataResult(byte[] data) {
        // The same array goes to every listener, so a change one listener makes to it is seen by
        // the next.
        for (RecognitionEventListener l : mListeners) l.onMediaDataResult(data);
    }

    @Override public void onAndroidTVSearchResponseResult(VoiceSearch.VoiceSearchResponse response) {
        for (RecognitionEventListener l : mListeners) l.onAndroidTVSearchResponseResult(response);
    }

    @Override public void onRecognitionCancelled() {
        for (RecognitionEventListener l : mListeners) l.onRecognitionCancelled();
    }

    @Override public void onError(RecognizeException exception) {
        for (RecognitionEventListener l : mListeners) l.onError(exception);
    }

    @Override public void onDone() {
        for (RecognitionEventListener l : mListeners) l.onDone();
    }
}
