package com.google.android.gsf;

import android.content.ContentResolver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Google Services Framework's server-pushed settings: it returns the value stored
 * with {@link #putString}, else the caller's default. The start command and the tests store the
 * settings that point the app at the stand-in servers on this machine.
 */
public final class Gservices {
    private static final Map<String, String> values = new ConcurrentHashMap<>();

    private Gservices() {}

    public static void putString(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public static String getString(ContentResolver resolver, String key) {
        return getString(resolver, key, null);
    }

    public static String getString(ContentResolver resolver, String key, String defaultValue) {
        // The resolver is ignored and only values stored with putString exist, unlike the real
        // Gservices, which reads the Google Services Framework's settings provider.
        String value = values.get(key);
        return value != null ? value : defaultValue;
    }

    public static long getLong(ContentResolver resolver, String key, long defaultValue) {
        String value = values.get(key);
        try {
            return value != null ? Long.parseLong(value) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int getInt(ContentResolver resolver, String key, int defaultValue) {
        return (int) getLong(resolver, key, defaultValue);
    }

    public static boolean getBoolean(ContentResolver resolver, String key, boolean defaultValue) {
        String value = values.get(key);
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }
}
