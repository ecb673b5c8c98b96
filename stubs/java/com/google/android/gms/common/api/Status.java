package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

/** Stand-in for Play services' result status of a call: a code (0 is success) and a message. */
public final class Status extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel parcel) {
            int code = 0;
            String message = null;
            int end = zza.zzaX(parcel);
            while (parcel.dataPosition() < end) {
                int header = zza.zzaW(parcel);
                switch (zza.zzda(header)) {
                    case 1: code = zza.zzg(parcel, header); break;
                    case 2: message = zza.zzp(parcel, header); break;
                    default: zza.zzb(parcel, header);
                }
            }
            zza.ensureAtEnd(parcel, end);
            return new Status(code, message);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    private final int mStatusCode;
    private final String mStatusMessage;

    public Status(int statusCode, String statusMessage) {
        mStatusCode = statusCode;
        mStatusMessage = statusMessage;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the code and the message are written; Play services' Status also writes a
        // resolution PendingIntent and a version field.
        int start = zzb.zzaY(parcel);
        zzb.zzc(parcel, 1, mStatusCode);
        zzb.zza(parcel, 2, mStatusMessage, false);
        zzb.zzJ(parcel, start);
    }
}
