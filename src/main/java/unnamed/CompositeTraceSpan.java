/*
 * Groups several trace spans so that one close call closes them all.
 */
package unnamed;

/** Closes its spans in the given order. */
public final class CompositeTraceSpan implements TraceSpan {
    private final TraceSpan[] spans;

    public CompositeTraceSpan(TraceSpan... spans) {
        this.spans = spans;
    }

    @Override
    public void close() {
        // Spans close in array order; a close that throws ends the loop, and the spans after it
        // are not closed.
        for (TraceSpan span : spans) {
            span.close();
        }
    }
}
