/*
 * Creates and rebuilds one SQLite file shared by four behaviour providers. Each provider supplies
 * the SQL that creates and drops its table and its size-limiting trigger, and this helper runs
 * those statements in a fixed order. The database opens on the providers' first read or write,
 * which runs onCreate for a new file and onUpgrade when the version passed here is higher than the
 * stored one.
 */
package com.google.android.katniss.logging;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of the user's behaviour: browse history, search history, on-device
 * impressions and on-device scores, each table with its size trigger.
 */
public class BehaviorCollectorDatabaseHelper extends SQLiteOpenHelper {

    public BehaviorCollectorDatabaseHelper(Context context) {
        // Version 1; raising it makes the next open run onUpgrade, which discards every stored
        // row.
        super(context, "behavior_collector.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table is created before its trigger, because a trigger statement names the table it
        // fires on.
        db.execSQL(BrowseHistoryProvider.CREATE_STATEMENT);
        db.execSQL(BrowseHistoryProvider.CREATE_TRIGGER_STATEMENT);
        db.execSQL(SearchHistoryProvider.CREATE_STATEMENT);
        db.execSQL(SearchHistoryProvider.CREATE_TRIGGER_STATEMENT);
        db.execSQL(OnDeviceImpressionsProvider.CREATE_STATEMENT);
        db.execSQL(OnDeviceImpressionsProvider.CREATE_TRIGGER_STATEMENT);
        db.execSQL(OnDeviceScoresProvider.CREATE_STATEMENT);
        db.execSQL(OnDeviceScoresProvider.CREATE_TRIGGER_STATEMENT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each table's trigger is dropped before the table. onCreate then rebuilds the empty
        // schema, so no rows survive an upgrade.
        db.execSQL(BrowseHistoryProvider.DELETE_TRIGGER_STATEMENT);
        db.execSQL(BrowseHistoryProvider.DELETE_STATEMENT);
        db.execSQL(SearchHistoryProvider.DELETE_TRIGGER_STATEMENT);
        db.execSQL(SearchHistoryProvider.DELETE_STATEMENT);
        db.execSQL(OnDeviceImpressionsProvider.DELETE_TRIGGER_STATEMENT);
        db.execSQL(OnDeviceImpressionsProvider.DELETE_STATEMENT);
        db.execSQL(OnDeviceScoresProvider.DELETE_TRIGGER_STATEMENT);
        db.execSQL(OnDeviceScoresProvider.DELETE_STATEMENT);
        onCreate(db);
    }
}
