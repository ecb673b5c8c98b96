/*
 * Two reports: a detection with its elapsed milliseconds, and enrolment finished.
 */
package unnamed;

/** What the benchmark service reports to its bound client. */
public interface ServiceCallback {
    void onHotwordDetected(long elapsedMillis);

    void onEnrolled();
}
