/*
 * Builds and owns the shared thread pools: four scheduled pools for user-facing and background
 * work, each either bounded or unbounded. A CombinedExecutor exposes all four as one service and
 * routes each task by its permissions. A separate cached pool and a UI-thread executor sit beside
 * them, and every scheduled pool created here is tracked through weak references for debugging.
 * get() lazily creates one process-wide instance, and shutdownExecutors tears the pools down for
 * tests.
 */
package com.google.android.shared.util;

import android.os.Process;

import com.google.android.shared.util.debug.Dumpable;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Callables;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AsyncServices implements Dumpable {
  private static AsyncServices sAsyncServices;

  /**
   * Weak references, so listing an executor here for debugging does not keep it from being garbage
   * collected once nothing else uses it.
   */
  private final List<WeakReference<ConcurrentUtils.SafeScheduledThreadPoolExecutor>> mExecutors =
      Lists.newArrayList();
  private final ScheduledSingleThreadedExecutor mUiThreadExecutor = new HandlerScheduledExecutor();

  private final ExecutorService mBackgroundExecutorService;

  private final ScheduledExecutorService mBackgroundExecutor;

  private final ScheduledExecutorService mCombinedExecutor;

  public AsyncServices(int ufThreadNum, int bgThreadNum) {
    ConcurrentUtils.enableUiTaskLogging(true);

    // The user-facing non-blocking pool passes removeIdleThreads false and keeps its ufThreadNum
    // threads when idle. The background non-blocking pool below passes true.
    ConcurrentUtils.SafeScheduledThreadPoolExecutor fgExec =
        createBoundedExecutor(
            "User-Facing Non-Blocking",
            ufThreadNum,
            /*removeIdleThreads=*/ false,
            Process.THREAD_PRIORITY_DEFAULT);
    ConcurrentUtils.SafeScheduledThreadPoolExecutor fgNetExec =
        createUnboundedExecutor("User-Facing Blocking", Process.THREAD_PRIORITY_DEFAULT);

    ConcurrentUtils.SafeScheduledThreadPoolExecutor bgExec =
        createBoundedExecutor(
            "Background Non-Blocking",
            bgThreadNum,
            /*removeIdleThreads=*/ true,
            Process.THREAD_PRIORITY_BACKGROUND);
    ConcurrentUtils.SafeScheduledThreadPoolExecutor bgNetExec =
        createUnboundedExecutor("Background Blocking", Process.THREAD_PRIORITY_BACKGROUND);

    dbgAddWeakExecutorReference(fgExec, fgNetExec, bgExec, bgNetExec);

    // Arguments go in foreground-first order. CombinedExecutor stores them so that background
    // non-blocking sits at index 0, its default.
    mCombinedExecutor = new CombinedExecutor(fgExec, fgNetExec, bgExec, bgNetExec);
    mBackgroundExecutor = bgExec;

    mBackgroundExecutorService =
        Executors.newCachedThreadPool(
            new GsaThreadFactory(
                "BackgroundExecutorService",
                Process.THREAD_PRIORITY_BACKGROUND,
                false));
  }

  /**
   * Synchronized lazy singleton: the first caller creates an instance with 5 user-facing and 2
   * background non-blocking threads, and every later call returns that same object.
   */
  public static synchronized AsyncServices get() {
    if (sAsyncServices == null) {
      sAsyncServices = new AsyncServices(5, 2);
    }
    return sAsyncServices;
  }

  private static final ConcurrentUtils.SafeScheduledThreadPoolExecutor createBoundedExecutor(
      String name, int threadCount, boolean removeIdleThreads, int threadPriority) {
    ThreadFactory factory = new GsaThreadFactory(name, threadPriority);
    return ConcurrentUtils.createBoundedSafeExecutor(
        name, threadCount, factory, removeIdleThreads, true);
  }

  private static final ConcurrentUtils.SafeScheduledThreadPoolExecutor createUnboundedExecutor(
      String name, int threadPriority) {
    ThreadFactory factory = new GsaThreadFactory(name, threadPriority);
    return ConcurrentUtils.createUnboundedSafeExecutor(name, factory, true);
  }

  public ScheduledExecutorService getNonUiExecutor() {
    return mCombinedExecutor;
  }

  /**
   * Each call makes a new pool that the caller owns. It goes only into the weak debug list, not
   * into the combined executor, so shutdownExecutors does not stop it.
   */
  public ScheduledExecutorService createSingleThreadedExecutor(String name) {
    ConcurrentUtils.SafeScheduledThreadPoolExecutor exec =
        ConcurrentUtils.createSafeSingleThreadedExecutor(name, true);
    dbgAddWeakExecutorReference(exec);
    return exec;
  }

  private void dbgAddWeakExecutorReference(
      ConcurrentUtils.SafeScheduledThreadPoolExecutor... executors) {
    for (ConcurrentUtils.SafeScheduledThreadPoolExecutor executor : executors) {
      mExecutors.add(new WeakReference<ConcurrentUtils.SafeScheduledThreadPoolExecutor>(executor));
    }
  }

  @VisibleForTesting
  public void shutdownExecutors(int timeoutMillis)
      throws InterruptedException, ExecutionException, TimeoutException {
    // Both services are told to stop before either is awaited, so they wind down together. The
    // combined await can take up to four times timeoutMillis, and its boolean result is not
    // checked here.
    mCombinedExecutor.shutdownNow();
    mBackgroundExecutorService.shutdownNow();
    mCombinedExecutor.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS);
    mBackgroundExecutorService.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS);

    // finalTask completes with null once the UI executor runs it through executeOnIdle. The get
    // below throws TimeoutException if that has not happened within timeoutMillis.
    FutureTask<Object> finalTask = new FutureTask<Object>(Callables.returning(null));
    mUiThreadExecutor.executeOnIdle(finalTask);

    mUiThreadExecutor.execute(new NamedUiRunnable("Wait for idle before shutdown") {
      @Override
      public void run() {
      }
    });
    finalTask.get(timeoutMillis, TimeUnit.MILLISECONDS);
  }

}
