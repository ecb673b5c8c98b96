/*
 * Pairs the platform's beginSection and endSection. Sections nest per thread, so close ends the
 * innermost open one, and scopes must close in reverse order.
 */
package unnamed;

import android.os.Trace;

/** A section of the platform trace, begun when made and ended on the same thread by close. */
public class TraceScope implements TraceSpan {
    public TraceScope(String name) {
        Trace.beginSection(name);
    }

    @Override
    public void close() {
        Trace.endSection();
    }
}
