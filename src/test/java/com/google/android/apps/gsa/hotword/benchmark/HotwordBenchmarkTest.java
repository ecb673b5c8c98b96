/*
 * Drives HotwordBenchmarkController only through onStartCommand intents, with its bind of the
 * benchmark service routed by a shadowed bind to the HotwordBenchmarkServiceImpl that the manifest
 * declares. The first test speaks a phrase into a WAV, sends listen, enrollment and delete
 * operations in order, and reads the results file the service writes. The second sends an
 * operation before the results file is open and then restarts without an intent. The main looper
 * is paused, so each test idles it itself.
 */
package com.google.android.apps.gsa.hotword.benchmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.google.android.apps.gsa.hotword.benchmark.controller.HotwordBenchmarkController;
import com.google.android.apps.gsa.hotword.benchmark.service.HotwordBenchmarkServiceImpl;
import com.google.android.katniss.voice.WavAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The benchmark controller, started with each operation as adb starts it, runs the operations on
 * the benchmark service that it binds, over a spoken hotword from a WAV, and writes the results.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HotwordBenchmarkTest {
    /**
     * Prefix for the operation names and for the bound service's action and package.
     */
    private static final String GSA = "com.google.android.googlequicksearchbox";

    /** Starts the controller with an operation and extras given as key, value pairs. */
    private static void start(HotwordBenchmarkController controller, String operation,
            String... extras) {
        // Operations travel fully qualified: LISTEN_HOTWORD becomes GSA plus ".LISTEN_HOTWORD"; a
        // null operation puts a null extra.
        Intent intent = new Intent().putExtra("operation", operation == null ? null : GSA + "." + operation);
        // Extras must come in even count: keys at even indexes, values right after, so ("start",
        // "true") puts start=true.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        controller.onStartCommand(intent, 0, 1);
    }

    @Test
    public void operationsWriteTheirResults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File wav = WavAudio.speak("okay google");
        WavAudio.install(wav);
        // The controller binds the service in the gsa package; here the platform serves that
        // bind with the app's service that declares the action in the manifest.
        Intent bind = new Intent(GSA + ".HOTWORD_BENCHMARK_SERVICE").setPackage(GSA);
        // Resolving the bare action checks that the manifest maps it to
        // HotwordBenchmarkServiceImpl, not only that the test wires it so.
        ServiceInfo declared = app.getPackageManager()
                .resolveService(new Intent(bind.getAction()), 0).serviceInfo;
        assertEquals(HotwordBenchmarkServiceImpl.class.getName(), declared.name);
        ServiceController<HotwordBenchmarkServiceImpl> service =
                Robolectric.buildService(HotwordBenchmarkServiceImpl.class, bind).create();
        // From here a bindService with an intent equal to bind connects to this binder under the
        // GSA component name.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(GSA, declared.name), service.get().onBind(bind));

        ServiceController<HotwordBenchmarkController> controller =
                Robolectric.buildService(HotwordBenchmarkController.class).create();
        HotwordBenchmarkController benchmark = controller.get();
        // A start with no operation only sets the controller up: it binds, and the results file
        // opens.
        start(benchmark, null);
        // The bind connects on the main looper, the results file opens on the task runner.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 30 seconds for the writer; the listen request is sent only once it exists.
        WavAudio.runUntil(30000, () -> benchmark.outputWriter != null);
        // Listens over the spoken WAV, named by file name alone, with enrollment on.
        start(benchmark, "LISTEN_HOTWORD", "audio_file_name", wav.getName(), "enroll", "true");
        // The hotword enrolls the speaker, and detection moves to the verifying client.
        WavAudio.runUntil(30000, () -> service.get().secondaryActive);
        assertTrue(service.get().secondaryActive);
        shadowOf(Looper.getMainLooper()).idle();
        // These three operations produce, in order, the last three lines asserted below.
        start(benchmark, "ENROLLMENT", "start", "false");
        start(benchmark, "ENROLLMENT", "start", "true");
        start(benchmark, "DELETE_SPEAKER_MODEL");
        // The controller is destroyed before the service; the file is read only after both.
        controller.destroy();
        service.destroy();

        // Only the first file the filter matches is read.
        File[] results = app.getFilesDir().listFiles(HotwordBenchmarkServiceImpl.benchmarkFileFilter);
        WavAudio.runUntil(30000, () -> results[0].length() > 0);
        List<String> lines = Files.readAllLines(results[0].toPath());
        // Layout: the WAV name, then the detection line, then the enrollment line.
        assertEquals(wav.getName(), lines.get(0));
        assertTrue(lines.toString(), lines.get(1).startsWith("Hotword detected after"));
        assertEquals("Speaker enrolled", lines.get(2));
        assertEquals(List.of("Hotword detection stopped", "Enrollment started, speaker model cleared",
                "Speaker model deleted"), lines.subList(lines.size() - 3, lines.size()));
    }

    @Test
    public void anEarlyHotwordRequestAndARestartWithoutAnIntentKeepTheControllerRunning()
            throws Exception {
        ServiceController<HotwordBenchmarkController> controller =
                Robolectric.buildService(HotwordBenchmarkController.class).create();
        HotwordBenchmarkController benchmark = controller.get();
        // A request before the results file is open, then the system's restart of the sticky
        // service, which comes with no intent and opens the file.
        start(benchmark, "LISTEN_HOTWORD", "audio_file_name", "a.wav");
        // A null intent with start id 2, as when the system restarts a sticky service.
        benchmark.onStartCommand(null, 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Passes only if the earlier LISTEN_HOTWORD, sent before the file existed, left the
        // controller still able to open it.
        WavAudio.runUntil(30000, () -> benchmark.outputWriter != null);
        assertNotNull(benchmark.outputWriter);
        controller.destroy();
    }
}
