/*
 * Tracks at most one open recognition, by session id, over one helper. start ends any open one,
 * then adds a listener that notes end of speech and closes the session on its last event. It then
 * records a SearchSession for the id and starts the helper. stop, cancel and reset end a
 * recognition in different ways, and isOpen and isHearingSpeech answer from mOpenId and
 * mSpeechEnded. The shared sessions map is only changed under its own lock.
 */
package unnamed;

import com.google.android.katniss.search.speech.ext.MainThreadExecutorManager;
import com.google.android.shared.speech.exception.RecognizeException;
import com.google.android.speech.audio.AudioInputStreamFactory;
import com.google.android.speech.listeners.RecognitionEventListenerAdapter;

/**
 * Runs one recognition at a time on a helper. While a recognition runs, it is open in
 * SearchSession.sessions under its session id; done, an error or a cancel closes it. Touched on
 * the main thread.
 */
@SuppressWarnings("unchecked")
public class RecognizerSession {
    private final RecognitionHelper mHelper;
    /**
     * Id of the open recognition, or null. Every check compares against it, so late events from an
     * older recognition don't affect the current one.
     */
    private String mOpenId;
    /**
     * Reset by each start, and set only by the end-of-speech event of the open recognition.
     */
    private boolean mSpeechEnded;
    private RecognitionEventDispatcher mListener;

    RecognizerSession(RecognitionHelper helper) {
        mHelper = helper;
    }

    public void start(RecognitionRequest request, RecognitionEventDispatcher listener,
            RequestOptions options, AudioInputStreamFactory audio) {
        if (mOpenId != null) {
            // The recognizer ends the one still open, which sends nothing more.
            mListener.clear();
            close(mOpenId);
        }
        // Captured as final, so the listener below closes this recognition's id even after mOpenId
        // has moved on.
        final String id = request.sessionId;
        mOpenId = id;
        mSpeechEnded = false;
        mListener = listener;
        listener.addListener(new RecognitionEventListenerAdapter() {
            @Override public void onEndOfSpeech() {
                // A late end-of-speech event from an older recognition fails this check and is
                // ignored.
                if (id.equals(mOpenId)) {
                    mSpeechEnded = true;
                }
            }

            @Override public void onDone() {
                // close removes only this id from the map and clears mOpenId only if it still
                // matches, so a late done event after a newer start leaves the newer recognition
                // open.
                close(id);
            }

            @Override public void onError(RecognizeException e) {
                close(id);
            }

            @Override public void onRecognitionCancelled() {
                close(id);
            }
        });
        synchronized (SearchSession.sessions) {
            // The entry is recorded before the helper starts, so it already exists when the first
            // event arrives.
            SearchSession.sessions.put(id, new SearchSession(this, mHelper));
        }
        mHelper.start(request, listener, audio);
    }

    /** Stops listening; what was heard is still recognised. */
    public void stop(String sessionId) {
        // Leaves the recognition open here; it closes through the listener's done, error or cancel
        // event.
        mHelper.stop(sessionId);
    }

    /** Ends the recognition at once, with no further event. */
    public void cancel(String sessionId) {
        mHelper.cancel(sessionId);
        // Clears the listeners only when the cancelled id is the open one, so cancelling an old id
        // doesn't silence the current recognition.
        if (sessionId != null && sessionId.equals(mOpenId)) {
            mListener.clear();
        }
        // Closes even an id that isn't open, which removes any stale map entry under it.
        close(sessionId);
    }

    /**
     * Ends the open recognition, which is told of it by a cancelled event on the main thread
     * (after the caller's pass over the sessions), and closes it then.
     */
    public void reset() {
        // Read now, because the posted event runs later.
        final String id = mOpenId;
        if (id == null) {
            return;
        }
        mHelper.cancel(id);
        // Captured now, so the posted event goes to this recognition's dispatcher and not to one a
        // later start installs.
        final RecognitionEventDispatcher listener = mListener;
        // execute only queues the event, so until it runs, isOpen(id) still returns true and the
        // map entry stays.
        MainThreadExecutorManager.getMainThreadExecutor().execute(listener::onRecognitionCancelled);
    }

    /** Whether that recognition is open and its speech not yet over (or not yet begun). */
    public boolean isHearingSpeech(String sessionId) {
        // For example: after start with id "a", isHearingSpeech("a") is true; after its
        // end-of-speech event it is false; after close it is false.
        return sessionId != null && sessionId.equals(mOpenId) && !mSpeechEnded;
    }

    public boolean isOpen(String sessionId) {
        return sessionId != null && sessionId.equals(mOpenId);
    }

    private void close(String sessionId) {
        // Clears mOpenId only for the open id, so closing a stale id leaves the current
        // recognition open.
        if (sessionId != null && sessionId.equals(mOpenId)) {
            mOpenId = null;
        }
        synchronized (SearchSession.sessions) {
            SearchSession.sessions.remove(sessionId);
        }
    }
}
