/*
 * Creates the event database file and keeps one writable connection in a static field for
 * EventDao. getInstance returns that cached connection, and opens a new one when none exists or
 * the cached one was closed.
 */
package com.mp.analytics.manager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@SuppressWarnings ("unused")
public
class EventDatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "event_v1.db";

    public static final int DB_VERSION = 1;

    private static SQLiteDatabase instance = null;

    public EventDatabaseHelper(Context context, String name,
                               SQLiteDatabase.CursorFactory factory,
                               int version) {
        super(context, name, factory, version);
    }

    public static SQLiteDatabase getInstance(Context context) {
        if (instance == null || !instance.isOpen()) {
            instance = new EventDatabaseHelper(context,
                DB_NAME, null, DB_VERSION).getWritableDatabase();
        }
        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(EventDao.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty, so stored events are lost
        // rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS " + EventDao.TABLE_NAME);
        onCreate(db);
    }
}
