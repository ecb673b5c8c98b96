package com.google.android.shared.util;

/**
 * An interface that adds a bitmask of app specific permissions to an object.
 */
public interface TaggedTask {
  /** The set of permissions the object should be run with. */
  int getPermissions();
}
