/*
 * Starts and stops the service's recognizer for HotwordServiceBinder, and turns a detection into
 * an assist intent for each waiting client package. It shares the service's started flag and
 * clients with the binder under the service lock, so a detection and a client request never
 * interleave.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.katniss.hotword.HotwordService;
import com.google.android.shared.util.L;

import java.io.IOException;

/**
 * Runs the service's hotword recognizer and reports a detection to the client packages that asked
 * for it, as an assist request that opens their voice search.
 */
public final class HotwordDetector {
    private static final String TAG = "HotwordDetector";

    private final HotwordService service;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HotwordDetector(HotwordService service) {
        this.service = service;
    }

    public void start() {
        try {
            service.recognizer.start(() -> handler.post(this::onHotword));
        } catch (IOException e) {
            L.w(TAG, "Hotword detection could not start: %s", e);
            // Clearing started lets the binder's next request, which compares started with whether
            // clients remain, try to start again.
            service.started = false;
        }
    }

    public void stop() {
        service.recognizer.stop();
    }

    private void onHotword() {
        synchronized (service) {
            // A detection posted before the binder stopped listening finds started false and is
            // dropped.
            if (!service.started) {
                return;
            }
            // The microphone goes to the voice search that each client opens; a client asks again
            // to listen for the next hotword.
            service.started = false;
            stop();
            for (Object packageName : service.clients) {
                try {
                    // A service context needs FLAG_ACTIVITY_NEW_TASK to start an activity. A
                    // package without an assist handler is logged and skipped, so the remaining
                    // packages still get their intent.
                    service.startActivity(new Intent(Intent.ACTION_ASSIST)
                            .setPackage((String) packageName)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    L.w(TAG, "%s takes no assist request", packageName);
                }
            }
        }
    }
}
