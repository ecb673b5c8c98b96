package unnamed;

/** The hotword service's background tasks, one after another. */
public final class BackgroundExecutor extends TaskRunner {
}
