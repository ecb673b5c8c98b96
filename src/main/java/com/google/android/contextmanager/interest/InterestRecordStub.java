/*
 * Wraps an InterestRecord message so it can cross process boundaries as a safe parcel, carried in
 * the parcel as one serialized byte array under field id 2. One constructor takes an existing
 * record and the other rebuilds one from such bytes. writeToParcel turns the record back into
 * bytes before writing them.
 */
package com.google.android.contextmanager.interest;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.io.IOException;

import unnamed.CodedOutputStream;
import unnamed.CodedOutputStreamWriter;
import unnamed.ExtensionRegistryLite;
import unnamed.InterestRecord;
import unnamed.InterestRecordStubCreator;
import unnamed.InvalidProtocolBufferException;
import unnamed.MessageLite;
import unnamed.Preconditions;
import unnamed.SafeParcelWriter;
import unnamed.SchemaRegistry;

public class InterestRecordStub extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new InterestRecordStubCreator();
    private static final String TAG = "InterestRecordStub";
    public final InterestRecord interest;

    public InterestRecordStub(InterestRecord interest) {
        this.interest = (InterestRecord) Preconditions.a(interest);
    }

    public InterestRecordStub(byte[] serializedInterest) {
        // If the bytes cannot be read, the error is logged and interest is left null rather than
        // failing construction, so an instance built this way may hold no record.
        InterestRecord interest2 = null;
        try {
            interest2 = (InterestRecord) MessageLite.a(InterestRecord.DEFAULT_INSTANCE, serializedInterest, ExtensionRegistryLite.b());
        } catch (InvalidProtocolBufferException e) {
            Log.e(TAG, "Could not deserialize interest bytes.", e);
        }
        this.interest = interest2;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginField(out, 20293);
        MessageLite message = this.interest;
        byte[] bytes;
        try {
            // Serialized size is cached in the message; -1 means not yet computed.
            int size = message.aR;
            if (size == -1) {
                size = SchemaRegistry.a.a(message.getClass()).d(message);
                message.aR = size;
            }
            // The array is allocated at exactly the serialized size obtained above, and the write
            // that follows fills it.
            bytes = new byte[size];
            CodedOutputStream output = CodedOutputStream.a(bytes);
            SchemaRegistry.a.a(message.getClass()).a(message, CodedOutputStreamWriter.a(output));
            output.c();
        } catch (IOException e) {
            String name = message.getClass().getName();
            // writeToParcel cannot throw checked exceptions, so an IOException from writing into
            // the in-memory array is rethrown unchecked with the message class name.
            throw new RuntimeException("Serializing " + name + " to a byte array"
                    + " threw an IOException (should never happen).", e);
        }
        SafeParcelWriter.writeByteArray(out, 2, bytes);
        SafeParcelWriter.finishField(out, start);
    }
}
