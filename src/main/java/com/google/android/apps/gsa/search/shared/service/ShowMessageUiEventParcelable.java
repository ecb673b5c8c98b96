/*
 * Carries a list of messages across a parcel by wrapping each in ParcelableMessage, so every entry
 * is written together with its class name. The list is written as a typed list and rebuilt through
 * ParcelableMessage.CREATOR in the same order.
 */
package com.google.android.apps.gsa.search.shared.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.search.shared.messages.Message;
import com.google.android.apps.gsa.search.shared.messages.ParcelableMessage;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShowMessageUiEventCreator;

public final class ShowMessageUiEventParcelable implements Parcelable {
    public static final Creator<ShowMessageUiEventParcelable> CREATOR;
    public final List<ParcelableMessage> messages;

    static {
        CREATOR = new ShowMessageUiEventCreator();
    }

    public ShowMessageUiEventParcelable(List<Message> messages) {
        // Copies into a fresh list, so later changes to the caller's list are not seen here. An
        // empty input gives an empty list, and a null element becomes a wrapper around null.
        this.messages = new ArrayList();
        for (Message parcelableMessage : messages) {
            this.messages.add(new ParcelableMessage(parcelableMessage));
        }
    }

    public ShowMessageUiEventParcelable(Parcel parcel) {
        this.messages = parcel.createTypedArrayList(ParcelableMessage.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(this.messages);
    }
}
