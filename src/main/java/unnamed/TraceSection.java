/*
 * Behaves exactly as TraceScope; it only gives creation steps a type of their own.
 */
package unnamed;

/** A named step of a component's creation, traced until closed. */
public final class TraceSection extends TraceScope {
    public TraceSection(String name) {
        super(name);
    }
}
