/*
 * Represents one stored retry record: a Row of request data plus a row ID, a pending flag and a
 * retry count. fromCursor reads a record from a database Cursor and toContentValues writes it
 * back, so the column-name arguments the two pass to decode must stay matched for a round trip.
 * scheduleNextAttempt raises the retry count and moves the Row's start time with exponential
 * backoff. Most methods also update static counters shared by all instances.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A {@link RetryEntry} holds a {@link Row} together with its row ID, pending flag and
 * retry count for storage.
 */
public final class RetryEntry {
    // Counters that are mixed into string decoding and into some checks.
    private static int slotIndex;
    /**
     * Both counters stay in 0..127 because every update takes the result % 128.
     */
    private static int slotCounter = 1;
    /**
     * key and encoded are the inputs from which decode builds column names and messages.
     */
    private static long key = -7420330115116888928L;
    private static char[] encoded = {};

    /**
     * Used by fromCursor and Row.build; the given Row is held by reference, not copied.
     */
    protected RetryEntry(Row data) {
        this.data = data;
    }

    final Row data;
    /**
     * rowId is both a stored column and the base value that scheduleNextAttempt adds backoff to;
     * zero blocks scheduling.
     */
    long rowId;
    boolean pending;
    int retryCount;

    static RetryEntry fromCursor(Cursor cursor) {
        RetryEntry row = new RetryEntry(new Row(cursor));
        // Reads the same column name that toContentValues writes rowId under.
        row.rowId = cursor.getLong(cursor.getColumnIndex(decode(19, '\0', 42).intern()));
        long pendingValue = cursor.getLong(cursor.getColumnIndex(decode(10, '\ub50d', 69).intern()));
        boolean isPending = true;
        // Only a stored value of exactly 1 means pending; 0, 2 or any other value gives false.
        if (pendingValue == 1L) {
            int step = slotIndex + 63;
            slotCounter = step % 128;
            int next = slotCounter + 113;
            slotIndex = next % 128;
        } else {
            isPending = false;
        }
        row.pending = isPending;
        row.retryCount = cursor.getInt(cursor.getColumnIndex(decode(8, '\0', 79).intern()));
        return row;
    }

    public static final class Row {
        private static int rowSlotIndex;
        private static int rowSlotCounter = 1;
        private static long rowKey = 4527056639834644028L;

        private Row(@android.support.annotation.NonNull Cursor cursor) {
            this.key = cursor.getLong(cursor.getColumnIndex(decode("").intern()));
            this.createdTime = cursor.getLong(cursor.getColumnIndex(decode("").intern()));
            this.updatedTime = cursor.getLong(cursor.getColumnIndex(decode("").intern()));
            this.expiryTime = cursor.getLong(cursor.getColumnIndex(decode("").intern()));
            this.payload = cursor.getString(cursor.getColumnIndex(decode("").intern()));
            this.synced = cursor.getInt(cursor.getColumnIndex(decode("").intern())) == 1;
            this.version = cursor.getInt(cursor.getColumnIndex(decode("").intern()));
        }

        /**
         * Stays -1 until setRowId or the cursor constructor sets it; equals and hashCode depend on
         * it.
         */
        long key = -1;
        public long createdTime;
        public long updatedTime;
        public long expiryTime;
        String payload;
        public boolean synced;
        int version = 5;
        public boolean valid = true;

        long state;
        public boolean dirty;
        public boolean active;
        public boolean criteria;
        public boolean internet;
        public long trackingTime;
        public long minimumTrackingTime;
        public boolean inertial;
        long window;

        // The job tag this row was made with
        static String getKey(Row row) {
            return row.payload;
        }

        static String getPayload(Row row) {
            return row.payload;
        }

        static long getPeriod(Row row) {
            return row.minimumTrackingTime;
        }

        static long getWindow(Row row) {
            return row.window;
        }

        // Bit 1: network needed, bit 2: location needed (the FeatureToggle ids)
        static long getConstraints(Row row) {
            // Example: internet true and criteria false give 1; both true give 3; neither gives 0.
            return (row.internet ? 1L : 0L) | (row.criteria ? 2L : 0L);
        }

        static long getStartTime(Row row) {
            return row.state;
        }

        static long getMaxRetries(Row row) {
            return row.trackingTime;
        }

        static long getExpiryTime(Row row) {
            return row.expiryTime;
        }

        static void setExpiryTime(Row row, long expiryTime) {
            row.expiryTime = expiryTime;
        }

        static long getCreatedTime(Row row) {
            return row.createdTime;
        }

        static void setRowId(Row row, long rowId) {
            // Writes key, which hashCode reads, so changing it while an entry is in a hash set
            // breaks lookups.
            row.key = rowId;
        }

        static boolean isValid(Row row) {
            return row.valid;
        }

        static boolean isActive(Row row) {
            return row.active;
        }

        static boolean isImmediate(Row row) {
            return row.inertial;
        }

        static void markSynced(Row row) {
            row.synced = true;
        }

        /**
         * Only payload is set; key stays -1, version 5 and valid true from the field initializers.
         */
        public Row(@android.support.annotation.NonNull String payload) {
            this.payload = payload;
        }

        public RetryEntry build() {
            int step = rowSlotIndex + 113;
            rowSlotCounter = step % 128;
            // With a nonzero expiry time, state is checked against 1 or 0, picked by the counter's
            // parity, and a mismatch throws IllegalStateException; with zero expiry any state
            // passes.
            if (expiryTime != 0) {
                int next = rowSlotCounter + 95;
                rowSlotIndex = next % 128;
                if (next % 2 != 0 ? state != 1L : state != 0L) {
                    throw new IllegalStateException(decode("").intern());
                }
            }

            return new RetryEntry(this);
        }

        /**
         * Treats the first char as a seed and XORs each later char at position i with i times the
         * seed and rowKey, so the result is one char shorter than the input.
         */
        private static String decode(String s) {
            Object source = s;
            if (s != null) {
                int step = rowSlotIndex + 119;
                rowSlotCounter = step % 128;
                source = s.toCharArray();
            }
            char[] chars = (char[]) source;
            char seed = chars[0];
            char[] result = new char[chars.length - 1];
            for (int i = 1; i < chars.length; i++) {
                int step = rowSlotCounter + 115;
                rowSlotIndex = step % 128;
                result[i - 1] = (char) (chars[i] ^ i * seed ^ rowKey);
                int next = rowSlotIndex + 49;
                rowSlotCounter = next % 128;
            }
            return new String(result);
        }
    }



    @Override
    public boolean equals(Object o) {
        int step = slotIndex + 117;
        slotCounter = step % 128;
        if (!(o instanceof RetryEntry)) {
            int first = slotIndex + 15;
            slotCounter = first % 128;
            int second = slotIndex + 71;
            slotCounter = second % 128;
            if (second % 2 != 0) {
                return false;
            }
            ((RetryEntry) null).superHashCode();
            return false;
        }
        // Equality reduces to hashCode, so two entries are equal exactly when (int) data.key
        // matches; rowId, pending and retryCount play no part.
        return hashCode() == ((RetryEntry) o).hashCode();
    }

    @Override
    public int hashCode() {
        int step = slotCounter + 7;
        slotIndex = step % 128;
        // The cast keeps only the low 32 bits, so keys 3 and 2^32 + 3 give the same hash.
        int result = getClass().hashCode() + (int)data.key;
        int next = slotCounter + 51;
        slotIndex = next % 128;
        return result;
    }

    @Override
    public String toString() {
        // Joins payload and key with decoded separator text between and before them.
        String text = decode(6, '\ud4f1', 0).intern() + data.payload + decode(7, '\0', 6).intern() + data.key;
        int step = slotCounter + 67;
        slotIndex = step % 128;
        return text;
    }

    public void scheduleNextAttempt() {
        int step = slotIndex + 25;
        slotCounter = step % 128;
        // Preconditions: the Row's expiry time must be zero or negative and rowId nonzero,
        // otherwise IllegalStateException is thrown before anything changes.
        if (!(data.expiryTime > 0)) {

        } else {
            int next = slotCounter + 27;
            slotIndex = next % 128;
            throw new IllegalStateException(decode(29, '\u5323', 95).intern());
        }
        if (!(rowId == 0)) {

        } else {
            throw new IllegalStateException(decode(39, '\0', 124).intern());
        }
        ++retryCount;
        // The result is what Row.getStartTime returns. Example: rowId 1000 and retryCount 0 become
        // retryCount 1 and state 1000 + 2 * 60000 = 121000; the next call gives 1000 + 4 * 60000 =
        // 241000. From retryCount 48 the product passes the long range and wraps.
        data.state = rowId + (long) Math.pow(2, retryCount) * 60000L;
    }

    final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Nine columns are written; the rowId, pending and retry-count names match the ones
        // fromCursor reads.
        values.put(decode(3, '\u87e6', 13).intern(), data.payload);
        values.put(decode(10, '\0', 16).intern(), data.createdTime);
        values.put(decode(8, '\u04ce', 26).intern(), data.updatedTime);
        values.put(decode(8, '\u05a8', 34).intern(), data.expiryTime);
        values.put(decode(19, '\0', 42).intern(), rowId);
        // Booleans are stored as 1 or 0, matching the == 1 checks in fromCursor and the Row cursor
        // constructor.
        values.put(decode(8, '\u0735', 61).intern(), data.synced ? 1 : 0);
        String pendingKey = decode(10, '\ub50d', 69).intern();
        int pendingValue;
        if (pending) {
            int step = slotCounter + 37;
            slotIndex = step % 128;
            pendingValue = 1;
        } else {
            pendingValue = 0;
        }
        values.put(pendingKey, pendingValue);
        values.put(decode(8, '\0', 79).intern(), retryCount);
        values.put(decode(8, '\ubb79', 87).intern(), data.version);
        int last = slotIndex + 1;
        slotCounter = last % 128;
        if (last % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return values;
    }

    /**
     * Builds size chars, each the entry of encoded at index + q XORed with q times key and with
     * mask; index and size select which stored name or message comes out.
     */
    private static String decode(int size, char mask, int index) {
        int counter = slotCounter + 31;
        slotIndex = counter % 128;
        char[] data;
        int q;
        if (counter % 2 == 0) {
            data = new char[size];
            q = 0;
        } else {
            data = new char[size];
            q = 1;
        }
        for (; !(q >= size); q++) {
            int step = slotCounter + 27;
            slotIndex = step % 128;
            data[q] = (char) (encoded[index + q] ^ q * key ^ mask);
            int next = slotCounter + 39;
            slotIndex = next % 128;
        }
        return new String(data);
    }

    /**
     * Exposes Object's identity hash, which the overriding hashCode hides.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
