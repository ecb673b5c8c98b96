/*
 * A static-only entry point: the private constructor blocks instances, and builder returns a fresh
 * builder on each call.
 */
package unnamed;

/** The entry to a SettingsComponent's builder. */
public final class SettingsComponents {
    private SettingsComponents() {}

    public static SettingsComponentBuilder builder() {
        return new SettingsComponentBuilder((byte) 0);
    }
}
