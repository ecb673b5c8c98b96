/*
 * Callbacks a benchmark run makes as detection, enrollment and model deletion happen.
 */
package unnamed;

/** What a hotword benchmark run reports. */
public interface BenchmarkListener {
    void onHotwordDetected(long elapsedMillis);

    void onEnrolled();

    void onEnrollmentStarted();

    void onSpeakerModelDeleted();

    void onStopped();
}
