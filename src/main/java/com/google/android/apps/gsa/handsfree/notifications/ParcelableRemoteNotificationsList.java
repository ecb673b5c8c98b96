/*
 * Carries a list of RemoteNotification values across a Parcel. writeToParcel writes the list that
 * getRemoteNotifications returns, and CREATOR reads it back into a fresh ArrayList that it wraps
 * in the AutoValue_ParcelableRemoteNotificationsList subclass.
 */
package com.google.android.apps.gsa.handsfree.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.ParcelCreator;

/** A parcelable list of remote notifications. */
public abstract class ParcelableRemoteNotificationsList implements Parcelable {
    public static final Creator<ParcelableRemoteNotificationsList> CREATOR = new ParcelCreator<>(in -> {
        List<RemoteNotification> list = new ArrayList<>();
        // readList needs RemoteNotification's class loader to rebuild each element, and it only
        // matches data that writeToParcel wrote with writeList.
        in.readList(list, RemoteNotification.class.getClassLoader());
        return new AutoValue_ParcelableRemoteNotificationsList(list);
    }, ParcelableRemoteNotificationsList[]::new);

    public abstract List<RemoteNotification> getRemoteNotifications();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(getRemoteNotifications());
    }
}
