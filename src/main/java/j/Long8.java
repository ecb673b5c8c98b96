/*
 * Gives a static max of two longs, delegating to Math.max.
 */
package j$.lang;

public final class Long8 {
  public static long max(long a, long b) {
    return Math.max(a, b);
  }
}
