/*
 * Each level method runs the message through the private format helper and passes the tag straight
 * to the android.util.Log method of the same level.
 */
package com.google.android.shared.util;

import android.util.Log;

/**
 * Logging with printf-style arguments. The message is formatted only when arguments are given.
 */
public final class L {
    private L() {}

    private static String format(String msg, Object... args) {
        // With no args the message is used as is, so a literal '%' needs no escaping. With args,
        // e.g. ("%d ms", 5), it gives "5 ms" in the default locale, and a pattern that does not
        // match the args throws IllegalFormatException.
        return (args == null || args.length == 0) ? msg : String.format(msg, args);
    }

    public static void v(String tag, String msg, Object... args) {
        Log.v(tag, format(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void wtf(String tag, String msg, Object... args) {
        // Log.wtf is meant for conditions that should never happen.
        Log.wtf(tag, format(msg, args));
    }
}
