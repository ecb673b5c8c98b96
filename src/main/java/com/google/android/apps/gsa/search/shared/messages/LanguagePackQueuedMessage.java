/*
 * Message of type LANGUAGE_PACK_QUEUED tied to a query. It adds no fields, so parcelling and
 * visiting come entirely from AbstractVisitableMessage, and CREATOR is set once in the static
 * block.
 */
package com.google.android.apps.gsa.search.shared.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.search.Query;

import unnamed.LanguagePackQueuedMessageCreator;
import unnamed.MessageType;

public final class LanguagePackQueuedMessage extends AbstractVisitableMessage {

    public static final Parcelable.Creator<LanguagePackQueuedMessage> CREATOR;

    static {
        CREATOR = new LanguagePackQueuedMessageCreator();
    }

    public LanguagePackQueuedMessage(Query query) {
        super(MessageType.LANGUAGE_PACK_QUEUED, query);
    }

    public LanguagePackQueuedMessage(Parcel parcel) {
        super(parcel);
    }
}
