/*
 * UI-thread Runnable base with a required non-null name; toString builds its label once via
 * Util.getUiTaskName for the concrete class and caches it.
 */
package com.google.android.shared.util;

import com.google.common.base.Preconditions;

/** {@link UiRunnable} that has a nice to string descriptor */
public abstract class NamedUiRunnable implements UiRunnable {

  private final String mTaskName;

  private String mName;

  public NamedUiRunnable(String name) {
    mTaskName = Preconditions.checkNotNull(name);
  }

  @Override
  public String toString() {
    if (mName == null) {
      mName = Util.getUiTaskName(getClass(), mTaskName);
    }
    return mName;
  }
}
