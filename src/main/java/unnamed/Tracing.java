/*
 * Factory methods for tracing. Each scope and section factory begins a platform section at once,
 * and the caller must close it on the same thread. currentToken returns a fresh token that holds
 * no section.
 */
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

    public static TraceSection beginSection(String name) {
        return new TraceSection(name);
    }

    /** A stretch in which restricted platform calls (such as invalidating the menu) are made. */
    public static TraceScope beginRestrictedApis(RestrictedApiFlags flags) {
        // The section name is always "RestrictedApis", whatever flags are given.
        return new TraceScope("RestrictedApis");
    }
}
