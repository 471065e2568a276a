/*
 * Receives reverse-geocode results for a PoiLocationStore and turns them into stored POIs and one
 * location update. onAddressResolved ignores null and empty results. Otherwise it zeroes the
 * config's network counter and parses the text with the owner's parser. It keeps the list and the
 * location on config.storage, serializes the list to a private file and saves latitude and
 * longitude in preferences. It then hands the newer of the owner's last location and the received
 * one to the owner's callback and clears config.task. decodeString is a pairwise table decoder
 * over decodeTable that shares the rotatingIndexC and rotatingIndexD counters with
 * onAddressResolved.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.core.api.poi.PoiModel;

import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

final class PoiSaveCallback implements ReverseGeocodeTask.Callback {
    private static int rotatingIndexC;
    private static char decodeKey = 6;
    private static int rotatingIndexD = 1;
    private static char[] decodeTable = new char[]{};
    /**
     * Store whose parser, lastLocation and callback are read on every non-empty result. It is set
     * once, in the constructor.
     */
    private PoiLocationStore owner;

    PoiSaveCallback(PoiLocationStore poiStore) {
        this.owner = poiStore;
    }

    private static String decodeString(byte key, int length, String data) {
        char[] dataArray = null;
        if (data != null) {
            int interleavedSwitch = 89 + rotatingIndexC;
            rotatingIndexD = interleavedSwitch % 128;
            dataArray = data.toCharArray();
        }
        char[] returnData = dataArray;
        char[] salt = decodeTable;
        char hash = decodeKey;
        char[] decodedDataArray = new char[length];
        // An odd length decodes the last char alone by subtracting key, then shrinks length so the
        // loop works on whole pairs. For example, length 5 writes index 4 here and leaves pairs
        // 0-1 and 2-3 for the loop.
        if (length % 2 != 0) {
            int returnIndex = 91 + rotatingIndexD;
            rotatingIndexC = returnIndex % 128;
            length--;
            decodedDataArray[length] = (char) (((int) returnData[length]) - key);
        }
        if (length > 1) {
            int returnIndex = 43 + rotatingIndexD;
            rotatingIndexC = returnIndex % 128;
            // The parity of 43 plus rotatingIndexD decides whether pairing starts at index 0 or
            // index 1.
            int endVarContext = returnIndex % 2 != 0 ? 1 : 0;
            while (endVarContext < length) {
                int interleavedSwitch = 83 + rotatingIndexC;
                rotatingIndexD = interleavedSwitch % 128;
                char first;
                char second;
                if (interleavedSwitch % 2 == 0) {
                    first = returnData[endVarContext];
                    second = returnData[endVarContext / 0];
                } else {
                    first = returnData[endVarContext];
                    second = returnData[endVarContext + 1];
                }
                // When both chars of a pair are equal, each is shifted down by key instead of
                // being looked up in the table.
                if (first == second) {
                    decodedDataArray[endVarContext] = (char) (((int) first) - key);
                    decodedDataArray[endVarContext + 1] = (char) (((int) second) - key);
                    int nextSwitch = 67 + rotatingIndexD;
                    rotatingIndexC = nextSwitch % 128;
                } else {
                    // Otherwise each char is split by IntMath.divide and IntMath.remainder against
                    // the table side hash into a row and a column, which are later recombined into
                    // an index into salt.
                    int row1 = IntMath.divide(first, hash);
                    int col1 = IntMath.remainder(first, hash);
                    int row2 = IntMath.divide(second, hash);
                    int col2 = IntMath.remainder(second, hash);
                    // Same column: each row is stepped with previousIndex, and multiplyAdd
                    // combines it with the shared column into a salt index.
                    if (col1 == col2) {
                        int tableRow1 = IntMath.previousIndex(row1, hash);
                        int tableRow2 = IntMath.previousIndex(row2, hash);
                        int dbRow1 = IntMath.multiplyAdd(tableRow1, col1, hash);
                        int dbRow2 = IntMath.multiplyAdd(tableRow2, col2, hash);
                        decodedDataArray[endVarContext] = salt[dbRow1];
                        decodedDataArray[endVarContext + 1] = salt[dbRow2];
                    } else if (row1 == row2) {
                        int rowSwitch = 39 + rotatingIndexD;
                        rotatingIndexC = rowSwitch % 128;
                        int tableCol1 = IntMath.previousIndex(col1, hash);
                        int tableCol2 = IntMath.previousIndex(col2, hash);
                        int dbCol1 = IntMath.multiplyAdd(row1, tableCol1, hash);
                        int dbCol2 = IntMath.multiplyAdd(row2, tableCol2, hash);
                        decodedDataArray[endVarContext] = salt[dbCol1];
                        decodedDataArray[endVarContext + 1] = salt[dbCol2];
                    } else {
                        int tableRow1 = IntMath.multiplyAdd(row1, col2, hash);
                        int tableRow2 = IntMath.multiplyAdd(row2, col1, hash);
                        decodedDataArray[endVarContext] = salt[tableRow1];
                        decodedDataArray[endVarContext + 1] = salt[tableRow2];
                    }
                }
                // The loop advances two chars per step. With an odd length, the tail was already
                // written before the loop.
                endVarContext += 2;
            }
        }
        return new String(decodedDataArray);
    }

    @Override
    public final void onAddressResolved(String addresses, Location location, EngineConfig config) {
        int valueHolder = rotatingIndexC + 69;
        rotatingIndexD = valueHolder % 128;
        // A null result returns at once without touching storage, the owner's callback or
        // config.task.
        if (addresses == null) {
            decodeString((byte) 110, 57, "").intern();
            Object[] arguments = new Object[]{location, config.workMode};
            return;
        }
        if (!addresses.equals("")) {
            // The network timer's count is zeroed once a non-empty result arrives, after its
            // listener name and old count are captured.
            ScaledTimer scaledTimer = config.network;
            String information = ScaledTimer.decode(new int[]{}, 56).intern();
            Object[] arguments = new Object[]{scaledTimer.listener.name, scaledTimer.count};
            scaledTimer.count = 0;
            // parsePois returns null only for empty text, which this branch excludes. poiList is
            // therefore a parsed list, or an empty list after a JSON error, which then replaces
            // the stored POIs.
            List<PoiModel> poiList = owner.parser.parsePois(addresses);
            decodeString((byte) 95, 60, "").intern();
            Object[] counts = new Object[]{config.workMode, poiList.size()};
            PoiStore poiCache = config.storage;
            // The location and the list are set on the store before the write, so they stay in
            // memory even if the file write below fails.
            poiCache.lastLocation = location;
            poiCache.pois = poiList == null ? Collections.<PoiModel>emptyList() : poiList;
            try {
                // The list is serialized to a file named from the store name plus a decoded
                // suffix. Mode 0 replaces any earlier file of that name.
                OutputStream fos = poiCache.context.openFileOutput(new StringBuilder().append(poiCache.name).append(PoiStore.decryptChars(new int[]{}, 11).intern()).toString(), 0);
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(poiCache.pois);
                oos.close();
                fos.close();
                // Latitude and longitude are narrowed from double to float, keeping about seven
                // significant digits. Each value is written through its own edit and apply.
                poiCache.prefs.edit().putFloat(PoiStore.decryptChars(new int[]{}, 3).intern(),
                        (float) poiCache.lastLocation.getLatitude()).apply();
                poiCache.prefs.edit().putFloat(PoiStore.decryptChars(new int[]{}, 4).intern(),
                        (float) poiCache.lastLocation.getLongitude()).apply();
                int savedSwitch = 67 + rotatingIndexD;
                rotatingIndexC = savedSwitch % 128;
            }
            catch (Exception ex) {
                // Any failure while writing the file or the preferences is logged with the store
                // name and the message. It does not stop the delivery below.
                AppLogger cacheLogger = PoiStore.logger;
                String message = PoiStore.decryptChars(new int[]{}, 45).intern();
                Object[] failure = new Object[]{poiCache.name, ex.getMessage()};
                cacheLogger.logger.log(Level.SEVERE, message, failure);
            }
            // Deliver the newer of the stored and the received location
            int interLeavedSwitch = 119 + PoiLocationStore.rotatingIndexA;
            PoiLocationStore.rotatingIndexB = interLeavedSwitch % 128;
            // The owner's stored location wins only when its getTime is strictly greater. For
            // example, stored 2000 ms against received 1500 ms sends the stored one, while equal
            // times or no stored location send the received one.
            if (owner.lastLocation != null && owner.lastLocation.getTime() > location.getTime()) {
                int laterSwitch = 39 + PoiLocationStore.rotatingIndexA;
                PoiLocationStore.rotatingIndexB = laterSwitch % 128;
                location = owner.lastLocation;
            }
            owner.callback.onLocation(location, config.workMode);
            int secondSwitch = 55 + PoiLocationStore.rotatingIndexB;
            PoiLocationStore.rotatingIndexA = secondSwitch % 128;
            // config.task is cleared only on this non-empty path. Null and empty results leave it
            // set.
            config.task = null;
            return;
        }
        // An empty result reaches this point and returns with no change to storage, the callback
        // or the task.
        decodeString((byte) 110, 57, "").intern();
        Object[] arguments = new Object[]{location, config.workMode};
    }
}
