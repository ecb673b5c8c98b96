/*
 * Presents four scheduled executors as one ScheduledExecutorService. Each submit, execute,
 * schedule or invoke call picks one executor from the task's TaggedTask permissions and forwards
 * the call unchanged. Shutdown, status and termination calls fan out to all four. Tasks that do
 * not implement TaggedTask go to the background non-blocking executor, and a batch given to
 * invokeAll or invokeAny must map to a single executor.
 */
package com.google.android.shared.util;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class CombinedExecutor implements ScheduledExecutorService {
  /**
   * The permissions value is used directly as the index: 0 is background non-blocking, 1
   * background blocking, 2 user-facing non-blocking, and 3 user-facing blocking.
   */
  private final ScheduledExecutorService[] mExecutors;

  public CombinedExecutor(
      ScheduledExecutorService fgExec,
      ScheduledExecutorService fgNetExec,
      ScheduledExecutorService bgExec,
      ScheduledExecutorService bgNetExec) {
    mExecutors = new ScheduledExecutorService[] {bgExec, bgNetExec, fgExec, fgNetExec};
  }

  @Override
  public void shutdown() {
    for (ExecutorService e : mExecutors) {
      e.shutdown();
    }
  }

  @Override
  public List<Runnable> shutdownNow() {
    // Gathers the never-started tasks from all four executors, in array order.
    List<Runnable> tasks = Lists.newArrayList();
    for (ExecutorService e : mExecutors) {
      tasks.addAll(e.shutdownNow());
    }
    return tasks;
  }

  @Override
  public boolean isShutdown() {
    // True only once all four report shutdown; a single executor still running makes it false.
    for (ExecutorService e : mExecutors) {
      if (!e.isShutdown()) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean isTerminated() {
    for (ExecutorService e : mExecutors) {
      if (!e.isTerminated()) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    boolean result = true;
    for (ExecutorService e : mExecutors) {
      // The call sits before && so it is never skipped. Every executor is awaited even after one
      // times out, and each gets the full timeout, so the worst-case wait is four times it. The
      // result is true only if all four terminated.
      result = e.awaitTermination(timeout, unit) && result;
    }
    return result;
  }

  @Override
  public <T> Future<T> submit(Callable<T> task) {
    // The returned Future comes from whichever executor the task's permissions select.
    return chooseExecutor(task).submit(task);
  }

  @Override
  public <T> Future<T> submit(Runnable task, T result) {
    return chooseExecutor(task).submit(task, result);
  }

  @Override
  public Future<?> submit(Runnable task) {
    return chooseExecutor(task).submit(task);
  }

  @Override
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
      throws InterruptedException {
    return chooseExecutor(tasks).invokeAll(tasks);
  }

  @Override
  public <T> List<Future<T>> invokeAll(
      Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
      throws InterruptedException {
    return chooseExecutor(tasks).invokeAll(tasks, timeout, unit);
  }

  @Override
  public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
      throws InterruptedException, ExecutionException {
    return chooseExecutor(tasks).invokeAny(tasks);
  }

  @Override
  public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return chooseExecutor(tasks).invokeAny(tasks, timeout, unit);
  }

  @Override
  public void execute(Runnable command) {
    chooseExecutor(command).execute(command);
  }

  @Override
  public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
    return chooseExecutor(command).schedule(command, delay, unit);
  }

  @Override
  public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
    return chooseExecutor(callable).schedule(callable, delay, unit);
  }

  @Override
  public ScheduledFuture<?> scheduleAtFixedRate(
      Runnable command, long initialDelay, long period, TimeUnit unit) {
    return chooseExecutor(command).scheduleAtFixedRate(command, initialDelay, period, unit);
  }

  @Override
  public ScheduledFuture<?> scheduleWithFixedDelay(
      Runnable command, long initialDelay, long delay, TimeUnit unit) {
    return chooseExecutor(command).scheduleWithFixedDelay(command, initialDelay, delay, unit);
  }

  private ScheduledExecutorService chooseExecutor(Collection<?> tasks) {
    int executorIndex = getExecutorIndex(tasks);
    // A permissions value outside 0 to 3 makes this array access, and the one below, throw
    // ArrayIndexOutOfBoundsException.
    return mExecutors[executorIndex];
  }

  private ScheduledExecutorService chooseExecutor(Object task) {
    int executorIndex = getExecutorIndex(task);
    return mExecutors[executorIndex];
  }

  @VisibleForTesting
  static int getExecutorIndex(Collection<?> tasks) {
    // -1 means no task has been seen yet. For example, permissions 2 and 2 give 2, the user-facing
    // non-blocking executor, while 2 and 3 throw IllegalArgumentException.
    int finalIndex = -1;
    for (Object task : tasks) {
      int newIndex = getExecutorIndex(task);
      if (finalIndex == -1) {
        finalIndex = newIndex;
      } else if (finalIndex != newIndex) {
        // we have mixed tasks, not allowed in this executor
        throw new IllegalArgumentException("Tasks cannot be mixed type");
      }
    }
    // An empty collection has no task to route by, so it falls back to index 0, background
    // non-blocking.
    if (finalIndex == -1) {
      finalIndex = 0;
    }
    return finalIndex;
  }

  @VisibleForTesting
  static int getExecutorIndex(Object task) {
    // The default 0 selects background non-blocking for anything that is not a TaggedTask.
    int permissions = 0;
    
    if (task instanceof TaggedTask) {
      try {
        permissions = ((TaggedTask) task).getPermissions();
      } catch (ArrayIndexOutOfBoundsException ex) {
        throw new IllegalArgumentException(
            String.format("Bad permissions (%X) from %s", ((TaggedTask) task).getPermissions(), task));
      }
    } else {
      L.wtf("CombinedExecutor", "Task must implement TaggedTask: " + task);
      L.w("CombinedExecutor", "Assigning task to default executor (background, no network)");
    }

    return permissions;
  }
}
