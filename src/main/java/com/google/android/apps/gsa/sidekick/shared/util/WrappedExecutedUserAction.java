/*
 * A Parcelable holder that pairs an ExecutedUserAction with optional ActionDetails so that both
 * can travel in a Parcel. writeToParcel writes the action and then the details as protos, and the
 * Parcel constructor reads them back in that same order. fromParcel records whether the object was
 * rebuilt from a Parcel or built directly.
 */
package com.google.android.apps.gsa.sidekick.shared.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;

import unnamed.ActionDetails;
import unnamed.Deserializer;
import unnamed.ExecutedUserAction;
import unnamed.ProtoMessage;
import unnamed.ProtoMethod;
import unnamed.WrappedExecutedUserActionCreator;

public class WrappedExecutedUserAction implements Parcelable {
    /**
     * Android looks up this static field by name when recreating instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new WrappedExecutedUserActionCreator();
    public final ActionDetails actionDetails;
    public final boolean fromParcel;
    public final ExecutedUserAction userAction;

    public WrappedExecutedUserAction(ExecutedUserAction userAction, ActionDetails actionDetails) {
        this(userAction, actionDetails, false);
    }

    public WrappedExecutedUserAction(Parcel in) {
        // Reads in write order. The action comes first and must be non-null; the details follow,
        // parsed against the default ActionDetails instance.
        this((ExecutedUserAction) Deserializer.checkNotNull((ExecutedUserAction) ProtoParcelable.readProto(in, ExecutedUserAction.class)),
                (ActionDetails) ProtoParcelable.readLiteProto(in, (ProtoMessage) ActionDetails.DEFAULT_INSTANCE.dynamicMethod(ProtoMethod.GET_DEFAULT_INSTANCE, null)), true);
    }

    private WrappedExecutedUserAction(ExecutedUserAction userAction, ActionDetails actionDetails, boolean fromParcel) {
        this.userAction = userAction;
        this.actionDetails = actionDetails;
        this.fromParcel = fromParcel;
    }

    /**
     * Details default to null for callers that only have an action.
     */
    public WrappedExecutedUserAction(ExecutedUserAction userAction) {
        this(userAction, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // These writes must stay in this order, because the Parcel constructor reads the action
        // before the details.
        ProtoParcelable.writeProto(this.userAction, parcel);
        ProtoParcelable.writeProto(this.actionDetails, parcel);
    }
}
