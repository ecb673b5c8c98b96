package unnamed;

/** The app's settings store as the process-init provider holds it; the provider reads nothing of it. */
public final class SettingsStore {
}
