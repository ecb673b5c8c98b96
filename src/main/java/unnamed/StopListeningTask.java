/*
 * Polls a recognition session on the service's handler until speech stops.
 */
package unnamed;

import com.google.android.katniss.search.serviceapi.KatnissRecognitionService;

/**
 * Posted 100 ms after each start of the recognition service. While the service's recognition
 * still hears speech, or still waits for it, it looks again 100 ms later; once the speech has
 * ended it stops the listening, so that what was heard is recognised. A recognition that is over,
 * or a client that stopped or cancelled it, ends the task.
 */
public class StopListeningTask implements Runnable {
    private final KatnissRecognitionService mService;

    public StopListeningTask(KatnissRecognitionService service) {
        mService = service;
    }

    @Override
    public void run() {
        KatnissRecognitionService s = mService;
        // Returns without reposting, so the polling chain ends for good once the callback is gone
        // or the session closes.
        if (s.callback == null || !s.recognizerSession.isOpen(s.sessionId)) {
            return;
        }
        if (s.recognizerSession.isHearingSpeech(s.sessionId)) {
            // Reposts this same instance, so at most one chain runs per posted task; it repeats
            // every 100 ms while speech is heard.
            s.handler.postDelayed(this, 100L);
        } else {
            // Stops the session once and does not repost.
            s.recognizerSession.stop(s.sessionId);
        }
    }
}
