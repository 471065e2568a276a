package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;

/**
 * Stores LocationRequest records in the database and keeps them cached in memory by id.
 */
@Singleton
public final class LocationRecordStore {
    private Map<Long, LocationRequest> recordsById;

    private final DatabaseHelper databaseHelper;

    private static int decodeCounter = 1;
    private static int DECODE_SHIFT = 88;
    private static int DECODE_XOR = -1660332983;
    private static byte[] decodeTable = {};
    private static int DECODE_OFFSET;
    private static int decodeIndex;

    static {
        DECODE_OFFSET = -1008236207;
        int n = decodeCounter + 7;
        decodeIndex = n % 128;
        if (!(n % 2 == 0)) {
            // fails on purpose when the counter is odd
            Object[] objectArray = null;
            int nLength = objectArray.length;
        }
    }

    @Inject
    public LocationRecordStore(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
        this.loadRecords();
    }

    private static String decodeString(int n, byte b2, int n2, int n3, short s) {
        StringBuilder stringBuilder = new StringBuilder();
        int length = n2 + DECODE_SHIFT;
        int hasLengthPrefix;
        if (length == -1) {
            int step = decodeIndex + 19;
            decodeCounter = step % 128;
            step %= 2;
            hasLengthPrefix = 1;
        } else {
            hasLengthPrefix = 0;
        }
        if (hasLengthPrefix != 0) {
            // the length is read from the table
            if (decodeTable != null) {
                length = (byte) (decodeTable[DECODE_OFFSET + n3] + DECODE_SHIFT);
            } else {
                length = (short) (((short[]) null)[DECODE_OFFSET + n3] + DECODE_SHIFT);
            }
        }
        if (length > 0) {
            int step = decodeIndex + 109;
            decodeCounter = step % 128;
            int position;
            if (step % 2 == 0) {
                position = n3 / length + 5 >>> DECODE_OFFSET;
            } else {
                position = n3 + length - 2 + DECODE_OFFSET;
            }
            position += hasLengthPrefix;
            char c = (char) (n + DECODE_XOR);
            stringBuilder.append(c);
            for (int i = 1; i < length; i++) {
                step = decodeCounter + 115;
                decodeIndex = step % 128;
                boolean tableMissing;
                if (step % 2 != 0) {
                    byte[] table = decodeTable;
                    // fails on purpose when the counter is odd
                    Object[] objectArray = null;
                    int nLength = objectArray.length;
                    tableMissing = table == null;
                } else {
                    tableMissing = decodeTable == null;
                }
                if (tableMissing) {
                    c += (short) (((short[]) null)[position] + s) ^ b2;
                    position--;
                } else {
                    c += (byte) (decodeTable[position] + s) ^ b2;
                    int next = decodeIndex + 117;
                    decodeCounter = next % 128;
                    next %= 2;
                    position--;
                }
                stringBuilder.append(c);
                step = decodeCounter + 111;
                decodeIndex = step % 128;
                step %= 2;
            }
        }
        return stringBuilder.toString();
    }

    private synchronized void loadRecords() {
        this.recordsById = new HashMap(10);

        final SQLiteDatabase readableDatabase = this.databaseHelper.openReadableDatabase();

        if (readableDatabase == null) {
            return;
        }

        String tableName = decodeString(1660333081, (byte) 112, -77, 1008236245, (short) 0);
        final Cursor cursor = readableDatabase.query(tableName.intern(), ColumnNames.columnNames, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                final LocationRequest record = LocationRequest.fromCursor(cursor);
                this.recordsById.put(record.timestamp, record);
                int n = decodeIndex + 53;
                decodeCounter = n % 128;
                n %= 2;
            }
        } catch (Throwable e) {
            if (cursor != null) {
                int n = decodeCounter + 65;
                decodeIndex = n % 128;
                n %= 2;
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
            }
            throw e;
        }
        int n = decodeCounter + 73;
        decodeIndex = n % 128;
        cursor.close();
        if (n % 2 != 0) {
            // fails on purpose when the counter is odd
            ((LocationRecordStore) null).hashCode();
        }
    }

    public synchronized void removeById(final long recordId) {
        int n = decodeCounter + 63;
        decodeIndex = n % 128;
        n %= 2;
        // log message and arguments are built but not logged
        String tag = decodeString(1660333048, (byte) -92, -45, 1008236321, (short) 0).intern();
        final Object[] array = new Object[1];
        array[0] = recordId;

        this.recordsById.remove(recordId);
        final SQLiteDatabase writableDatabase = this.databaseHelper.openWritableDatabase();
        if ((writableDatabase == null ? 'Y' : '0') == '0') {
            String DATABASE_TABLE_NAME = decodeString(1660333081, (byte) 112, -77, 1008236245, (short) 0);
            String columnDef = decodeString(1660333078, (byte) 116, -83, 1008236363, (short) 0);
            writableDatabase.delete(DATABASE_TABLE_NAME.intern(), columnDef.intern(), new String[]{String.valueOf(recordId)});
            n = decodeIndex + 1;
            decodeCounter = n % 128;
            n %= 2;
        } else {
            int bcc = decodeCounter + 11;
            decodeIndex = bcc % 128;
            if (bcc % 2 != 0) {
                // fails on purpose when the counter is odd
                ((LocationRecordStore) null).hashCode();
            }
        }
    }

    public synchronized void addRecord(@NonNull final LocationRequest record) {
        int n = decodeCounter + 75;
        decodeIndex = n % 128;
        n %= 2;
        // log message and arguments are built but not logged
        String debugMessage = decodeString(1660333048, (byte) -45, -49, 1008236207, (short) 0).intern();
        Object[] objects = new Object[1];
        objects[0] = record;

        final SQLiteDatabase writableDatabase = databaseHelper.openWritableDatabase();
        if (writableDatabase == null) {
            return;
        }

        try {
            String tableName = decodeString(1660333081, (byte) 112, -77, 1008236245, (short) 0).intern();
            final ContentValues values = new ContentValues();
            String endpointColumn = LocationRequest.decodeString(6, (char) 0, 8);
            values.put(endpointColumn.intern(), record.endpoint());
            String baseUrlColumn = LocationRequest.decodeString(3, (char) 0, 14);
            values.put(baseUrlColumn.intern(), record.baseUrl);
            String paramsColumn = LocationRequest.decodeString(5, (char) 0, 17);
            String paramsJson = LocationRequest.mapToJson(record.params).toString();
            values.put(paramsColumn.intern(), paramsJson);
            String extrasColumn = LocationRequest.decodeString(7, (char) 0x5ed3, 22);
            String extrasJson = LocationRequest.mapToJson(record.extras).toString();
            values.put(extrasColumn.intern(), extrasJson);
            boolean isLabelHolderEndpoint = record.endpoint().equals(LocationRequest.decodeString(4, (char) 0, 29).intern());
            if (isLabelHolderEndpoint) {
                String labelColumn = LocationRequest.decodeString(4, (char) 0x6357, 33);
                String labelValue = ((LabelHolder) record).label;
                values.put(labelColumn.intern(), labelValue);
            }
            record.timestamp = writableDatabase.insert(tableName, null, values);
            String debugAddRecord = decodeString(1660333065, (byte) 118, -60, 1008236255, (short) 0).intern();
            Object[] objects1 = new Object[1];
            objects1[0] = record;

            this.recordsById.put(record.timestamp, record);
        } catch (JSONException e) {
            String errorMessage = decodeString(1660333053, (byte) 29, -48, 1008236282, (short) 0).intern();
            Object[] objects2 = new Object[1];
            objects2[0] = e;
            return;
        }
        n = decodeCounter + 123;
        decodeIndex = n % 128;
        n %= 2;
    }

    public synchronized Collection<LocationRequest> getRecords() {
        List<LocationRequest> records = new ArrayList<>(this.recordsById.values());
        int n = decodeIndex + 61;
        decodeCounter = n % 128;
        int mask = n % 2;
        return records;
    }
}
