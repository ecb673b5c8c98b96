package com.google.android.shared.util;

/**
 * Marker interface for tasks that are run on the UI thread.
 *
 * Classes implementing UiTask are allowed to run on single threaded executors
 * that are associated with the main thread.
 */
public interface UiTask {}
