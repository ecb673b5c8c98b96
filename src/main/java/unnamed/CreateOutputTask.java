/*
 * Creates the controller's writer at most once: a run that finds a writer already set returns at
 * once, and otherwise it opens a new text file named with the prefix and the current time in
 * milliseconds. A failure to open is logged and leaves the writer null, so a later run tries
 * again.
 */
package unnamed;

import com.google.android.apps.gsa.hotword.benchmark.controller.HotwordBenchmarkController;
import com.google.android.shared.util.NamedRunnable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Opens the benchmark's results file in the app's files folder, once per controller. */
public final class CreateOutputTask extends NamedRunnable {
    public static final String PREFIX = "hotword_benchmark_";

    private final HotwordBenchmarkController controller;

    public CreateOutputTask(HotwordBenchmarkController controller, String name, int priority,
            int flags) {
        super(name);
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.outputWriter != null) {
            return;
        }
        // Example: at time 12345 ms the file is hotword_benchmark_12345.txt; FileWriter creates
        // the file, or truncates one that already has that name.
        File file = new File(controller.getFilesDir(), PREFIX + System.currentTimeMillis() + ".txt");
        try {
            controller.outputWriter = new BufferedWriter(new FileWriter(file));
        } catch (IOException e) {
            GsaLogHolder.logger.logException(e);
        }
    }
}
