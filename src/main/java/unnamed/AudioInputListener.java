package unnamed;

/** Hears of the audio input that a stream producer reads. */
public interface AudioInputListener {
}
