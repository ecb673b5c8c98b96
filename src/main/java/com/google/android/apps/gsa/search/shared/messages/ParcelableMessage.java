/*
 * Wraps any Message so it can be parcelled together with its concrete class name, which is written
 * before the message's own data. A null message is allowed: it yields only an empty name in the
 * parcel, and toString prints "null" for it.
 */
package com.google.android.apps.gsa.search.shared.messages;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelableMessageCreator;

public class ParcelableMessage implements Parcelable {
    public static final Creator<ParcelableMessage> CREATOR;
    public final Message message;

    static {
        CREATOR = new ParcelableMessageCreator();
    }

    public ParcelableMessage(Message message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // No payload follows the empty name, so writing never calls into a null message.
        if (this.message == null) {
            out.writeString("");
            return;
        }
        out.writeString(this.message.getClass().getName());
        this.message.writeToParcel(out, flags);
    }

    @Override
    public String toString() {
        return this.message == null ? "null" : this.message.toString();
    }
}
