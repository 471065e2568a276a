/*
 * Reads and writes Event rows in one SQLite table defined by CREATE_TABLE_SQL, over the connection
 * cached by EventDatabaseHelper. Queries ask for all columns and cursorToEvent maps them by
 * position, so the schema's column order ties reading to writing. insert sets the new row id on
 * the passed Event, update and the deletes address rows by that id, and takeAll reads every row
 * and then deletes the rows it read.
 */
package com.mp.analytics.manager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings ("unused")
public
class EventDao {

    public static final String TABLE_NAME = "EventRecord";

    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_EVENT_JSON = "event_json";

    public static final String COLUMN_IS_INITIATED = "is_initiated";

    public static final String COLUMN_CREATE_DT = "create_dt";

    // Column order _id, event_json, is_initiated, create_dt must match indexes 0 to 3 in
    // cursorToEvent. The flag is stored as INTEGER 1 or 0.
    public static final String CREATE_TABLE_SQL = "CREATE TABLE " +
        TABLE_NAME + " (" +
        COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
        COLUMN_EVENT_JSON + " TEXT NOT NULL, " +
        COLUMN_IS_INITIATED + " INTEGER, " +
        COLUMN_CREATE_DT + " DATE NOT NULL)";

    private SQLiteDatabase database;

    // Every EventDao shares the same cached SQLiteDatabase.
    public EventDao(Context context) {
        database = EventDatabaseHelper.getInstance(context);
    }

    // The cursor must sit on a row of a query that returns all columns in table order.
    public Event cursorToEvent(Cursor cursor) {
        Event event = new Event();
        event.setId(cursor.getLong(0));
        event.setEventJson(cursor.getString(1));
        event.setInitiated(cursor.getInt(2) != 0);
        event.setCreateDt(cursor.getString(3));
        return event;
    }

    /**
     * Insert a new pending data and update the passed in data model info.
     *
     * @param instance - The instance must be complete
     * @return The input passed in will be update info
     */
    public Event insert(Event instance) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_EVENT_JSON, instance.getEventJson());
        values.put(COLUMN_IS_INITIATED, instance.isInitiated() ? 1 : 0);
        values.put(COLUMN_CREATE_DT, instance.getCreateDt());
        // insert returns the new row id, or -1 on failure, such as a null JSON or date hitting a
        // NOT NULL column; either value is stored on the instance.
        long insertId = database.insert(TABLE_NAME, null, values);
        instance.setId(insertId);
        return instance;
    }

    public List<Event> findAllWithLimit(String limit) {
        List<Event> collection = new ArrayList<Event>();
        // The limit string becomes the LIMIT clause, so "10" returns at most 10 rows. No ORDER BY
        // is given, so the rows come in no stated order.
        Cursor cursor = database.query(TABLE_NAME,
            null, null, null, null, null, null,
            limit);
        while (cursor.moveToNext()) {
            Event instance = cursorToEvent(cursor);
            collection.add(instance);
        }
        cursor.close();
        return collection;
    }

    /**
     * Find all pending records sorted by id.
     *
     * @param asc - ascending or descending
     * @return The collection of model records.
     */
    public List<Event> findAllSortedById(boolean asc) {
        List<Event> collection = new ArrayList<Event>();
        StringBuilder sb = new StringBuilder();
        // For example, asc false gives the ORDER BY "_id DESC".
        sb.append(COLUMN_ID).append(asc ? " ASC" : " DESC");
        Cursor cursor = database.query(TABLE_NAME,
            null, null, null, null, null, sb.toString(), null);
        while (cursor.moveToNext()) {
            Event instance = cursorToEvent(cursor);
            collection.add(instance);
        }
        cursor.close();
        return collection;
    }

    public void close() {
        // Closes the connection that all EventDao instances share; the next getInstance call finds
        // it closed and opens a new one.
        database.close();
    }

    public boolean deleteById(long id){
        StringBuilder sb = new StringBuilder();
        sb.append(COLUMN_ID).append("=").append(id);
        int affectRows = database.delete(TABLE_NAME, sb.toString(), null);
        return affectRows > 0;
    }

    public boolean deleteByIds(List<Long> ids){
        if(ids == null) return false;
        // With no ids, the last-character removal below would strip the opening parenthesis and
        // leave "_id in )", so empty input returns before any SQL runs.
        if(ids.isEmpty()) return false;
        StringBuilder sb = new StringBuilder();
        sb.append(COLUMN_ID).append(" in (");
        for(Long id : ids){
            // For example, [3, 7, 9] builds "_id in (3,7,9," and the trailing comma is dropped
            // next; a null element throws NullPointerException when it is unboxed.
            sb.append(id.longValue()).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");
        int affectRows = database.delete(TABLE_NAME, sb.toString(), null);
        return affectRows > 0;
    }

    public Event findById(long id) {
        Event instance = null;
        StringBuilder sb = new StringBuilder();
        sb.append(COLUMN_ID).append("=").append(id);
        Cursor cursor = database.query(TABLE_NAME,
            null, sb.toString(), null, null, null, null, null);
        // If no row matches, the result stays null.
        if (cursor.moveToFirst()) {
            instance = cursorToEvent(cursor);
        }
        cursor.close();
        return instance;
    }


    public List<Event> findAll() {
        List<Event> collection = new ArrayList<Event>();
        Cursor cursor = database.query(TABLE_NAME,
            null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            Event instance = cursorToEvent(cursor);
            collection.add(instance);
        }
        cursor.close();
        return collection;
    }

    public boolean update(Event instance) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_EVENT_JSON, instance.getEventJson());
        values.put(COLUMN_IS_INITIATED, instance.isInitiated()? 1:0);
        values.put(COLUMN_CREATE_DT, instance.getCreateDt());
        StringBuilder sb = new StringBuilder();
        sb.append(COLUMN_ID).append("=").append(instance.getId());
        // An Event whose id was never set (0) matches no row, since AUTOINCREMENT ids start at 1,
        // so this returns false.
        long affectRows = database.update(TABLE_NAME, values, sb.toString(), null);
        return affectRows > 0;
    }

    public List<Event> takeAll() {
        List<Event> collection = new ArrayList<Event>();
        List<Long> identifiers = new ArrayList<Long>();
        Cursor cursor = database.query(TABLE_NAME,
            null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            Event instance = cursorToEvent(cursor);
            collection.add(instance);
            identifiers.add(instance.getId());
        }
        cursor.close();
        // before leaving, the records are removed from the database
        deleteByIds(identifiers);
        return collection;
    }

    public int count(){
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + TABLE_NAME, null);
        int count = 0;
        if(cursor.moveToNext()){
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }
}
