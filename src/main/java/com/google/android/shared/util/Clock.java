/*
 * Reads wall-clock time and uptime, both in milliseconds, through one interface.
 */
package com.google.android.shared.util;

public interface Clock {
  long currentTimeMillis();

  long uptimeMillis();
}
