package unnamed;

/** Marks the start of the query entry's creation. */
public final class Tracer {
    public final long startMillis = android.os.SystemClock.elapsedRealtime();
}
