package unnamed;

/** The result of a result task. */
public final class TaskResult {
}
