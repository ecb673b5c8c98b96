package unnamed;

/** The kind of handler that runs gsa background tasks. */
public interface BackgroundTaskHandler {
}
