package com.google.android.shared.util;

import com.google.common.base.Preconditions;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

//CHECKSTYLE:OFF
public class ProtoUtils {

  /**
   * Formatting happens only when toString() is called. A null message yields the literal "null".
   */
  public static Object lazyToString(final MessageNano message) {
    if (message == null) {
      return "null";
    }

    return new Object() {
      private String toString = null;

      @Override
      public String toString() {
        // Locking keeps concurrent callers from formatting the message more than once.
        synchronized (this) {
          if (toString == null) {
            toString = message.toString();
          }
        }
        return "*** !!! MESSAGENANO OUTPUT IS INCOMPLETE. SOME FIELDS MIGHT BE MISSING !!! ***\n"
            + toString;
      }
    };
  }

  /**
   * Util method to deserialize a proto from an {@link InputStream}. Allows for the usage of a raw
   * {@link InputStream}.
   */
  public static <T extends MessageNano> T mergeFromInputStream(T src, InputStream is)
      throws InvalidProtocolBufferNanoException, IOException {
    // The whole stream is read into memory first, then merged into src, which is returned.
    return MessageNano.mergeFrom(src, IoUtils.toByteArray(is));
  }

  /**
   * Copy {@code original}, but pad the result if necessary to make room for {@code grow_size} more
   * elements.
   *
   * @param original The array that we want to copy
   * @param grow_size The amount of additional room to make
   * @return a copy of {@code original} with {@code grow_size} extra null elements at the end
   */
  public static <T> T[] extend(T[] original, int grow_size) {
    // A negative size is rejected; 0 returns a plain copy. The new slots are null.
    Preconditions.checkArgument(grow_size >= 0);
    return Arrays.copyOf(original, original.length + grow_size);
  }

  /**
   * Returns a copy of the src message.
   *
   * @param src The message to copy
   * @param destination Destination for the merge. This object will be modified.
   * @return If {@code src} is non-null, the copy as an object of type T; otherwise null
   * @throws RuntimeException In case of a MessageNano failure (this generally means the object is
   *         corrupted)
   */
  public static <T extends MessageNano> T copyOf(T src, T destination) {
    try {
      // Copies by serializing and reparsing. Fields already set in destination are merged rather
      // than cleared, so pass a fresh instance for an exact copy.
      return src == null
          ? null
          : MessageNano.mergeFrom(destination, MessageNano.toByteArray(src));
    } catch (InvalidProtocolBufferNanoException e) {
      // Reparsing freshly serialized bytes should not fail, so a failure is rethrown unchecked.
      throw new RuntimeException(e);
    }
  }
}
//CHECKSTYLE:ON
