/*
 * Keeps an in-memory map of RetryEntry rows keyed by each row's key, and keeps removals and
 * pending-state saves in step with SQLite. The cache is filled once, when the constructor calls
 * loadAll. After that, remove edits both the cache and the database, while save and update write
 * only to the database. Table, column and where-clause texts come from decodeText on each call.
 * Every database access goes through the injected DatabaseHelper, and the method simply returns
 * when the helper yields no database.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stores retry entries in the database and keeps them cached in memory by key.
 */
@Singleton
public final class JobDatabase {
    /**
     * The database helper
     */
    final DatabaseHelper dbHelper;

    /**
     * Cached map of retry entries by key.
     */
    Map<String, RetryEntry> entries;

    private static int indexA;
    private static int indexB = 1;
    private static long key = 6280856982708017635L;

    /**
     * Constructor
     *
     * @param dbHelper The database helper
     */
    @Inject
    public JobDatabase(final DatabaseHelper dbHelper) {
        super();
        this.dbHelper = dbHelper;
        // Loading here makes the cache ready as soon as injection finishes. loadAll is private and
        // is called only here, so the map is never reloaded later.
        this.loadAll();
    }


    /**
     * Loads all retry entries into the cache.
     */
    private void loadAll() {
        // The map is created before the database check, so a missing database leaves an empty
        // cache rather than null, and remove can still use it.
        this.entries = new HashMap<>(10);
        final SQLiteDatabase db = this.dbHelper.openReadableDatabase();
        if (db == null) {
            indexB = (indexA + 53) % 128;
            if (indexB % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return;
        }
        // try-with-resources closes the cursor even if building an entry throws. Every column
        // listed in DatabaseColumns.columnNames is read for each row.
        try (Cursor cursor = db.query(decodeText("").intern(), DatabaseColumns.columnNames,
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                final RetryEntry row = RetryEntry.fromCursor(cursor);
                // Rows are keyed by the key taken from each entry's data, so a later row with the
                // same key replaces the earlier one in the map.
                this.entries.put(RetryEntry.Row.getKey(row.data), row);
                indexB = (indexA + 45) % 128;
            }
        }
    }

    /**
     * Decodes an encoded text.
     */
    static String decodeText(String text) {
        indexA = (indexB + 9) % 128;
        char[] chars = null;
        if (text != null) {
            chars = text.toCharArray();
            indexA = (indexB + 13) % 128;
        }
        // The first four characters of the permuted array act as a repeating mask. Each later
        // character is XORed with one of them and with a multiple of key, and only the characters
        // after the first four are returned.
        char[] cs = CharPermuter.permute(key, chars);
        for (int idx = 4; idx < cs.length; idx++) {
            cs[idx] = (char) (cs[idx] ^ cs[idx % 4] ^ (idx - 4) * key);
        }
        return new String(cs, 4, cs.length - 4);
    }

    /**
     * Deletes the entry with id
     *
     * @param id the id of the entry.
     */
    public final void remove(final String id) {
        indexA = (indexB + 63) % 128;
        final SQLiteDatabase db;
        if (indexA % 2 == 0) {
            // The entry leaves the cache before the database is opened, so it is gone from memory
            // even when no writable database is available.
            this.entries.remove(id);
            db = this.dbHelper.openWritableDatabase();
            if (db == null) {
                indexA = (indexB + 57) % 128;
                return;
            }
        } else {
            this.entries.remove(id);
            db = this.dbHelper.openWritableDatabase();
            ((JobDatabase) null).superHashCode();
            if (db == null) {
                indexA = (indexB + 57) % 128;
                return;
            }
        }
        // The id goes in as the single bound where-argument rather than as text inside the clause.
        db.delete(decodeText("").intern(), decodeText("").intern(), new String[]{id});
    }


    /**
     * Saves the pending state of a retry entry.
     *
     * @param entry     the entry to save
     * @param isNewRow  whether the row id is stored as well
     */
    public final void save(@NonNull final RetryEntry entry, final boolean isNewRow) {
        // The capacity is only a hint. When isNewRow adds a second value, the map grows to hold
        // it.
        final ContentValues values = new ContentValues(1);
        if (isNewRow) {
            indexB = (indexA + 1) % 128;
            // The row id is written only for new rows; otherwise only the pending value changes.
            values.put(decodeText("").intern(), entry.rowId);
            indexA = (indexB + 7) % 128;
        }
        values.put(decodeText("").intern(), entry.pending);
        // The in-memory entries map is not touched here, so it keeps the value loaded at
        // construction.
        this.update(entry, values);

    }

    final void update(@NonNull RetryEntry entry, @NonNull ContentValues values) {
        indexA = (indexB + 115) % 128;
        final SQLiteDatabase db;
        if (indexA % 2 == 0) {
            db = this.dbHelper.openWritableDatabase();
            if (db == null) {
                return;
            }
        } else {
            db = this.dbHelper.openWritableDatabase();
            int trap = 1 / 0;
            if (db == null) {
                return;
            }
        }
        // The row is matched by the entry's data key, turned into text and passed as the single
        // bound argument. Only the columns the caller put into values are written.
        db.update(decodeText("").intern(), values,
                decodeText("").intern(),
                new String[]{String.valueOf(entry.data.key)});
        indexA = (indexB + 79) % 128;
        if (indexA % 2 != 0) {
            ((JobDatabase) null).superHashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }

}
