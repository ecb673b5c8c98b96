package stubs.hotword;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the device's hotword model (a device part, on a DSP in a real device): spots the
 * keyphrase "okay google" in streamed 16-bit mono PCM with the keyphrase search of Debian's
 * pocketsphinx_continuous (apt packages pocketsphinx and pocketsphinx-en-us).
 */
public final class HotwordModel implements Closeable {
    public static final String KEYPHRASE = "okay google";

    private final Process mProcess;
    private final OutputStream mAudio;

    /** Starts spotting; {@code onHotword} runs on a thread of the model at each detection. */
    public HotwordModel(int sampleRate, final Runnable onHotword) throws IOException {
        mProcess = new ProcessBuilder("pocketsphinx_continuous", "-infile", "/dev/stdin",
                "-samprate", Integer.toString(sampleRate), "-keyphrase", KEYPHRASE,
                "-kws_threshold", "1", "-kws_plp", "1e-15", "-logfn", "/dev/null")
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start();
        mAudio = mProcess.getOutputStream();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    mProcess.getInputStream(), StandardCharsets.UTF_8))) {
                // The tool prints the keyphrase once per utterance in which it heard it.
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.contains(KEYPHRASE)) {
                        onHotword.run();
                    }
                }
            } catch (IOException e) {
                // The model was closed.
            }
        }, "HotwordModel");
        reader.setDaemon(true);
        reader.start();
    }

    public void write(byte[] pcm, int offset, int length) throws IOException {
        mAudio.write(pcm, offset, length);
        mAudio.flush();
    }

    @Override
    public void close() {
        mProcess.destroy();
    }
}
