package com.google.android.shared.util;

/**
 * A {@link Runnable} that is run on the UI thread.
 *
 * For any other task please implement {@link TaggedRunnable} the task will be allocated
 * to a non-UI thread; in this case use {@link NamedRunnable}.
 */
public interface UiRunnable extends UiTask, Runnable {}
