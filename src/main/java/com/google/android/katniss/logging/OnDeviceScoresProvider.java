/*
 * Keeps one score per package and item type in the on_device_scores SQLite table. The public
 * wrappers fix item type 1 for search results and 2 for actions. Writes go to updateScore, which
 * updates the matching row and inserts one only when none matched. Reads go to getScore, which
 * reads through query. The public static strings hold the table and trigger SQL, and the trigger
 * keeps only the 100 highest scores.
 */
package com.google.android.katniss.logging;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import java.util.HashMap;

public class OnDeviceScoresProvider {
    /**
     * Identity map of the table's columns; query installs it on the builder so only these names
     * can be projected.
     */
    private static HashMap<String, String> sOnDeviceScoresProjectionMap;
    private static void addToProjectionMap(String columnName) {
        sOnDeviceScoresProjectionMap.put(columnName, columnName);
    }
    static {
        sOnDeviceScoresProjectionMap = new HashMap<String, String>();
        addToProjectionMap("_id");
        addToProjectionMap("package_name");
        addToProjectionMap("item_type");
        addToProjectionMap("score");
    }

    /**
     * Create on device scores table.
     */
    public static String CREATE_STATEMENT = "CREATE TABLE " +
            "on_device_scores" + " (" +
            "_id" + " INTEGER PRIMARY KEY," +
            "package_name" + " STRING," +
            "item_type" + " INTEGER," +
            "score" + " REAL" +
            ");";

    public static String DELETE_STATEMENT = "DROP TABLE IF EXISTS "
            + "on_device_scores";

    /**
     * Runs after inserts only: keeps the 100 rows with the highest score and deletes the rest, so
     * a 101st row with the lowest score removes itself. Updates change scores without pruning.
     */
    public static String CREATE_TRIGGER_STATEMENT = "CREATE TRIGGER table_size_trigger_" +
            "on_device_scores" + " AFTER INSERT ON " +
            "on_device_scores" + " " +
            "BEGIN DELETE FROM " + "on_device_scores" + " " +
            "WHERE " + "_id" + " NOT IN (SELECT " +
            "_id" + " FROM " +
            "on_device_scores" + " " +
            "ORDER BY " + "score" + " DESC" +
            " LIMIT " + String.valueOf(100) + "); END;";

    public static String DELETE_TRIGGER_STATEMENT = "DROP TRIGGER IF EXISTS " +
            "table_size_trigger_" + "on_device_scores";


    private BehaviorCollectorDatabaseHelper mOpenHelper;
    public OnDeviceScoresProvider(Context context) {
        mOpenHelper = new BehaviorCollectorDatabaseHelper(context);
    }

    public void updateSearchResultScore(String packageName, double score) {
        updateScore(packageName, 1, score);
    }

    public void updateActionScore(String packageName, double score) {
        updateScore(packageName, 2, score);
    }

    public double getSearchResultScore(String packageName) {
        return getScore(packageName, 1);
    }

    public double getActionScore(String packageName) {
        return getScore(packageName, 2);
    }

    /**
     * Logs score information.
     */
    private void updateScore(String packageName, int itemType, double score) {
        ContentValues values = new ContentValues();

        values.put("package_name", packageName);
        values.put("item_type", itemType);
        values.put("score", score);

        // Update the table, if we successfully updated the old score; exit.
        SQLiteDatabase db =  mOpenHelper.getWritableDatabase();
        String selection = "package_name" + "=? AND "
                + "item_type" + "=?";
        // The item type is bound as text, e.g. 2 becomes "2", since selection arguments are
        // strings.
        String[] selectionArgs = {packageName, ""+itemType};


        int rowsAffected = db.update("on_device_scores", values, selection, selectionArgs);
        // Otherwise, Insert a new unique row
        if (rowsAffected == 0) {
            // With an update tried before this insert, repeated calls for the same package and
            // type leave a single row, e.g. two calls for ("x", 1) with 0.4 then 0.7 insert once
            // and then update the row to 0.7.
            db.insert("on_device_scores", null, values);
        }
    }

    private double getScore(String packageName, int itemType) {
        // Build the query parameters
        String[] projection = {"score"};
        String selection = "package_name" + "=? AND "
                + "item_type" + "=?";
        String[] selectionArgs = {packageName, "" + itemType};

        // Execute the query.
        Cursor cursor = query(projection, selection, selectionArgs, null, "1");
        try {
            // If the query returned a result, return the score.
            if (cursor.moveToFirst()) {
                return cursor.getDouble(0);
            }
        } finally {
            cursor.close();
        }

        // Otherwise, return default score zero.
        return 0.0;
    }

    private Cursor query(String[] projection, String selection, String[] selectionArgs,
            String sortOrder, String limit) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("on_device_scores");
        qb.setProjectionMap(sOnDeviceScoresProjectionMap);

        String orderBy;
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the score-descending
        // order.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = "score" + " DESC";
        } else {
            orderBy = sortOrder;
        }

        SQLiteDatabase db =  mOpenHelper.getReadableDatabase();

        Cursor c = qb.query(
            db,            // The database to query
            projection,    // The columns to return from the query
            selection,     // The columns for the where clause
            selectionArgs, // The values for the where clause
            null,          // don't group the rows
            null,          // don't filter by row groups
            orderBy,       // The sort order
            limit
        );

        // The caller owns the returned cursor and must close it, as getScore does in its finally
        // block.
        return c;
    }
}
