/*
 * Immutable value implementation holding a non-null list of remote notifications. Equality
 * compares the list against any ParcelableRemoteNotificationsList through its getter, so it can
 * also match other implementations.
 */
package com.google.android.apps.gsa.handsfree.notifications;

import java.util.List;

final class AutoValue_ParcelableRemoteNotificationsList extends ParcelableRemoteNotificationsList
{
  public final List<RemoteNotification> remoteNotifications;

  AutoValue_ParcelableRemoteNotificationsList(List<RemoteNotification> remoteNotifications)
  {
    if (remoteNotifications == null) {
      throw new NullPointerException("Null remoteNotifications");
    }
    this.remoteNotifications = remoteNotifications;
  }

  @Override
  public final List<RemoteNotification> getRemoteNotifications()
  {
    return this.remoteNotifications;
  }

  @Override
  public final String toString()
  {
    String str = String.valueOf(this.remoteNotifications);
    // The extra 55 characters equal the length of the fixed prefix plus the closing brace, so the
    // builder never has to grow.
    return new StringBuilder(String.valueOf(str).length() + 55)
        .append("ParcelableRemoteNotificationsList{remoteNotifications=").append(str)
        .append("}").toString();
  }

  @Override
  public final boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }if ((o instanceof ParcelableRemoteNotificationsList)) {
      ParcelableRemoteNotificationsList that = (ParcelableRemoteNotificationsList)o;
      return this.remoteNotifications.equals(that.getRemoteNotifications());
    }
    return false;
  }

  @Override
  public final int hashCode()
  {
    int h = 1;

    // Starting from 1, the hash works out to 1000003 XOR the list's hash.
    h *= 1000003;
    h ^= this.remoteNotifications.hashCode();

    return h;
  }
}
