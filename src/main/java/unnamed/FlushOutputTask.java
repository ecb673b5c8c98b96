/*
 * A named runnable that closes the benchmark controller's output writer.
 */
package unnamed;

import com.google.android.apps.gsa.hotword.benchmark.controller.HotwordBenchmarkController;
import com.google.android.shared.util.NamedRunnable;

import java.io.IOException;

/** Writes out and closes the benchmark's results file. */
public final class FlushOutputTask extends NamedRunnable {
    private final HotwordBenchmarkController controller;

    public FlushOutputTask(HotwordBenchmarkController controller, String name, int priority,
            int flags) {
        super(name);
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            controller.outputWriter.close();
        } catch (IOException e) {
            GsaLogHolder.logger.logException(e);
        }
    }
}
