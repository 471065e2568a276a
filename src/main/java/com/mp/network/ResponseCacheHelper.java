/*
 * Stores response strings in a local SQLite table keyed by the pair of API path and request
 * string, so a later identical request can be answered from disk. saveResponse tries an update
 * first and inserts only when no row matched, and loadResponse reads back the one matching row.
 * Both go through the database that SQLiteOpenHelper opens, which runs onCreate to build the table
 * the first time it is opened. getInstance hands out one shared helper.
 */
package com.mp.network;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mp.utils.Logger2;

/**
 * 缓存 request 和 response 的数据库
 */
public class ResponseCacheHelper extends SQLiteOpenHelper {
    private static final String TAG = "h";

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "requestResponseCache.db";
    private static final String TABLE_NAME = "RequestResponseCache";

    private static final String COLUMN_API_PATH = "api_path";
    private static final String COLUMN_REQUEST = "request";
    private static final String COLUMN_RESPONSE = "response";

    /**
     * Created lazily; getInstance is synchronized so two threads calling it at once cannot each
     * build a helper.
     */
    private static ResponseCacheHelper instance;

    public ResponseCacheHelper(Context context) {
        super(context, DATABASE_NAME, null /* factory */, DATABASE_VERSION);
    }

    public static synchronized ResponseCacheHelper getInstance(Context context) {
        if (instance == null) {
            // Only the context from the first call is used; contexts passed on later calls are
            // ignored.
            instance = new ResponseCacheHelper(context);
        }
        return instance;
    }

    /**
     * Returns 1 when a row was updated or inserted, and 0 when any argument is null or the insert
     * fails; the update can touch at most one row because (api_path, request) is the primary key.
     */
    public int saveResponse(String apiPath, String request, String response) {
        if (apiPath == null || request == null || response == null) {
            return 0;
        }

        int rowCount = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_RESPONSE, response);

        Logger2.debug(TAG, "Cache response:" + apiPath);
        // Updating first means an existing pair keeps a single row with its response replaced;
        // only when nothing matched are the key columns added and a new row inserted.
        String selection = COLUMN_API_PATH + "=? AND " + COLUMN_REQUEST + "=?";
        String[] selectionArgs = new String[] { apiPath, request };
        rowCount = db.update(TABLE_NAME, values, selection, selectionArgs);
        if (rowCount == 0) {
            Logger2.debug(TAG, "Cache new response:" + apiPath);
            values.put(COLUMN_API_PATH, apiPath);
            values.put(COLUMN_REQUEST, request);

            long id = db.insert(TABLE_NAME, null /* nullColumnHack */, values);
            // insert returns -1 on failure, for example on a constraint violation, which is
            // reported here as 0 rows.
            rowCount = (id < 0) ? 0 : 1;
        }
        return rowCount;
    }

    /**
     * Returns null for null arguments or when no row matches; the primary key allows at most one
     * row, so only the first is read.
     */
    public String loadResponse(String apiPath, String request) {
        if (apiPath == null || request == null) {
            return null;
        }

        String response = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            String[] columns = new String[] { COLUMN_RESPONSE };
            String selection = COLUMN_API_PATH + "=? AND " + COLUMN_REQUEST + "=?";
            String[] selectionArgs = new String[] { apiPath, request };
            cursor = db.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null);
            if (cursor.moveToNext()) {
                Logger2.debug(TAG, "Read response:" + apiPath);
                response = cursor.getString(cursor.getColumnIndex(COLUMN_RESPONSE));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return response;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key keeps each path and request pair unique, and NOT NULL matches
        // the null checks in saveResponse.
        String sqlTable = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                COLUMN_API_PATH + " TEXT NOT NULL," +
                COLUMN_REQUEST + " TEXT NOT NULL," +
                COLUMN_RESPONSE + " TEXT NOT NULL," +
                "PRIMARY KEY " + "(" + COLUMN_API_PATH + ", " + COLUMN_REQUEST + ")" +
                ");";
        db.execSQL(sqlTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
