/*
 * Returns its argument, so a change made to the result is also a change to the extensions passed
 * in.
 */
package unnamed;

/** Turns request extensions into the request the search service takes: the same object here. */
public final class RequestConverter {
    private RequestConverter() {}

    public static RequestExtensions toRequest(RequestExtensions extensions) {
        return extensions;
    }
}
