/*
 * Parcelable per-sender store of message contents plus an enabled flag. Contents are keyed by
 * MessageSender in a HashMap. The query methods are synchronized on the buffer, while equals,
 * hashCode and parceling read the map without locking.
 */
package com.google.android.apps.gsa.handsfree;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.MessageBufferCreator;
import unnamed.Logger;

public class MessageBuffer implements Parcelable {
  public static final Parcelable.Creator<MessageBuffer> CREATOR = new MessageBufferCreator();

  public boolean enabled;
  public final Map<MessageSender, MessageContents> senderContents = new HashMap();

  public MessageBuffer() {
  }

  public MessageBuffer(boolean enabled, Map<MessageSender, MessageContents> senderContents) {
    this.enabled = enabled;
    // Entries are copied into this buffer's own map, so later changes to the passed map do not
    // affect it.
    this.senderContents.putAll(senderContents);
  }

  /**
   * Only a sender missing from the map has an effect here, which is a logged warning; a known
   * sender returns immediately.
   */
  public final synchronized void announce(MessageSender sender) {
    if (this.senderContents.containsKey(sender)) {
      return;
    }
    Logger.warn("MessageBuffer", "Announced unknown sender %s", new Object[] { sender });
  }

  /**
   * An unknown sender counts as having nothing unread; a known sender counts as unread when its
   * contents are pending or expanded.
   */
  public final synchronized boolean hasUnreadContents(MessageSender sender) {
    boolean bool = false;
    MessageContents messageContents;
    if (this.senderContents.containsKey(sender)) {
      messageContents = this.senderContents.get(sender);
    } else {
      return false;
    }
    if (messageContents.pending) {
      bool = true;
    }
    else if (messageContents.expanded) {
      bool = true;
    }
    return bool;
  }

  @Override
  public boolean equals(Object other) {
    if (other == null)
      return false;

    if ((other instanceof MessageBuffer)) {
      MessageBuffer messageBuffer = (MessageBuffer) other;
      return (messageBuffer.enabled == this.enabled)
              && (this.senderContents.equals(messageBuffer.senderContents));
    }

    return false;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] { this.senderContents, Boolean.valueOf(this.enabled) });
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeByte((byte) (this.enabled ? 1 : 0));
    // The entry count is written before the pairs so a reader knows how many sender/contents pairs
    // follow; pairs are written in HashMap iteration order.
    out.writeInt(this.senderContents.size());
    for (MessageSender sender : this.senderContents.keySet()) {
      out.writeParcelable(sender, flags);
      out.writeParcelable(this.senderContents.get(sender), flags);
    }
  }
}
