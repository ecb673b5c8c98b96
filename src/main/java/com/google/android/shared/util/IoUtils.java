/*
 * Static stream helpers: reading a whole stream into bytes through Guava, and closing a stream
 * without throwing.
 */
package com.google.android.shared.util;

import com.google.common.io.ByteStreams;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public final class IoUtils {
  private IoUtils() {}

  public static byte[] toByteArray(InputStream is) throws IOException {
    return ByteStreams.toByteArray(is);
  }

  /** Closes {@code closeable}, ignoring a null argument and any IOException. */
  public static void closeQuietly(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException e) {
      // Close failures are only logged as a warning, so the caller never sees the exception.
      L.w("IoUtils", "IOException while closing %s: %s", closeable, e);
    }
  }
}
