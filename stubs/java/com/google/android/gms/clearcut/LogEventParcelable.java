package com.google.android.gms.clearcut;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.playlog.internal.PlayLoggerContext;

/** Stand-in for Play services' log event as it goes to the Clearcut service: its context, payload and test codes. */
public class LogEventParcelable extends AbstractSafeParcelable {
    public static final LogEventParcelableCreator CREATOR = new LogEventParcelableCreator();

    public final int versionCode;
    public final PlayLoggerContext playLoggerContext;
    public final byte[] logEventBytes;
    public final int[] testCodes;

    public LogEventParcelable(int versionCode, PlayLoggerContext playLoggerContext, byte[] logEventBytes, int[] testCodes) {
        this.versionCode = versionCode;
        this.playLoggerContext = playLoggerContext;
        this.logEventBytes = logEventBytes;
        this.testCodes = testCodes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        LogEventParcelableCreator.writeLogEventToParcel(this, dest, flags);
    }
}
