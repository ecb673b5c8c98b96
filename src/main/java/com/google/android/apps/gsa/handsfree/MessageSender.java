/*
 * Abstract parcelable type that MessageBuffer uses as its per-sender map key.
 */
package com.google.android.apps.gsa.handsfree;

import android.os.Parcelable;

public abstract class MessageSender implements Parcelable
{
}
