/*
 * Converts LogEventParcelable objects to and from parcel fields. The writer emits the version
 * code, a nested PlayLoggerContext, the raw event bytes and an int array of test codes under ids 1
 * to 4. createFromParcel reads ids in whatever order they arrive until the end bound and then
 * constructs the event. Both sides must use the same ids.
 */
package com.google.android.gms.clearcut;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;
import com.google.android.gms.playlog.internal.PlayLoggerContext;

public class LogEventParcelableCreator implements Parcelable.Creator<LogEventParcelable> {
    static void writeLogEventToParcel(LogEventParcelable wrapper, Parcel dest, int flags) {
        int iCtrlStart = zzb.zzaY(dest);
        zzb.zzc(dest, 1, wrapper.versionCode);
        // The nested context is written with the caller's flags passed through, and it is read
        // back at id 2 through PlayLoggerContext.CREATOR.
        zzb.zza(dest, 2, wrapper.playLoggerContext, flags, false);
        zzb.zza(dest, 3, wrapper.logEventBytes, false);
        zzb.zza(dest, 4, wrapper.testCodes, false);
        zzb.zzJ(dest, iCtrlStart);
    }

    @Override
    public LogEventParcelable createFromParcel(Parcel source) {
        int[] testCodes = null;
        int iDataEnd = zza.zzaX(source);
        int versionCode = 0;
        byte[] logEventBytes = null;
        PlayLoggerContext playLoggerContext = null;
        // Ids outside 1 to 4 fall to the default branch, so only known ids set a local and every
        // missing field stays null or zero.
        while (source.dataPosition() < iDataEnd) {
            int iCtrl = zza.zzaW(source);
            switch (zza.zzda(iCtrl)) {
                case 1:
                    versionCode = zza.zzg(source, iCtrl);
                    break;
                case 2:
                    playLoggerContext = zza.zza(source, iCtrl, PlayLoggerContext.CREATOR);
                    break;
                case 3:
                    logEventBytes = zza.zzs(source, iCtrl);
                    break;
                case 4:
                    testCodes = zza.zzv(source, iCtrl);
                    break;
                default:
                    zza.zzb(source, iCtrl);
                    break;
            }
        }
        // Reading stops once the position reaches the end, so a mismatch here means the last field
        // read went past it.
        if (source.dataPosition() != iDataEnd) {
            throw new zza.zza_2("Overread allowed size end=" + iDataEnd, source);
        }
        return new LogEventParcelable(versionCode, playLoggerContext, logEventBytes, testCodes);
    }

    @Override
    public LogEventParcelable[] newArray(int size) {
        return new LogEventParcelable[size];
    }
}
