/*
 * Writes the first length bytes into a temporary WAV file with a 44-byte header and runs the tool
 * on it, with stderr and logs discarded. It joins the tool's output into one line with single
 * spaces and always deletes the file; a run longer than 60 seconds throws.
 */
package stubs.speech;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Recognises 16-bit mono PCM with Debian's pocketsphinx command-line tool
 * (pocketsphinx_continuous and its en-US model, apt packages pocketsphinx and
 * pocketsphinx-en-us).
 */
final class PocketSphinx {
    private PocketSphinx() {}

    /** Returns the recognised text, empty if nothing was recognised. */
    static String recognize(byte[] pcm, int length, int sampleRate)
            throws IOException, InterruptedException {
        File wav = File.createTempFile("speech-server", ".wav");
        try {
            writeWav(wav, pcm, length, sampleRate);
            Process process = new ProcessBuilder("pocketsphinx_continuous",
                    "-infile", wav.getPath(), "-samprate", Integer.toString(sampleRate),
                    "-logfn", "/dev/null")
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(out);
            }
            if (!process.waitFor(60, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                throw new IOException("pocketsphinx_continuous timed out");
            }
            // One line per utterance that the tool found in the audio.
            return out.toString(StandardCharsets.UTF_8).trim().replaceAll("\\s+", " ");
        } finally {
            wav.delete();
        }
    }

    private static void writeWav(File file, byte[] pcm, int length, int sampleRate)
            throws IOException {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + length));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(sampleRate));
            out.writeInt(Integer.reverseBytes(sampleRate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(length));
            out.write(pcm, 0, length);
        }
    }
}
