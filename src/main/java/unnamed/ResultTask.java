/*
 * A single-method contract mapping a TaskInput to a TaskResult, so lambdas can implement it.
 */
package unnamed;

/** A task that gives a result for its input. */
public interface ResultTask {
    TaskResult execute(TaskInput input);
}
