package com.google.android.katniss.search.speech.ext.util;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.shared.util.Clock;

/**
 * Implements Clock for Android: currentTimeMillis returns wall-clock time, and uptimeMillis
 * returns milliseconds since boot from SystemClock, not counting deep sleep.
 */
public class SystemClockImpl implements Clock {
    private final Context mContext;

    public SystemClockImpl(Context context) {
        mContext = context;
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }
}
