/*
 * Holds one shared empty ActionProto, made when the class loads, for code that needs a message
 * that may be absent.
 */
package unnamed;

/** Default instances of the messages that may be absent. */
public final class ProtoDefaults {
    public static final ActionProto defaultInstance = new ActionProto();

    private ProtoDefaults() {
    }
}
