/*
 * Turns each BenchmarkListener event into a fixed message for the controller's output, so a run's
 * results file reads as a log of events in the order they arrived.
 */
package unnamed;

import com.google.android.apps.gsa.hotword.benchmark.controller.HotwordBenchmarkController;

/** Writes each report of a benchmark run as a line of the controller's results file. */
public final class BenchmarkControllerListener implements BenchmarkListener {
    private final HotwordBenchmarkController controller;

    public BenchmarkControllerListener(HotwordBenchmarkController controller) {
        this.controller = controller;
    }

    @Override
    public void onHotwordDetected(long elapsedMillis) {
        // For example, a detection 420 ms in writes the line "Hotword detected after 420 ms".
        controller.output("Hotword detected after " + elapsedMillis + " ms");
    }

    @Override
    public void onEnrolled() {
        controller.output("Speaker enrolled");
    }

    @Override
    public void onEnrollmentStarted() {
        controller.output("Enrollment started, speaker model cleared");
    }

    @Override
    public void onSpeakerModelDeleted() {
        controller.output("Speaker model deleted");
    }

    @Override
    public void onStopped() {
        controller.output("Hotword detection stopped");
    }
}
