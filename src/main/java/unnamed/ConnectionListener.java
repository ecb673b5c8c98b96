/*
 * Forwards hotword events to the benchmark service: a detection reaches the service callback with
 * its elapsed time and may start enrollment, and an error is only logged.
 */
package unnamed;

import com.google.android.apps.gsa.hotword.benchmark.service.HotwordBenchmarkServiceImpl;

/** The benchmark service's listener of its hotword connections. */
public final class ConnectionListener {
    private final HotwordBenchmarkServiceImpl service;

    public ConnectionListener(HotwordBenchmarkServiceImpl service) {
        this.service = service;
    }

    public void onHotwordDetected(HotwordConnection connection, long elapsedMillis) {
        service.serviceCallback.onHotwordDetected(elapsedMillis);
        // Enrollment runs after the callback, and only while the service's enrollOnTrigger flag is
        // set.
        if (service.enrollOnTrigger) {
            service.runEnrollmentTask();
        }
    }

    public void onConnectionError(HotwordConnection connection, Exception e) {
        GsaLogHolder.logger.logException(e);
    }
}
