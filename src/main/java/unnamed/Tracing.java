package unnamed;

/** Begins trace sections. */
public final class Tracing {
    private Tracing() {}

    public static TraceToken currentToken() {
        return new TraceToken();
    }

    public static TraceScope beginScope(String name) {
        return new TraceScope(name);
    }

    public static TraceScope asScope(String name) {
        return new TraceScope(name);
    }
}
