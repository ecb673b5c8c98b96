/*
 * One shared DEFAULT instance with no fields, for starts that need no options.
 */
package unnamed;

/** Options of a session's start; the default asks for nothing beyond the request. */
public class RequestOptions {
    public static final RequestOptions DEFAULT = new RequestOptions();
}
