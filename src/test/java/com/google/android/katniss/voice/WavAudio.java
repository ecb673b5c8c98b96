/*
 * Makes audio input for tests: speak synthesizes a spoken WAV, silence writes one second of
 * silence, and install makes every AudioRecord created afterwards read a given WAV. Each recorder
 * gets its own source, which converts the file once to 16-bit mono at the recorder's rate and
 * hands it out in little-endian chunks, sleeping as long as each chunk would take to record.
 * runUntil advances the paused main looper together with real time, so code waiting on the
 * recorder and code posted to the looper move at the same pace.
 */
package com.google.android.katniss.voice;

import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.os.Looper;

import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/**
 * Feeds a WAV file to the app's AudioRecord through Robolectric's ShadowAudioRecord, as a
 * microphone would: in real time, converted to the recorder's rate, then silence.
 */
public final class WavAudio {
    private WavAudio() {}

    /** Makes the WAV of a spoken text with espeak-ng. */
    public static File speak(String text) throws IOException, InterruptedException {
        // Deleted when the JVM exits; inheritIO shows espeak-ng's output in the test log, and a
        // missing espeak-ng makes start throw IOException.
        File wav = File.createTempFile("speech", ".wav");
        wav.deleteOnExit();
        Process p = new ProcessBuilder("espeak-ng", "-v", "en-us", "-w", wav.getPath(), text)
                .inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IOException("espeak-ng failed");
        }
        return wav;
    }

    /** Makes a WAV of one second of silence. */
    public static File silence() throws IOException {
        File wav = File.createTempFile("silence", ".wav");
        wav.deleteOnExit();
        // A 44-byte header plus one second of 16-bit mono at 16000 Hz, 16000 × 2 = 32000 zero data
        // bytes; the RIFF size 36 + 32000 counts everything after its own field, and fmt gives
        // PCM, one channel, the rate, 32000 bytes per second, 2 bytes per frame and 16 bits.
        ByteBuffer b = ByteBuffer.allocate(44 + 32000).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 32000).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(32000);
        Files.write(wav.toPath(), b.array());
        return wav;
    }

    /** Runs the main looper, as time passes, until done or for at most millis. */
    public static void runUntil(long millis, BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            // Advances looper time by 20 ms, then sleeps 20 ms, keeping virtual and real time in
            // step; the deadline is checked only between steps, so the wait can run up to one step
            // past it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Every AudioRecord created from now on records this file. */
    public static void install(File wav) throws IOException {
        final byte[] file = Files.readAllBytes(wav.toPath());
        // The shadow asks for the source at every read, so each recorder keeps its own.
        final Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> sources = new WeakHashMap<>();
        ShadowAudioRecord.setSourceProvider(recorder -> {
            synchronized (sources) {
                return sources.computeIfAbsent(recorder, r -> source(file, r.getSampleRate()));
            }
        });
    }

    private static ShadowAudioRecord.AudioRecordSource source(byte[] file, final int rate) {
        // Converted once per recorder, at that recorder's sample rate.
        final short[] pcm = toMono16(file, rate);
        return new ShadowAudioRecord.AudioRecordSource() {
            private int mPosition;

            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // size is in bytes, two per sample; an odd last byte is left unwritten.
                int samples = size / 2;
                for (int i = 0; i < samples; i++, mPosition++) {
                    // Past the end of the file the recorder reads zeros, i.e. silence for as long
                    // as it keeps reading.
                    short s = mPosition < pcm.length ? pcm[mPosition] : 0;
                    // Low byte first, little-endian like the WAV data.
                    buffer[offset + 2 * i] = (byte) s;
                    buffer[offset + 2 * i + 1] = (byte) (s >> 8);
                }
                try {
                    // Sleeps for the time the samples cover, e.g. 1600 samples at 16000 Hz take
                    // 100 ms, so reading runs at real-time pace.
                    Thread.sleep(samples * 1000L / rate);
                } catch (InterruptedException e) {
                    // Keeps the interrupt flag set for the caller and reports an error instead of
                    // data.
                    Thread.currentThread().interrupt();
                    return AudioRecord.ERROR_INVALID_OPERATION;
                }
                return samples * 2;
            }
        };
    }

    /** The 16-bit PCM samples of a WAV file, mixed to mono and resampled to {@code rate}. */
    static short[] toMono16(byte[] file, int rate) {
        ByteBuffer b = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
        int channels = 1;
        int fileRate = rate;
        // Skips the 12-byte RIFF header (RIFF, size, WAVE) and walks the chunks, each an id and a
        // 4-byte size.
        int pos = 12;
        while (pos + 8 <= file.length) {
            String id = new String(file, pos, 4, java.nio.charset.StandardCharsets.US_ASCII);
            int size = b.getInt(pos + 4);
            if (id.equals("fmt ")) {
                // Channels sit at offset 10 and the sample rate at 12 from the chunk start, after
                // the format tag; without a preceding fmt chunk, mono at the target rate is
                // assumed.
                channels = b.getShort(pos + 10);
                fileRate = b.getInt(pos + 12);
            } else if (id.equals("data")) {
                // Clamps the declared size to the bytes actually present.
                size = Math.min(size, file.length - pos - 8);
                int frames = size / (2 * channels);
                double[] mono = new double[frames];
                for (int f = 0; f < frames; f++) {
                    for (int c = 0; c < channels; c++) {
                        mono[f] += b.getShort(pos + 8 + 2 * (f * channels + c));
                    }
                    // Averages the channels of each frame.
                    mono[f] /= channels;
                }
                // The output length scales by the rate ratio, e.g. 16000 frames at 16000 Hz
                // resampled to 8000 Hz give 8000 samples; long arithmetic keeps the product from
                // overflowing.
                short[] out = new short[(int) ((long) frames * rate / fileRate)];
                for (int i = 0; i < out.length; i++) {
                    // Linear interpolation between neighbouring frames; the last frame serves as
                    // its own neighbour.
                    double x = (double) i * fileRate / rate;
                    int j = (int) x;
                    double next = j + 1 < frames ? mono[j + 1] : mono[j];
                    out[i] = (short) Math.round(mono[j] + (next - mono[j]) * (x - j));
                }
                return out;
            }
            // A chunk of odd size is followed by one pad byte.
            pos += 8 + size + (size & 1);
        }
        // No data chunk: an empty array, so the recorder reads only silence.
        return new short[0];
    }
}
