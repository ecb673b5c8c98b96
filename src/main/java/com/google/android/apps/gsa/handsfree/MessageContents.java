/*
 * Parcelable holder for one sender's message items and display flags. The parcel constructor reads
 * fields in the same order that writeToParcel writes them: the string list, then visible, then
 * pending, each flag as one byte.
 */
package com.google.android.apps.gsa.handsfree;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MessageContentsCreator;

public class MessageContents implements Parcelable
{
  public static final Parcelable.Creator<MessageContents> CREATOR = new MessageContentsCreator();
  public List<String> items = new ArrayList();
  /**
   * New contents start visible; the flag only becomes false when set explicitly or when a zero
   * byte is read from a parcel.
   */
  public boolean visible = true;
  public boolean pending;
  public boolean expanded;

  public MessageContents() {
  }

  public MessageContents(Parcel in) {
    in.readStringList(this.items);
    // Any nonzero byte reads as true, which matches the 1 or 0 bytes written below.
    this.visible = (in.readByte() != 0);
    this.pending = (in.readByte() != 0);
  }

  @Override
  public boolean equals(Object other) {
    if (other == null) {
      return false;
    }

    if ((other instanceof MessageContents)) {
      MessageContents messageContents = (MessageContents) other;
      return (messageContents.visible == this.visible)
          && (messageContents.pending == this.pending)
          && (messageContents.items.equals(this.items));
    }

    return false;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] { this.items, Boolean.valueOf(this.visible) });
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeStringList(this.items);
    out.writeByte((byte) (this.visible ? 1 : 0));
    out.writeByte((byte) (this.pending ? 1 : 0));
  }
}
