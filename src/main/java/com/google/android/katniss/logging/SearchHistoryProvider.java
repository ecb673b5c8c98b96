/*
 * Holds the SQL for the search_history table, whose rows carry a search term, an entity, a
 * timestamp, an integer type and a text payload. It also holds the trigger that keeps the table to
 * 100 rows. The constructor only creates a BehaviorCollectorDatabaseHelper from the given context
 * and keeps it in mOpenHelper.
 */
package com.google.android.katniss.logging;

import android.content.Context;

import java.util.HashMap;

public class SearchHistoryProvider {
    /**
     * Maps each search history column name to itself; filled by the static block.
     */
    private static HashMap<String, String> sSearchHistoryProjectionMap;
    private static void addToProjectionMap(String columnName) {
        sSearchHistoryProjectionMap.put(columnName, columnName);
    }
    static {
        sSearchHistoryProjectionMap = new HashMap<String, String>();
        addToProjectionMap("_id");
        addToProjectionMap("search_term");
        addToProjectionMap("entity");
        addToProjectionMap("timestamp");
        addToProjectionMap("type");
        addToProjectionMap("payload");
    }

    /**
     * Create search history table.
     */
    public static String CREATE_STATEMENT = "CREATE TABLE " + "search_history" + " (" +
            "_id" + " INTEGER PRIMARY KEY," +
            "search_term" + " TEXT," +
            "entity" + " TEXT," +
            "timestamp" + " INTEGER," +
            "type" + " INTEGER," +
            "payload" + " TEXT" +
            ");";

    public static String DELETE_STATEMENT = "DROP TABLE IF EXISTS "
            + "search_history";

    /**
     * After each insert, deletes every row outside the 100 newest by timestamp, so the 101st
     * insert drops the oldest entry.
     */
    public static String CREATE_TRIGGER_STATEMENT = "CREATE TRIGGER table_size_trigger_" +
            "search_history" + " AFTER INSERT ON " +
            "search_history" + " " +
            "BEGIN DELETE FROM " + "search_history" + " " +
            "WHERE " + "_id" + " NOT IN " +
            "(SELECT " + "_id" + " FROM " +
            "search_history" + " " +
            "ORDER BY " + "timestamp" + " DESC " +
            "LIMIT " +  String.valueOf(100) + "); END;";

    public static String DELETE_TRIGGER_STATEMENT = "DROP TRIGGER IF EXISTS " +
            "table_size_trigger_" + "search_history";


    private BehaviorCollectorDatabaseHelper mOpenHelper;
    public SearchHistoryProvider(Context context) {
        mOpenHelper = new BehaviorCollectorDatabaseHelper(context);
    }

}
