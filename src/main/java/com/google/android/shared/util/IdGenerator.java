package com.google.android.shared.util;

import android.util.Base64;

import com.google.common.primitives.Longs;

import java.util.Random;

/**
 * Generates random ids and converts ids to and from strings.
 */
public class IdGenerator {

  public static final IdGenerator INSTANCE = new IdGenerator();

  private long mClientSequenceId = -1;
  private final Random mRandom = new Random();

  private IdGenerator() {
  }

  /**
   * Encodes a long id to String.
   * Default flags are given.
   *
   * @see Base64#URL_SAFE
   * @see Base64#NO_PADDING
   * @see Base64#NO_WRAP
   */
  public static String toString(long id) {
    // An 8-byte long always encodes to 11 URL-safe characters with no padding or line breaks.
    return Base64.encodeToString(Longs.toByteArray(id), Base64.URL_SAFE | Base64.NO_PADDING
        | Base64.NO_WRAP);
  }

  /**
   * Decodes a long id from String.
   * Default flags are given.
   *
   * @see Base64#URL_SAFE
   * @see Base64#NO_PADDING
   * @see Base64#NO_WRAP
   */
  public static long toLong(String id) {
    // Longs.fromByteArray throws if fewer than 8 bytes decode; bytes past the eighth are ignored.
    return Longs.fromByteArray(Base64.decode(id, Base64.URL_SAFE | Base64.NO_PADDING
        | Base64.NO_WRAP));
  }

  public long getRandomId() {
    // Any long, including negative values and zero.
    return mRandom.nextLong();
  }
}
