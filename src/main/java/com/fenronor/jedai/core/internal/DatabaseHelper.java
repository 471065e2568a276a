/*
 * Opens the app's SQLite database through SQLiteOpenHelper at schema version 6. It runs a fixed
 * list of create statements when the database is first created and a fixed upgrade list on
 * upgrade. Both open methods return null on failure: a file that cannot be opened is deleted, and
 * any other Throwable is logged through a per-class logger built in the static block. The database
 * name, SQL and log messages are all produced at runtime by decode.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.io.File;
import java.util.logging.Level;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DatabaseHelper extends SQLiteOpenHelper {
    private static long decodeKey = 8354055676099077214L;

    private static final AppLogger logger;

    private static final int VERSION = 6;

    private final Context context;
    private String[] createStatements = {decode("").intern(),
            decode("").intern()};

    private String[] upgradeStatements = {
         decode("").intern(),
         decode("").intern(),
         decode("").intern(),
         decode("").intern()
    };

    static {
        String name = DatabaseHelper.class.getName();
        // Creates the shared registry on first use, so getOrCreate below has an instance to call.
        if (NamedLoggerRegistry.instance == null) {
            NamedLoggerRegistry.instance = new NamedLoggerRegistry();
        }
        logger = NamedLoggerRegistry.instance.getOrCreate(name);
    }

    @Inject
    public DatabaseHelper(Context context) {
        super(context, decode("").intern(), null, VERSION);
        this.context = context;
    }

    @VisibleForTesting
    private void deleteDatabaseFile(String databaseFile) {
        logger.logger.log(Level.SEVERE, decode("").intern(), new Object[]{databaseFile});

        try {
            File file = new File(databaseFile);
            // On API 16 and above the delete goes through SQLiteDatabase, which also removes the
            // database's journal and side files. Older releases fall back to Context, which takes
            // only the file name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                SQLiteDatabase.deleteDatabase(file);
            } else {
                context.deleteDatabase(file.getName());
            }
        } catch (Exception e) {
            // Deletion failures are logged and swallowed, so the caller still gets its null
            // result.
            logger.logSevere(e, decode("").intern());
        }
    }

    // Decrypts a string literal of this class with the class key
    private static String decode(String encoded) {
        char[] chars = CharPermuter.permute(decodeKey, encoded != null ? encoded.toCharArray() : null);
        // The first four permuted chars act as a rotating mask: index i is XORed with chars[i % 4]
        // and with (i - 4) times the key, keeping the low 16 bits. The mask chars are then dropped
        // from the result.
        for (int i = 4; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * decodeKey);
        }
        return new String(chars, 4, chars.length - 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String createStatement : createStatements) {
            db.execSQL(createStatement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every statement runs in array order, whatever oldVersion and newVersion are.
        for (int i = 0; i < upgradeStatements.length; i++) {
            db.execSQL(upgradeStatements[i]);
        }
    }

    @Nullable
    public final SQLiteDatabase openWritableDatabase() {
        try {
            return getWritableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            // There is no retry after the delete, so the caller gets null and must call again to
            // open a new file.
            deleteDatabaseFile(decode("").intern());
        } catch (Throwable t) {
            logger.logSevere(t, decode("").intern());
        }

        return null;
    }

    public final SQLiteDatabase openReadableDatabase() {
        SQLiteDatabase readableDatabase;
        try {
            readableDatabase = getReadableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            deleteDatabaseFile(decode("").intern());
            readableDatabase = null;
        } catch (Throwable t) {
            logger.logSevere(t, decode("").intern());
            readableDatabase = null;
        }
        return readableDatabase;
    }
}
