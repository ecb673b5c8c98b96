/*
 * Measures whole milliseconds since start() using SystemClock.elapsedRealtime, cast to int.
 */
package com.google.android.shared.util;

import android.os.SystemClock;

//CHECKSTYLE:OFF
public class StopWatch {

  /**
   * Stays -1 until start is called.
   */
  private long mStart = -1;

  public StopWatch() {
  }

  public StopWatch start() {
    mStart = SystemClock.elapsedRealtime();
    return this;
  }

  public int getElapsedTime() {
    return (int) (SystemClock.elapsedRealtime() - mStart);
  }
}
//CHECKSTYLE:ON
