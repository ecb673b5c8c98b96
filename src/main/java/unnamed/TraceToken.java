/*
 * close does nothing, so closing a token ends no platform section.
 */
package unnamed;

/** The trace that a thread is in; the platform trace keeps no more than its open sections. */
public final class TraceToken implements TraceSpan {
    @Override
    public void close() {}
}
