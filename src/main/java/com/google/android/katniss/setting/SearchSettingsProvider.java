/*
 * Exposes the app's search preferences through a content provider. query returns them as a single
 * row and ignores the URI, selection and sort. update and insert write values into the same
 * preferences, then notify observers of the given URI. delete changes nothing.
 */
package com.google.android.katniss.setting;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.android.katniss.TvSearchApp;

import java.util.Map;

/**
 * The search settings (e.g. temperature_unit) for other components: one row of the stored
 * values, and update() stores the given values.
 */
public class SearchSettingsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.google.android.katniss.search.settings";
    /**
     * This is the URI that clients query and observe; query and update accept any URI under the
     * authority alike.
     */
    public static final Uri SEARCH_URI = Uri.parse("content://" + AUTHORITY + "/search");

    /**
     * The application must be TvSearchApp, because its search config is the store read and written
     * here.
     */
    private SharedPreferences settings() {
        return ((TvSearchApp) getContext().getApplicationContext()).getSearchConfig();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Each column takes the stored value of the key with the same name, or null when that key
        // is not stored. For example, projection ["temperature_unit", "x"] with temperature_unit
        // stored as "C" gives the row ["C", null]. A null projection uses every stored key, and
        // empty preferences then give one row with no columns.
        Map<String, ?> values = settings().getAll();
        String[] columns = projection != null ? projection : values.keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            row[i] = values.get(columns[i]);
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SharedPreferences.Editor editor = settings().edit();
        // Integers and booleans keep their type, and every other value is stored as its string. A
        // null value goes through putString(null), which removes the key.
        for (Map.Entry<String, Object> value : values.valueSet()) {
            Object v = value.getValue();
            if (v instanceof Integer) {
                editor.putInt(value.getKey(), (Integer) v);
            } else if (v instanceof Boolean) {
                editor.putBoolean(value.getKey(), (Boolean) v);
            } else {
                editor.putString(value.getKey(), v == null ? null : v.toString());
            }
        }
        // apply updates memory at once and writes to disk later, so a reader notified below
        // already sees the new values.
        editor.apply();
        getContext().getContentResolver().notifyChange(uri, null);
        // This is the number of values given, not the number that actually changed.
        return values.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert is the same as update and returns the URI it was given.
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
