/*
 * Keeps the collection of client packages under the service lock, and starts or stops the detector
 * only when listening should change.
 */
package unnamed;

import com.google.android.katniss.hotword.HotwordService;
import com.google.android.katniss.hotword.IHotwordService;

/**
 * The hotword service's binder: each client package asks for detection to start or stop, and the
 * service listens while at least one client wants it.
 */
public final class HotwordServiceBinder extends IHotwordService.Stub {
    public final HotwordService service;

    public HotwordServiceBinder(HotwordService service) {
        this.service = service;
    }

    @Override
    public void requestHotwordDetection(String packageName, boolean start) {
        synchronized (service) {
            if (start) {
                service.clients.add(packageName);
            } else {
                service.clients.remove(packageName);
            }
            boolean listen = !service.clients.isEmpty();
            // When two clients start, the detector starts once and stops only when the last one
            // leaves. With no detector, nothing changes and started stays false. After a detection
            // clears started, any request that leaves a client registered restarts listening.
            if (listen != service.started && service.detector != null) {
                service.started = listen;
                if (listen) {
                    service.detector.start();
                } else {
                    service.detector.stop();
                }
            }
        }
    }
}
