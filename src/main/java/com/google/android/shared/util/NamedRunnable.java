/*
 * Base for tasks that carry a name and one combined permission mask; Util merges the permission
 * varargs and builds the display name from the class and the given name.
 */
package com.google.android.shared.util;

import com.google.common.base.Preconditions;

/**
 * {@link Runnable} that has a nice to string descriptor and a bitmask of permissions required of
 * it.
 */
public abstract class NamedRunnable implements TaggedRunnable {
  private final String mTaskName;
  private String mName;
  private final int mPermissions;

  public NamedRunnable(String name, int... permissions) {
    // A null name fails here with NullPointerException rather than later in toString.
    mTaskName = Preconditions.checkNotNull(name);
    mPermissions = Util.combineTaggedTaskPermissions(permissions);
  }

  @Override
  public int getPermissions() {
    return mPermissions;
  }

  @Override
  public String toString() {
    if (mName == null) {
      // Built on the first toString call and cached, so later calls return the same string.
      mName = Util.getTaskName(getClass(), null, mTaskName);
    }
    return mName;
  }
}
