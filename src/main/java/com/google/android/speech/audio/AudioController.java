/*
 * Records the microphone through AudioRecord on a dedicated thread and keeps every byte of the
 * current recognition in memory. Any number of streams, each tracking its own offset, can read
 * that buffer from the start. startListening ends the previous recording and waits for its thread
 * before opening the microphone again. stopListening lets streams drain what was recorded, while
 * shutdown ends them at once. The recording thread and stream readers meet only on the Recording's
 * own lock, never on the controller's.
 */
package com.google.android.speech.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.google.android.shared.util.L;
import com.google.android.shared.util.SpeechLevelSource;
import com.google.android.speech.SpeechSettings;
import com.google.android.speech.params.AudioInputParams;
import com.google.android.voicesearch.LogExtras;
import com.google.android.voicesearch.audio.AudioRouter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * Records the microphone through AudioRecord on a thread of its own, keeps the audio of the
 * current recognition and serves it to any number of streams, each from the start. Streams end
 * when recording stops and they have read everything; after shutdown() they end at once.
 */
public class AudioController {
    private static final String TAG = "AudioController";

    private final Context mContext;
    private final SpeechSettings mSettings;
    private final SpeechLevelSource mSpeechLevelSource;
    private final SpeakNowSoundPlayer mSpeakNowSoundPlayer;
    private final AudioRouter mAudioRouter;
    private final LogExtras mLogExtras;

    /** Audio of the current recognition; guarded by this. */
    private Recording mRecording;

    /** Thread of the last recording started, which may still hold the microphone; guarded by this. */
    private Thread mLastThread;

    public AudioController(Context context, SpeechSettings settings,
            SpeechLevelSource speechLevelSource, SpeakNowSoundPlayer speakNowSoundPlayer,
            AudioRouter audioRouter, LogExtras logExtras) {
        mContext = context;
        mSettings = settings;
        mSpeechLevelSource = speechLevelSource;
        mSpeakNowSoundPlayer = speakNowSoundPlayer;
        mAudioRouter = audioRouter;
        mLogExtras = logExtras;
    }

    /**
     * Starts recording for a new recognition, ending any previous one, and returns the factory of
     * its audio streams.
     */
    public synchronized AudioInputStreamFactory startListening(AudioInputParams params)
            throws IOException {
        // Ends the previous recording's streams first. The join then waits for its thread to stop
        // and release the AudioRecord before a new one opens the microphone. The record thread
        // never takes this controller's lock, so joining while holding it cannot deadlock.
        shutdown();
        if (mLastThread != null) {
            try {
                mLastThread.join();
            } catch (InterruptedException e) {
                // The interrupt flag is restored for callers. No new recording is started, and
                // mRecording stays null from shutdown().
                Thread.currentThread().interrupt();
                throw new InterruptedIOException();
            }
        }
        if (params.isPlayBeepEnabled()) {
            mSpeakNowSoundPlayer.playSpeakNowSound();
        }
        mAudioRouter.onStartListening(true);
        L.i(TAG, "Recording at %d Hz, network type %d", params.getSamplingRate(),
                mLogExtras.getNetworkType());
        // The recording is started before it is published. If start() throws IOException,
        // mRecording remains null and stop calls do nothing.
        final Recording recording = new Recording(params.getSamplingRate());
        recording.start();
        mLastThread = recording.mThread;
        mRecording = recording;
        // The factory captures this recording, not the field. After a later startListening, its
        // streams still refer to it and end at once because it was shut down.
        return new AudioInputStreamFactory() {
            @Override
            public InputStream createInputStream() {
                return recording.newStream();
            }
        };
    }

    /** Stops recording; the streams still get the audio recorded so far. */
    public synchronized void stopListening() {
        if (mRecording != null) {
            // mRecording is kept, so streams opened or read later still get the audio recorded
            // before the stop.
            mRecording.stop(false);
            mAudioRouter.onStopListening(true);
        }
    }

    /** Stops recording and ends every stream at once. */
    public synchronized void shutdown() {
        if (mRecording != null) {
            mRecording.stop(true);
            mAudioRouter.onStopListening(true);
            // Cleared so later stopListening or shutdown calls do nothing until the next
            // startListening.
            mRecording = null;
        }
    }

    /**
     * Maps the RMS of the 16-bit samples to a 0 to 100 level. For example, RMS 1000 gives 60 dB
     * and (60 - 20) * 100 / 70 = 57. RMS below 1 counts as 0 dB and gives level 0.
     */
    private void updateSpeechLevel(byte[] buffer, int count) {
        long sum = 0;
        int samples = count / 2;
        // Bytes are read as little-endian pairs. An odd trailing byte is skipped, matching samples
        // = count / 2.
        for (int i = 0; i + 1 < count; i += 2) {
            // The low byte is masked to 0 to 255, the high byte keeps its sign through the shift,
            // and the short cast yields -32768 to 32767.
            int sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            sum += (long) sample * sample;
        }
        double rms = samples == 0 ? 0 : Math.sqrt((double) sum / samples);
        // 20 dB (quiet room) maps to 0, 90 dB (full scale) to 100.
        double db = rms < 1 ? 0 : 20 * Math.log10(rms);
        int level = (int) Math.max(0, Math.min(100, (db - 20) * 100 / 70));
        mSpeechLevelSource.setSpeechLevel(level);
    }

    /** The audio of one recognition. */
    private class Recording {
        private final int mSampleRate;
        private final ByteArrayOutputStream mAudio = new ByteArrayOutputStream();
        /**
         * Set once recording ends. The loop exits, and streams return -1 after reading all
         * buffered audio.
         */
        private boolean mStopped;
        /**
         * Set by shutdown; streams return -1 at once even with unread audio.
         */
        private boolean mShutdown;
        private Thread mThread;

        Recording(int sampleRate) {
            mSampleRate = sampleRate;
        }

        void start() throws IOException {
            final int minBufferSize = AudioRecord.getMinBufferSize(mSampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            final AudioRecord audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.VOICE_RECOGNITION, mSampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBufferSize, mSampleRate / 5));
            // A failed initialisation releases the recorder and throws before any thread starts,
            // so mThread stays null.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                throw new IOException("AudioRecord could not be initialised");
            }
            audioRecord.startRecording();
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    record(audioRecord);
                }
            }, "AudioController");
            mThread.start();
        }

        private void record(AudioRecord audioRecord) {
            // 20 ms of audio per read.
            byte[] buffer = new byte[mSampleRate / 50 * 2];
            try {
                while (!isStopped()) {
                    int count = audioRecord.read(buffer, 0, buffer.length);
                    // A negative count is an AudioRecord error code. It ends the loop, and the
                    // finally block marks the recording stopped. A zero count is skipped without
                    // updating the level.
                    if (count < 0) {
                        L.w(TAG, "AudioRecord.read failed: %d", count);
                        break;
                    }
                    if (count > 0) {
                        updateSpeechLevel(buffer, count);
                        // Appending and notifying share the lock that read() waits on, so every
                        // waiting stream wakes on new audio.
                        synchronized (this) {
                            mAudio.write(buffer, 0, count);
                            notifyAll();
                        }
                    }
                }
            } finally {
                // Runs however the loop ends: it frees the microphone, zeroes the level shown and
                // marks the recording stopped, so waiting streams drain and then end.
                audioRecord.stop();
                audioRecord.release();
                mSpeechLevelSource.setSpeechLevel(0);
                stop(false);
            }
        }

        synchronized boolean isStopped() {
            return mStopped;
        }

        synchronized void stop(boolean shutdown) {
            mStopped = true;
            // OR-ing keeps an earlier shutdown. The record thread's own stop(false) in its finally
            // block cannot turn it back into a draining stop.
            mShutdown |= shutdown;
            notifyAll();
        }

        /** Copies audio from offset into buffer, waiting for it; returns -1 at the end. */
        synchronized int read(int offset, byte[] buffer, int off, int len)
                throws InterruptedIOException {
            // Blocks only while there is nothing past offset and the recording is still live. New
            // audio, stop or shutdown all wake it through notifyAll.
            while (!mShutdown && mAudio.size() <= offset && !mStopped) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new InterruptedIOException();
                }
            }
            // After a plain stop, leftover audio is still returned and -1 comes only once offset
            // reaches the end.
            if (mShutdown || mAudio.size() <= offset) {
                return -1;
            }
            // toByteArray copies; recordings are a few seconds long.
            int count = Math.min(len, mAudio.size() - offset);
            System.arraycopy(mAudio.toByteArray(), offset, buffer, off, count);
            return count;
        }

        InputStream newStream() {
            return new InputStream() {
                // Each stream keeps its own position, so streams opened at different times all
                // start at byte 0.
                private int mOffset;

                @Override
                public int read() throws IOException {
                    byte[] one = new byte[1];
                    // Returns the byte as 0 to 255, or -1 at the end.
                    return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
                }

                @Override
                public int read(byte[] buffer, int off, int len) throws IOException {
                    int count = Recording.this.read(mOffset, buffer, off, len);
                    // Only a positive count moves the offset, so -1 leaves it unchanged.
                    if (count > 0) {
                        mOffset += count;
                    }
                    return count;
                }
            };
        }
    }
}
