/*
 * Base parcelable remote notification carrying a platform Notification and two timestamps. The
 * content getters return empty defaults, which subclasses override by reading the notification.
 * Parceling writes the notification, then the read timestamp, then the received timestamp. The
 * parcel constructor reads them back in that order, and subclasses append their own fields after
 * these.
 */
package com.google.android.apps.gsa.handsfree.notifications;

import android.app.Notification;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

import unnamed.BaseRemoteNotificationCreator;
import unnamed.DebugValues;
import unnamed.DumpWriter;
import unnamed.RemoteAction;

public class BaseRemoteNotification implements RemoteNotification {
  public static final Parcelable.Creator<BaseRemoteNotification> CREATOR =
      new BaseRemoteNotificationCreator();

  public final long readTimestamp;
  public final long receivedTimestamp;
  public Notification notification;

  public String getTitle() {
    return "";
  }

  public List<String> getTextList() {
    return Collections.emptyList();
  }

  public List<RemoteAction> getActionList() {
    return Collections.emptyList();
  }

  /**
   * A result of 0 is what callers get when there is no device-triggered action type.
   */
  public int getDeviceTriggeredActionType()
  {
    return 0;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeParcelable(this.notification, flags);
    out.writeLong(this.readTimestamp);
    out.writeLong(this.receivedTimestamp);
  }

  public BaseRemoteNotification(Parcel in) {
    // The platform class loader is passed so that the nested Notification can be recreated when
    // reading.
    this.notification = ((Notification) in.readParcelable(Notification.class.getClassLoader()));
    this.readTimestamp = in.readLong();
    this.receivedTimestamp = in.readLong();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("\n\tRead Timestamp=").append(this.readTimestamp);
    sb.append("\n\tReceived Timestamp=").append(this.receivedTimestamp);

    return sb.toString();
  }

  @Override
  public void describeTo(DumpWriter dumpWriter) {
    // Only the timestamps are dumped here; subclasses add their own entries after calling this.
    dumpWriter.forKey("Read Timestamp").dumpValue(DebugValues.of(Long.valueOf(this.readTimestamp)));
    dumpWriter.forKey("Received Timestamp").dumpValue(
        DebugValues.of(Long.valueOf(this.receivedTimestamp)));
  }
}
