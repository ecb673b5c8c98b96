package unnamed;

/** The input of a result task. */
public final class TaskInput {
}
