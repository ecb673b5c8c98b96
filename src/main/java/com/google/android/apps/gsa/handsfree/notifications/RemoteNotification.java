/*
 * Contract for notifications that can be both parceled and dumped for debugging.
 */
package com.google.android.apps.gsa.handsfree.notifications;

import android.os.Parcelable;

import unnamed.Dumpable;

public abstract interface RemoteNotification extends Parcelable, Dumpable
{
}
