package com.google.android.shared.util;

/**
 * A {@link Runnable} that includes a bitmask of permissions.
 */
public interface TaggedRunnable extends TaggedTask, Runnable {
}
