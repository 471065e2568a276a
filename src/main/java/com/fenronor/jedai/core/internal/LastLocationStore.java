/*
 * Keeps the last known POI, its accuracy level, the time the POI last changed and a location in
 * memory, mirrored to one SharedPreferences file. The constructor loads all four values,
 * deserializing the POI and location from Base64 strings. update() decides whether a change is
 * worth recording and, if so, replaces the fields and calls save(), which writes each value back
 * under its own key. The file name and keys come from decryptString on each use rather than from
 * stored constants. As a Dagger singleton, one instance owns this state.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenronor.jedai.core.api.poi.JedAILocation;
import com.fenronor.jedai.core.api.poi.PoiModel;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class LastLocationStore {
    PoiModel poiModel = null;
    JedAILocation location;
    /**
     * Zero when nothing was stored, the same as the getFloat default used in the constructor.
     */
    float accuracy = 0.0f;
    /**
     * -1 marks that no change time is known, matching the getLong default used when the key is
     * absent.
     */
    long timestamp = -1;
    private static int slotIndex = 1;
    /**
     * Source table from which decryptString copies a slice of characters chosen by offset and
     * length.
     */
    private static char[] keyChars = new char[]{};
    private static int nextSlot;
    private SharedPreferences preferences;

    static {
        int next = slotIndex + 23;
        nextSlot = next % 128;
        int transformed = next % 2;
        if (transformed != 0) {
            ((LastLocationStore) null).hashCode();
        }
    }

    @Inject
    public LastLocationStore(Context context) {
        // Mode 0 opens the file private to the app; getString returns null for any missing key,
        // and that null is passed straight to deserialize.
        this.preferences = context.getSharedPreferences(decryptString(new int[]{}, false, "").intern(), 0);
        this.poiModel = (PoiModel) Base64Serializer.deserialize(this.preferences.getString(decryptString(new int[]{}, true, "").intern(), null));
        this.accuracy = this.preferences.getFloat(decryptString(new int[]{}, true, "").intern(), 0);
        this.timestamp = this.preferences.getLong(decryptString(new int[]{}, true, null).intern(), -1);
        this.location = (JedAILocation) Base64Serializer.deserialize(this.preferences.getString(decryptString(new int[]{}, false, "").intern(), null));
    }

    /**
     * Builds a string from values laid out as offset, length, addendum and cyclic. It copies
     * length characters of keyChars starting at offset, optionally mixes in the bytes of
     * sourceString, rotates, optionally reverses, and subtracts addendum from each character.
     * values needs at least four entries, or the reads throw ArrayIndexOutOfBoundsException.
     */
    private static String decryptString(int[] values, boolean encrypt, String sourceString) {
        try {
            byte[] encoded = sourceString != null ? sourceString.getBytes("") : null;
            int index = 0;
            int offset = values[index++];
            int processLength = values[index++];
            int addendum = values[index++];
            int cyclic = values[index];
            char[] subKeyText = new char[processLength];
            System.arraycopy(keyChars, offset, subKeyText, 0, processLength);

            char lastedChar = 0;
            char[] workBuffer;

            // Each source byte that is 1 adds one to the doubled character.
            if (encoded == null) {
                workBuffer = subKeyText;
            } else {
                workBuffer = new char[processLength];
                // Each output char is twice the key char minus the previous output char, so every
                // char depends on the one before it. For key chars 10 and 20 with source bytes 1
                // and 0, w0 = 20+1-0 = 21 and w1 = 40-21 = 19. The source must have at least
                // length bytes.
                for (int i = 0; i < processLength; i++) {
                    if (encoded[i] == 1) {
                        int next = nextSlot + 97;
                        slotIndex = next % 128;
                        int parity = next % 2;
                        workBuffer[i] = (char) ((subKeyText[i] << 1) + 1 - lastedChar);
                    } else {
                        workBuffer[i] = (char) ((subKeyText[i] << 1) - lastedChar);
                    }
                    lastedChar = workBuffer[i];
                }
            }

            char[] cyclicBuffer;
            // Cyclic shift.
            if (cyclic > 0) {
                cyclicBuffer = new char[processLength];
                System.arraycopy(workBuffer, 0, cyclicBuffer, 0, processLength);
                int firstLength = processLength - cyclic;
                System.arraycopy(cyclicBuffer, 0, workBuffer, firstLength, cyclic);
                System.arraycopy(cyclicBuffer, cyclic, workBuffer, 0, firstLength);
            }

            char[] sourceBuffer;
            // The encrypt flag only reverses the character order at this step, so abc becomes cba.
            if (encrypt) {
                nextSlot = ((slotIndex + 33) % 128);
                int unused = ((slotIndex + 33) % 2);
                sourceBuffer = new char[processLength];
                for (int j = 0; j < processLength; j++) {
                    sourceBuffer[j] = workBuffer[processLength - j - 1];
                }
            } else {
                sourceBuffer = workBuffer;
            }

            // Subtracting addendum is the last step and is applied after any rotation and
            // reversal.
            if (addendum > 0) {
                for (int i = 0; i < processLength; i++) {
                    sourceBuffer[i] -= addendum;
                }
            }
            return new String(sourceBuffer);
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Writes each of the four values through its own editor and apply(). The writes are queued
     * asynchronously and are not committed as one unit. Passing null to putString removes the key,
     * so the next constructor read falls back to its default.
     */
    private void save() {
        SharedPreferences.Editor editor;
        if (this.poiModel != null) {
            String serialized = Base64Serializer.serialize(this.poiModel);
            editor = this.preferences.edit().putString(decryptString(new int[]{}, true, "").intern(), serialized);
        } else {
            slotIndex = ((nextSlot + 23) % 128);
            editor = this.preferences.edit().putString(decryptString(new int[]{}, true, "").intern(), null);
        }
        editor.apply();

        this.preferences
                .edit()
                .putFloat(decryptString(new int[]{}, true, "").intern(), accuracy)
                .apply();

        this.preferences
                .edit()
                .putLong(decryptString(new int[]{}, true, null).intern(), timestamp)
                .apply();

        if (this.location != null) {
            String serialized = Base64Serializer.serialize(this.location);
            this.preferences.edit().putString(decryptString(new int[]{}, false, "").intern(), serialized).apply();
        } else {
            this.preferences.edit().putString(decryptString(new int[]{}, false, "").intern(), null).apply();
            slotIndex = ((nextSlot + 93) % 128);
        }
    }

    /**
     * Skips saving in two cases: the POI keeps the same id and the accuracy is exactly equal, or
     * there was no POI before and there is none now. In any other case it stores the new POI,
     * accuracy and location, and then persists them.
     */
    public final void update(PoiModel newPoi, float newLevel, long time, JedAILocation loc) {
        int next = nextSlot + 27;
        slotIndex = next % 128;
        boolean condition;

        // Check if location state is different enough so that a store save is needed.
        if (next % 2 == 0) {
            PoiModel behaviour = this.poiModel;
            ((LastLocationStore) null).hashCode();
            condition = behaviour != null;
        } else {
            condition = this.poiModel != null;
        }

        if (condition) {
            // Accuracy is compared with ==, so any float difference counts as a change. A POI with
            // the same id but a new accuracy falls through to the save path.
            if (newPoi != null && newPoi.getId() == this.poiModel.getId()) {
                int check = slotIndex + 73;
                nextSlot = check % 128;
                int parity = check % 2;
                if (this.accuracy == newLevel) {
                    return;
                }
            }
        }

        if (this.poiModel == null && newPoi == null) {
            int check = nextSlot + 85;
            slotIndex = check % 128;
            if (check % 2 == 0) {
                ((LastLocationStore) null).hashCode();
            }
            return;
        }

        // The timestamp records when the POI changed, not when update ran. It moves only when
        // there was no POI before or the old one does not equal the new one. This includes a null
        // newPoi, because equals(null) is false. A change in accuracy alone keeps the old time.
        if (this.poiModel == null || !this.poiModel.equals(newPoi)) {
            this.timestamp = time;
        }

        // The location is replaced even when the timestamp is kept.
        this.location = loc;
        this.poiModel = newPoi;
        this.accuracy = newLevel;
        decryptString(new int[]{}, true, null).intern();
        Object[] args = new Object[]{poiModel, accuracy, timestamp};
        save();
    }
}
