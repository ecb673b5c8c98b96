/*
 * Pairs session params with their request id, read once when the request is made, so sessionId
 * stays fixed for the life of the request.
 */
package unnamed;

import com.google.android.speech.params.SessionParams;

/** One recognition: its session params, and their request id as the session id. */
public class RecognitionRequest {
    public final SessionParams params;
    public final String sessionId;

    RecognitionRequest(SessionParams params) {
        this.params = params;
        this.sessionId = params.getRequestId();
    }
}
