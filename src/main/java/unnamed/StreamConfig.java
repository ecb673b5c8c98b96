package unnamed;

/** How an audio stream is read. */
public class StreamConfig {
}
