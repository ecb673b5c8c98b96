/*
 * Specialises PreambleStreamProducer only in how audio chunks are made. Each chunk is built by
 * ByteChunks.copyOf from the audio buffer and the given length.
 */
package com.google.android.apps.gsa.staticplugins.recognizer.network.producers;

import com.google.android.apps.gsa.shared.util.ProguardMustNotDelete;

import java.io.InputStream;

import unnamed.AudioInputListener;
import unnamed.ByteChunk;
import unnamed.ByteChunks;
import unnamed.PreambleStreamProducer;
import unnamed.StreamConfig;

@ProguardMustNotDelete
public class AmrPreambleStreamProducer extends PreambleStreamProducer {
    /**
     * The constructor adds nothing; all four arguments go unchanged to PreambleStreamProducer.
     */
    public AmrPreambleStreamProducer(InputStream inputStream, int audioSource, AudioInputListener legacyAudioInputListener, StreamConfig config) {
        super(inputStream, audioSource, legacyAudioInputListener, config);
    }

    @Override
    protected final ByteChunk createChunk(byte[] audioData, int length) {
        return ByteChunks.copyOf(audioData, length);
    }
}
