/*
 * Subclasses share the stream, audio source, listener and stream config, all set once in the
 * constructor, and turn the audio they read into chunks through createChunk.
 */
package unnamed;

import java.io.InputStream;

/**
 * Produces the chunks of audio recorded before an utterance, from an input stream of one audio
 * source; each subclass makes its chunks by createChunk.
 */
public abstract class PreambleStreamProducer {
    /**
     * The fields are protected and final, so subclasses read them directly and never replace them.
     */
    protected final InputStream inputStream;
    protected final int audioSource;
    protected final AudioInputListener listener;
    protected final StreamConfig config;

    protected PreambleStreamProducer(InputStream inputStream, int audioSource,
            AudioInputListener listener, StreamConfig config) {
        this.inputStream = inputStream;
        this.audioSource = audioSource;
        this.listener = listener;
        this.config = config;
    }

    /** A chunk of the first length bytes of audioData. */
    protected abstract ByteChunk createChunk(byte[] audioData, int length);
}
