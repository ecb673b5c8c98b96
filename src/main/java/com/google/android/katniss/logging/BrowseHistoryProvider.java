/*
 * Records launches and clicks as timestamped rows in browse_history and answers two questions from
 * them: when a package was last seen, and what share of recent events of one item type belongs to
 * it. The static SQL is run by BehaviorCollectorDatabaseHelper, and the insert trigger caps the
 * table at 500 rows, so every query works within that window.
 */
package com.google.android.katniss.logging;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Stores browse history events: launches (item type 1), result clicks (2) and action clicks (3).
 */
public class BrowseHistoryProvider {

    /**
     * Create browse history table.
     */
    public static String CREATE_STATEMENT = "CREATE TABLE " + "browse_history" + " (" +
            "_id" + " INTEGER PRIMARY KEY," +
            "timestamp" + " INTEGER," +
            "package_name" + " TEXT," +
            "item_type" + " INTEGER" +
            ");";

    public static String DELETE_STATEMENT = "DROP TABLE IF EXISTS "
            + "browse_history";

    /**
     * After each insert, keeps only the 500 newest rows by timestamp.
     */
    public static String CREATE_TRIGGER_STATEMENT = "CREATE TRIGGER table_size_trigger_" +
            "browse_history" + " AFTER INSERT ON " +
            "browse_history" + " " +
            "BEGIN DELETE FROM " + "browse_history" + " " +
            "WHERE " + "_id" + " NOT IN " +
            "(SELECT " + "_id" + " FROM " +
            "browse_history" + " " +
            "ORDER BY " + "timestamp" + " DESC " +
            "LIMIT " + String.valueOf(500) + "); END;";

    public static String DELETE_TRIGGER_STATEMENT = "DROP TRIGGER IF EXISTS " +
            "table_size_trigger_" + "browse_history";


    /**
     * Each provider instance builds its own helper; the database itself is opened by the first
     * query or insert, not here.
     */
    private BehaviorCollectorDatabaseHelper mOpenHelper;
    public BrowseHistoryProvider(Context context) {
        mOpenHelper = new BehaviorCollectorDatabaseHelper(context);
    }

    /**
     * Logs one browse history event.
     */
    public long insertGeneralBrowseHistory(BrowseHistoryProviderContract.BrowseHistoryEvent event) {
        ContentValues values = new ContentValues();
        values.put("timestamp", event.timestamp);
        values.put("package_name", event.packageName);
        values.put("item_type", event.itemType);
        // Once the table holds 500 rows, this insert makes the trigger delete the row with the
        // oldest timestamp, keeping the count at 500. Among rows that share the cut-off timestamp,
        // SQLite decides which one goes. insert returns the new row ID, or -1 when the row is
        // rejected.
        return mOpenHelper.getWritableDatabase().insert("browse_history", null, values);
    }

    /**
     * The time of the package's newest event of any type, or 0 when it has none.
     */
    public long getMostRecentTimestamp(String packageName) {
        // MAX over no matching rows still returns one row holding NULL, so moveToFirst succeeds.
        // The ternary's 0 covers only a cursor with no row at all.
        Cursor cursor = mOpenHelper.getReadableDatabase().rawQuery(
                "SELECT MAX(timestamp) FROM browse_history WHERE package_name = ?",
                new String[] {packageName});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * The package's share of the newest historyEntriesWindow events of this item type, or 0 when
     * there are none.
     */
    public double getClickThroughRate(String packageName, int historyEntriesWindow, int itemType) {
        // The inner query keeps the newest historyEntriesWindow rows of the item type, with _id
        // breaking ties on timestamp. The outer query counts them and sums package_name = ?, which
        // is 1 for each match; TOTAL gives 0.0 rather than NULL over no rows. A negative window
        // makes LIMIT return every row.
        Cursor cursor = mOpenHelper.getReadableDatabase().rawQuery(
                "SELECT COUNT(*), TOTAL(package_name = ?) FROM (SELECT package_name"
                        + " FROM browse_history WHERE item_type = ?"
                        + " ORDER BY timestamp DESC, _id DESC LIMIT ?)",
                new String[] {packageName, String.valueOf(itemType),
                        String.valueOf(historyEntriesWindow)});
        try {
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                // Example: with a window of 10, where 4 of the 10 newest rows belong to the
                // package, the result is 4.0 / 10 = 0.4. With only 3 rows stored and 1 match, the
                // divisor is 3. A window of 0 returns no rows and falls through to 0.0.
                return cursor.getDouble(1) / cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        return 0.0;
    }
}
