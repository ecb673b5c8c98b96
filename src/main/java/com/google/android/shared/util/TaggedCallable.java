package com.google.android.shared.util;

import java.util.concurrent.Callable;

/**
 * A {@link Callable} that includes a bitmask of permissions.
 */
public interface TaggedCallable<V> extends TaggedTask, Callable<V> {
}
