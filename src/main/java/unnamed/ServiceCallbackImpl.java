/*
 * Posts each report to the main looper and, once there, forwards it to the service's listener
 * field if one is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.apps.gsa.hotword.benchmark.service.HotwordBenchmarkServiceImpl;

/** Hands the benchmark service's reports to its bound client's listener on the main thread. */
public final class ServiceCallbackImpl implements ServiceCallback {
    private final HotwordBenchmarkServiceImpl service;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ServiceCallbackImpl(HotwordBenchmarkServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onHotwordDetected(long elapsedMillis) {
        // The listener is read when the posted task runs, not when the report arrives, so one
        // cleared in between gets nothing and one set in between gets the report.
        handler.post(() -> {
            if (service.listener != null) {
                service.listener.onHotwordDetected(elapsedMillis);
            }
        });
    }

    @Override
    public void onEnrolled() {
        handler.post(() -> {
            if (service.listener != null) {
                service.listener.onEnrolled();
            }
        });
    }
}
