/*
 * Writes on-device impression records into the on_device_impressions SQLite table.
 * insertOnDeviceImpression copies the four fields of an OnDeviceImpressionEvent into ContentValues
 * and hands them to insert. insert opens a writable database from the helper that the constructor
 * creates. The public static strings hold the SQL that creates and drops the table and its
 * trigger, and that trigger caps the table at the 500 newest rows.
 */
package com.google.android.katniss.logging;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

/**
 * Stores on device impressions.
 */
public class OnDeviceImpressionsProvider {
    /**
     * Maps each listed column name to itself, filled once by the static block below.
     */
    private static HashMap<String, String> sOnDeviceImpressionsProjectionMap;
    private static void addToProjectionMap(String columnName) {
        sOnDeviceImpressionsProjectionMap.put(columnName, columnName);
    }
    static {
        sOnDeviceImpressionsProjectionMap = new HashMap<String, String>();
        addToProjectionMap("_id");
        addToProjectionMap("search_term");
        addToProjectionMap("timestamp");
        addToProjectionMap("package_name");
        addToProjectionMap("number_of_results");
    }

    /**
     * Create On Device Impressions table.
     */
    public static String CREATE_STATEMENT = "CREATE TABLE " +
            "on_device_impressions" + " (" +
            "_id" +
            " INTEGER PRIMARY KEY," +
            "search_term" + " STRING," +
            "timestamp" + " INTEGER," +
            "package_name" + " STRING," +
            "number_of_results" + " INTEGER" +
            ");";

    public static String DELETE_STATEMENT = "DROP TABLE IF EXISTS "
            + "on_device_impressions";

    /**
     * After every insert, deletes each row whose _id is outside the 500 newest by timestamp, so
     * inserting the 501st row removes the oldest; among rows with equal timestamps, which one goes
     * is not fixed by the ORDER BY.
     */
    public static String CREATE_TRIGGER_STATEMENT = "CREATE TRIGGER table_size_trigger_" +
            "on_device_impressions" + " AFTER INSERT ON " +
            "on_device_impressions" + " " +
            "BEGIN DELETE FROM " + "on_device_impressions" + " " +
            "WHERE " + "_id" + " " +
            "NOT IN (SELECT " + "_id" +
            " FROM " + "on_device_impressions" + " " +
            "ORDER BY " + "timestamp" +
            " DESC LIMIT " + String.valueOf(500) + "); END;";

    public static String DELETE_TRIGGER_STATEMENT = "DROP TRIGGER IF EXISTS " +
            "table_size_trigger_" + "on_device_impressions";


    private BehaviorCollectorDatabaseHelper mOpenHelper;
    public OnDeviceImpressionsProvider(Context context) {
        mOpenHelper = new BehaviorCollectorDatabaseHelper(context);
    }

    /**
     * Logs onDeviceImpression information.
     */
    public void insertOnDeviceImpression(
            OnDeviceImpressionsProviderContract.OnDeviceImpressionEvent onDeviceImpressionsEvent) {
        // The _id column is left out, so SQLite assigns the INTEGER PRIMARY KEY itself.
        ContentValues values = new ContentValues();

        values.put(
                "search_term",
                onDeviceImpressionsEvent.searchTerm);
        values.put(
                "timestamp",
                onDeviceImpressionsEvent.timestamp);
        values.put(
                "package_name",
                onDeviceImpressionsEvent.packageName);
        values.put(
                "number_of_results",
                onDeviceImpressionsEvent.numberOfResults);

        insert(values);
    }

    /**
     * Inserts values into the on device impressions table.
     *
     * @param initialValues Initial values.
     */
    public long insert(ContentValues initialValues) {
        long rowId;
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        rowId = db.insert("on_device_impressions", null, initialValues);
        return rowId;
    }
}
