/*
 * Runs tasks on a handler bound to the main looper, and adds idle-time execution by registering a
 * MessageQueue IdleHandler on that looper's queue. When built off the main thread, construction
 * blocks until the main thread reports its queue. executeOnIdle records each command with its idle
 * handler in a locked map. When the queue goes idle, that handler removes its entry and sends the
 * command through execute. Both paths log a warning, or a wtf, for any task that is not a UiTask.
 */
package com.google.android.shared.util;

import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.MessageQueue.IdleHandler;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Adds support for executing at idle times onto a HandlerExecutor implementation by using
 * {@link android.os.MessageQueue.IdleHandler}.
 * <p>
 * Idle handlers are registered on the message queue of the handler's looper, which is the main
 * thread's.
 */
public class HandlerScheduledExecutor extends HandlerExecutor
    implements ScheduledSingleThreadedExecutor {

  private final MessageQueue mQueue = getLooperQueueForThread(mHandler);
  private final Map<Runnable, IdleHandler> mQueuedIdleHandlers = Maps.newHashMap();

  public HandlerScheduledExecutor() {
    super(new Handler(Looper.getMainLooper()));
  }

  private static MessageQueue getLooperQueueForThread(Handler thread) {
    // Looper.myQueue only returns the calling thread's queue, so it can be read directly only when
    // already on the handler's looper thread.
    if (Looper.myLooper() == thread.getLooper()) {
      return Looper.myQueue();
    }

    // Fetch the queue on the handler's own thread and wait for it.
    final ConditionVariable gotQ = new ConditionVariable();
    // A one-element array lets the anonymous Runnable hand its result back, since captured locals
    // must be final.
    final MessageQueue[] msgQ = new MessageQueue[1];

    thread.post(new Runnable() {
      @Override
      public void run() {
        msgQ[0] = Looper.myQueue();
        gotQ.open();
      }
    });

    // Blocks until the posted runnable opens the condition, after which msgQ[0] holds the main
    // queue.
    gotQ.block();
    return msgQ[0];
  }

  @Override
  public void execute(Runnable command) {
    checkRunnable(command);
    super.execute(command);
  }

  @Override
  public void executeOnIdle(Runnable command) {
    checkRunnable(command);

    IdleHandler idleHandler = new ExecuteOnIdle(command);
    // The map entry and the queue registration are made under one lock. Queuing the same command
    // twice replaces its map entry, but both idle handlers stay registered.
    synchronized (mQueuedIdleHandlers) {
      mQueuedIdleHandlers.put(command, idleHandler);
      mQueue.addIdleHandler(idleHandler);
    }
  }

  /**
   * Removes and returns the handler recorded for the token, or null if none is recorded; it does
   * not unregister the handler from the queue.
   */
  IdleHandler dequeueIdleHandler(Runnable token) {
    synchronized (mQueuedIdleHandlers) {
      if (mQueuedIdleHandlers.containsKey(token)) {
        return mQueuedIdleHandlers.remove(token);
      }
    }
    return null;
  }

  private static void checkRunnable(Runnable command) {
    if (!(command instanceof UiTask)) {
      if (command instanceof NamedRunnable) {
        L.wtf(
            "HandlerScheduledExecutor",
            "NamedRunnable posted on HandlerScheduledExecutor. Either change to NamedUiRunnable,"
                + " or move to the non-UI executor. Runnable=" + command);

      } else if (command instanceof TaggedTask) {
        L.wtf(
            "HandlerScheduledExecutor",
            "TaggedTask posted on HandlerScheduledExecutor. Should be run on the non-UI executor."
                + " Runnable=" + command);

      } else {
        L.w("HandlerScheduledExecutor",
            "Task does not implement UiTask. Consider using NamedUiRunnable for " + command);
      }
    }
  }

  private class ExecuteOnIdle implements IdleHandler {
    private final Runnable mCommand;

    public ExecuteOnIdle(Runnable command) {
      mCommand = command;
    }

    @Override
    public boolean queueIdle() {
      dequeueIdleHandler(mCommand);
      // Going through execute runs checkRunnable again for the command.
      execute(mCommand);
      // Returning false tells MessageQueue to drop this idle handler, so each registration runs
      // its command once.
      return false;
    }
  }
}
