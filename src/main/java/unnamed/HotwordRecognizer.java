/*
 * Starts the app's audio capture and feeds it, on a new thread for each start, into a fresh
 * HotwordModel that calls back on each hotword. The AudioController is fetched once from the voice
 * search container and kept for later starts. stop shuts the controller down, and the reading
 * thread closes its model once its stream ends or fails.
 */
package unnamed;

import android.content.Context;

import com.google.android.katniss.search.speech.ext.VoiceSearchContainer;
import com.google.android.shared.util.L;
import com.google.android.speech.audio.AudioController;
import com.google.android.speech.audio.AudioInputStreamFactory;
import com.google.android.speech.params.AudioInputParams;

import java.io.IOException;
import java.io.InputStream;

import stubs.hotword.HotwordModel;

/**
 * Listens through the app's audio input (the voice search's AudioController) and hands the audio
 * to the device's hotword model until stopped.
 */
public final class HotwordRecognizer {
    private static final String TAG = "HotwordRecognizer";

    private final Context context;
    private AudioController audioController;

    public HotwordRecognizer(Context context) {
        this.context = context;
    }

    /** Starts listening; {@code onHotword} runs on a background thread at each hotword heard. */
    public synchronized void start(Runnable onHotword) throws IOException {
        if (audioController == null) {
            VoiceSearchContainer.createContainer(context);
            audioController = VoiceSearchContainer.getContainer().getAudioController();
        }
        AudioInputParams params = new AudioInputParams.Builder().setPlayBeepEnabled(false).build();
        final AudioInputStreamFactory audio = audioController.startListening(params);
        final HotwordModel model = new HotwordModel(params.getSamplingRate(), onHotword);
        new Thread(() -> {
            // Holds a fiftieth of a second of samples at two bytes each: at 16000 Hz that is 320
            // samples, or 640 bytes per read.
            byte[] buffer = new byte[params.getSamplingRate() / 50 * 2];
            try (InputStream in = audio.createInputStream()) {
                // read returns -1 only at end of stream, and only the count actually read goes to
                // the model.
                for (int count; (count = in.read(buffer, 0, buffer.length)) >= 0; ) {
                    model.write(buffer, 0, count);
                }
            } catch (IOException e) {
                L.w(TAG, "Hotword audio ended: %s", e);
            } finally {
                // The model is closed however the stream ends.
                model.close();
            }
        }, TAG).start();
    }

    /** Stops listening; the model hears no more audio. */
    public synchronized void stop() {
        if (audioController != null) {
            audioController.shutdown();
        }
    }
}
