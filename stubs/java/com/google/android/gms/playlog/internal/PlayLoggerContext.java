package com.google.android.gms.playlog.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

/** Stand-in for Play services' context of a log event: the logging package and its log source. */
public class PlayLoggerContext extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PlayLoggerContext> CREATOR = new Parcelable.Creator<PlayLoggerContext>() {
        @Override
        public PlayLoggerContext createFromParcel(Parcel parcel) {
            String packageName = null;
            int logSource = 0;
            int end = zza.zzaX(parcel);
            while (parcel.dataPosition() < end) {
                int header = zza.zzaW(parcel);
                switch (zza.zzda(header)) {
                    case 1: packageName = zza.zzp(parcel, header); break;
                    case 2: logSource = zza.zzg(parcel, header); break;
                    default: zza.zzb(parcel, header);
                }
            }
            zza.ensureAtEnd(parcel, end);
            return new PlayLoggerContext(packageName, logSource);
        }

        @Override
        public PlayLoggerContext[] newArray(int size) {
            return new PlayLoggerContext[size];
        }
    };

    public final String packageName;
    public final int logSource;

    public PlayLoggerContext(String packageName, int logSource) {
        this.packageName = packageName;
        this.logSource = logSource;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Play services' PlayLoggerContext carries more fields, among them the package's version
        // code and an upload account; only these two are written here.
        int start = zzb.zzaY(parcel);
        zzb.zza(parcel, 1, packageName, false);
        zzb.zzc(parcel, 2, logSource);
        zzb.zzJ(parcel, start);
    }
}
