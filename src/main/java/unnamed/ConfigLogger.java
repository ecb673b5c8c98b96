package unnamed;

/** Logs configuration changes; the flags keep it. */
public final class ConfigLogger {
}
