package unnamed;

/** Observer of the push registration state; the registration job holds it and reads nothing of it. */
public final class GcmStateObserver {
}
