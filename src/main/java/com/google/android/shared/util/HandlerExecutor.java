/*
 * Posts each task to the handler's message queue, so tasks run one at a time on the handler's
 * thread in posting order. Logging follows the shared UI task flag in ConcurrentUtils.
 */
package com.google.android.shared.util;

import android.os.Handler;

/**
 * Executes tasks on the thread of a {@link Handler}.
 */
public class HandlerExecutor implements CancellableSingleThreadedExecutor {
  protected final Handler mHandler;

  public HandlerExecutor(Handler handler) {
    mHandler = handler;
  }

  @Override
  public void execute(Runnable command) {
    if (ConcurrentUtils.isUiTaskLoggingEnabled()) {
      L.v("HandlerExecutor", "execute %s", command);
    }
    mHandler.post(command);
  }
}
