/*
 * Marks enrollment as done, then tells the service callback, then calls setHotwordActive(false),
 * always in that order, on whatever thread runs the task.
 */
package unnamed;

import com.google.android.apps.gsa.hotword.benchmark.service.HotwordBenchmarkServiceImpl;
import com.google.android.shared.util.NamedRunnable;

/**
 * Enrolls the account's speaker from the hotword just heard: stores its speaker model and moves
 * detection to the client that verifies the speaker.
 */
public final class EnrollmentTask extends NamedRunnable {
    private final HotwordBenchmarkServiceImpl service;

    public EnrollmentTask(HotwordBenchmarkServiceImpl service, String name, int priority,
            int flags) {
        super(name);
        this.service = service;
    }

    @Override
    public void run() {
        // The stored value is "enrolled " followed by the current epoch milliseconds, saved under
        // the service's enrollment key.
        service.hotwordPreferences.setValue(service.enrollmentKey,
                "enrolled " + System.currentTimeMillis());
        service.serviceCallback.onEnrolled();
        service.setHotwordActive(false);
    }
}
