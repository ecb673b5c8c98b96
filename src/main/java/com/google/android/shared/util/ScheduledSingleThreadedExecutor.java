package com.google.android.shared.util;

/**
 * Adds support for scheduling an operation at idle using a
 * {@link SingleThreadedExecutor}.
 */
public interface ScheduledSingleThreadedExecutor extends CancellableSingleThreadedExecutor {

  /**
   * Executes command when the executor considers itself to be idle.
   *
   * @param command the runnable task
   */
  public void executeOnIdle(Runnable command);
}
