/*
 * Callable base that carries a required name, an optional parent name and a permission mask merged
 * from varargs by Util.combineTaggedTaskPermissions. toString builds its label through
 * Util.getTaskName on first use and caches it.
 */
package com.google.android.shared.util;

import com.google.common.base.Preconditions;

/**
 * {@link Callable} that has a nice to string descriptor and a bitmask of permissions required of
 * it.
 */
public abstract class NamedCallable<V> implements TaggedCallable<V> {
  private final String mTaskName;
  private String mName;
  private final int mPermissions;
  private final String mParentName;

  public NamedCallable(String name, int... permissions) {
    // Delegates with a null parent name.
    this(null, name, permissions);
  }

  public NamedCallable(String parentName, String name, int... permissions) {
    mParentName = parentName;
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
      mName = Util.getTaskName(getClass(), mParentName, mTaskName);
    }
    return mName;
  }
}
