/*
 * Each inject call gives the controller a new TaskRunner, replacing any runner it already had.
 */
package unnamed;

import com.google.android.apps.gsa.hotword.benchmark.controller.HotwordBenchmarkController;

/** Injects the benchmark controller's task runner. */
public final class ControllerComponent {
    public void inject(HotwordBenchmarkController controller) {
        controller.taskRunner = new TaskRunner();
    }
}
