/*
 * Lets one benchmark client switch hotword listening on and off by request, and reports each
 * detection with its latency. connect must come first: it assigns the clientId that sendRequest
 * matches against each request's sessionId, and it adds the client to the service's connections.
 * Enabling starts the recognizer, whose callbacks are posted to the main thread. disconnect
 * disables the client and then deregisters it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.apps.gsa.search.shared.service.ClientConfig;

import java.io.IOException;

/**
 * A hotword client of the benchmark service: while enabled it listens through a hotword recognizer
 * and reports each detection, with the time since it was enabled, on the main thread.
 */
public final class HotwordConnection {
    private static long nextClientId = 1;

    private final BaseHotwordService service;
    private final ConnectionListener hotwordListener;
    private final ConnectionListener connectionListener;
    private final HotwordRecognizer recognizer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public long clientId;
    private int mode;
    private boolean enabled;
    private long enabledAt;

    public HotwordConnection(BaseHotwordService service, ConnectionListener hotwordListener,
            ConnectionListener connectionListener, ClientConfig config,
            BackgroundExecutor executor, ClientSettings settings) {
        this.service = service;
        this.hotwordListener = hotwordListener;
        this.connectionListener = connectionListener;
        this.recognizer = new HotwordRecognizer(service);
    }

    public void connect() {
        synchronized (HotwordConnection.class) {
            clientId = nextClientId++;
        }
        service.connections.add(this);
    }

    public void disconnect() {
        setEnabled(false);
        service.connections.remove(this);
    }

    /** Handles a hotword request (type 99) that is meant for this client. */
    public void sendRequest(RequestBuilder.Request request) {
        HotwordRequest hotword =
                (HotwordRequest) request.extensions.get(HotwordExtensions.hotwordExtension);
        // Only type 99 requests are applied, and only when bit 1 is set, sessionId equals clientId
        // and bit 2 is set; presentFields 3 with a matching session applies enabled, while
        // presentFields 1 is ignored.
        if (request.requestType == 99 && hotword != null && (hotword.presentFields & 1) != 0
                && hotword.sessionId == clientId && (hotword.presentFields & 2) != 0) {
            setEnabled(hotword.enabled);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public synchronized void setEnabled(boolean enable) {
        if (enable == enabled) {
            return;
        }
        enabled = enable;
        if (!enable) {
            recognizer.stop();
            return;
        }
        enabledAt = SystemClock.elapsedRealtime();
        try {
            // The enabled check on the main thread drops a detection that was queued just before
            // disabling; a client enabled at 10000 ms and heard at 12500 ms reports 2500.
            recognizer.start(() -> handler.post(() -> {
                if (enabled) {
                    hotwordListener.onHotwordDetected(this, SystemClock.elapsedRealtime() - enabledAt);
                }
            }));
        } catch (IOException e) {
            // Resetting the flag lets a later setEnabled(true) try again.
            enabled = false;
            connectionListener.onConnectionError(this, e);
        }
    }
}
