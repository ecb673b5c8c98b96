/*
 * Factories for scheduled thread pools whose afterExecute hook logs every task failure, including
 * exceptions that a wrapping Future would otherwise keep to itself. A static flag, which
 * HandlerExecutor reads through isUiTaskLoggingEnabled, turns on logging of posted UI tasks.
 */
package com.google.android.shared.util;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Executors that log the failures of their tasks instead of dropping them silently.
 */
public final class ConcurrentUtils {
  /**
   * Volatile, so a change made on one thread is seen by executors on other threads without
   * locking.
   */
  private static volatile boolean sUiTaskLogging;

  private ConcurrentUtils() {}

  public static void enableUiTaskLogging(boolean enabled) {
    sUiTaskLogging = enabled;
  }

  static boolean isUiTaskLoggingEnabled() {
    return sUiTaskLogging;
  }

  public static SafeScheduledThreadPoolExecutor createSafeSingleThreadedExecutor(
      String name, boolean logTasks) {
    // With a single thread, tasks of this executor never run at the same time.
    return new SafeScheduledThreadPoolExecutor(
        name, 1, new GsaThreadFactory(name, android.os.Process.THREAD_PRIORITY_DEFAULT), logTasks);
  }

  public static SafeScheduledThreadPoolExecutor createBoundedSafeExecutor(String name,
      int threadCount, ThreadFactory factory, boolean removeIdleThreads, boolean logTasks) {
    SafeScheduledThreadPoolExecutor executor =
        new SafeScheduledThreadPoolExecutor(name, threadCount, factory, logTasks);
    if (removeIdleThreads) {
      // Idle core threads end after 10 seconds. allowCoreThreadTimeOut(true) rejects a keep-alive
      // that is not positive, so the time must be set first.
      executor.setKeepAliveTime(10, TimeUnit.SECONDS);
      executor.allowCoreThreadTimeOut(true);
    }
    return executor;
  }

  /** Threads are created as tasks need them and removed when idle. */
  public static SafeScheduledThreadPoolExecutor createUnboundedSafeExecutor(String name,
      ThreadFactory factory, boolean logTasks) {
    // Caps the pool at 64 threads; with the idle timeout, threads exist only while tasks keep them
    // busy.
    return createBoundedSafeExecutor(name, 64, factory, true, logTasks);
  }

  /**
   * A ScheduledThreadPoolExecutor that logs the exception of each task that fails.
   */
  public static class SafeScheduledThreadPoolExecutor extends ScheduledThreadPoolExecutor {
    private final String mName;
    private final boolean mLogTasks;

    public SafeScheduledThreadPoolExecutor(String name, int threadCount, ThreadFactory factory,
        boolean logTasks) {
      super(threadCount, factory);
      mName = name;
      mLogTasks = logTasks;
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
      if (mLogTasks) {
        // Logged on the worker thread just before the task runs; r here is the executor's wrapper
        // around the submitted task.
        L.v(mName, "Running %s", r);
      }
      super.beforeExecute(t, r);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
      super.afterExecute(r, t);
      // A scheduled pool wraps each task in a future that catches its exception, so t is null even
      // when the task failed. Calling get on a finished future brings that exception back as an
      // ExecutionException. The isDone check keeps get from blocking, e.g. on a periodic task that
      // has been rescheduled.
      if (t == null && r instanceof Future<?> && ((Future<?>) r).isDone()) {
        try {
          ((Future<?>) r).get();
        } catch (java.util.concurrent.CancellationException e) {
          // Cancelled tasks are not failures.
        } catch (java.util.concurrent.ExecutionException e) {
          // Logs the task's own exception, not the ExecutionException wrapper.
          t = e.getCause();
        } catch (InterruptedException e) {
          // Sets the interrupt status again so the worker thread still sees the interrupt.
          Thread.currentThread().interrupt();
        }
      }
      if (t != null) {
        // The full stack trace goes to the error log; the failure is not rethrown.
        L.e(mName, "Task %s failed: %s", r, android.util.Log.getStackTraceString(t));
      }
    }

    @Override
    public String toString() {
      return "SafeScheduledThreadPoolExecutor[" + mName + "]";
    }
  }
}
