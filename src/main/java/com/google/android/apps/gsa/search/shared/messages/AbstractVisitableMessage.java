/*
 * Base for messages that carry a numeric type, an optional query and a ready flag, which are
 * written to a parcel in that order. Because accept is final and passes only the runtime class's
 * simple name, every subclass reports itself to a visitor without overriding anything.
 */
package com.google.android.apps.gsa.search.shared.messages;

import android.os.Parcel;

import com.google.android.apps.gsa.shared.search.Query;

import unnamed.MessageType;
import unnamed.MessageVisitor;

public class AbstractVisitableMessage implements VisitableMessage {
    public final int messageType;
    public final Query query;
    /**
     * Starts false. It is written as 1 or 0, and the reading constructor treats any nonzero int as
     * true.
     */
    public boolean ready;

    protected AbstractVisitableMessage(int messageType, Query query) {
        this.messageType = messageType;
        this.query = query;
        this.ready = false;
    }

    protected AbstractVisitableMessage(Parcel parcel) {
        this.messageType = MessageType.values()[parcel.readInt()];
        this.query = parcel.readParcelable(Query.class.getClassLoader());
        this.ready = parcel.readInt() != 0;
    }

    @Override
    public final int getMessageType() {
        return this.messageType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The type is written one below the stored value, and the reading constructor uses the int
        // it reads as an index into MessageType.values().
        out.writeInt(this.messageType - 1);
        out.writeParcelable(this.query, flags);
        out.writeInt(this.ready ? 1 : 0);
    }

    @Override
    public final void accept(MessageVisitor visitor) {
        visitor.visitMessage(getClass().getSimpleName());
    }
}
