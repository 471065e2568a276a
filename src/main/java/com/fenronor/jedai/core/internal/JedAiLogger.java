/*
 * Sets up a shared java.util.logging logger that writes to the Android log and, when a permission
 * check passes, also to rotating files under external storage. The static initializer creates the
 * logger and the DeviceInfoCollector used for that check. startLogging then attaches the handlers
 * only once, guarded by a synchronized method and the volatile initialized flag. decodeString
 * builds the logger name, path segments and messages from the encodedBytes table and the key
 * fields.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class JedAiLogger {
    private static int indexCounter = 0;
    private static int stateIndex = 1;
    private static final Logger logger;
    /**
     * This flag is set on both the success path and the IOException path, so a failed file setup
     * is not retried on later calls.
     */
    private static volatile boolean initialized = false;
    private static DeviceInfo configReader;
    private static byte[] encodedBytes = {};
    private static int keySeed = 112;
    private static int keyOffset = 1050288886;
    private static int keyMask = -1603314285;

    static {
        logger = Logger.getLogger(decodeString(1603314384, (byte) -78, -113, -1050288791, (short) 70).intern());
        configReader = new DeviceInfoCollector();
        int i = indexCounter + 123;
        stateIndex = i % 128;
        if (i % 2 == 0) {
            int i1 = 39 / 0;
        }
    }

    /**
     * The method is synchronized so that two threads cannot both see initialized as false and
     * attach duplicate handlers; once the flag is set, later calls return at once.
     */
    public static synchronized void startLogging(Context context) {
        int i = indexCounter + 117;
        stateIndex = i % 128;
        if (i % 2 == 0) {
            boolean wasInitialized = initialized;
            int i1 = 28 / 0;
            if (wasInitialized) {
                return;
            }
        } else if (initialized) {
            return;
        }
        // Turning off parent handlers stops records from also going to the root logger's handlers,
        // so each message reaches only the handlers added here.
        logger.setUseParentHandlers(false);
        logger.setLevel(Level.ALL);
        logger.addHandler(new JulToAndroidLogHandler());
        try {
            if (configReader.hasPermission(context, decodeString(1603314382, (byte) 75, -113, -1050288886, (short) 24).intern())) {
                File file = new File(Environment.getExternalStorageDirectory() + decodeString(1603314332, (byte) -27, -113, -1050288845, (short) 56).intern() + decodeString(1603314359, (byte) -33, -113, -1050288844, (short) 105).intern() + decodeString(1603314332, (byte) -27, -113, -1050288845, (short) 56).intern() + context.getPackageName());
                file.mkdirs();
                // Rotation settings: a limit of 20971520 bytes (20 MiB) per file, 5 files cycled,
                // and append mode, so existing logs are kept rather than truncated on each start.
                Handler fileHandler = new FileHandler(file.getAbsolutePath() + decodeString(1603314332, (byte) 54, -113, -1050288839, (short) -104).intern(), 20971520, 5, true);
                fileHandler.setLevel(Level.ALL);
                fileHandler.setFormatter(new LogFormatter());
                logger.addHandler(fileHandler);
            }
        } catch (IOException e) {
            // The Android handler was attached before the try, so after this failure messages
            // still reach the Android log, only without file output.
            Log.e(decodeString(1603314359, (byte) -33, -113, -1050288844, (short) 105).intern(), decodeString(1603314355, (byte) 23, -113, -1050288827, (short) 47).intern(), e);
            initialized = true;
            return;
        }
        int i2 = indexCounter + 53;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        initialized = true;
    }

    // Decodes an obfuscated string from the encoded table.
    private static String decodeString(int charBase, byte xorMask, int lengthSeed, int offset, short addend) {
        StringBuilder sb = new StringBuilder();
        int length = lengthSeed + keySeed;
        int indexAdjust = 0;
        int position = 1;
        int fromTable;
        // Every caller passes a lengthSeed of -113, which with keySeed 112 gives -1, so the length
        // is read from the table entry below instead.
        if (length == -1) {
            fromTable = 1;
        } else {
            int i = indexCounter + 97;
            stateIndex = i % 128;
            int i1 = i % 2;
            fromTable = 0;
        }
        if (fromTable != 0) {
            if (encodedBytes != null) {
                int i = stateIndex + 1;
                indexCounter = i % 128;
                int i1 = i % 2;
                // The value is narrowed to byte, so the length lies in -128..127; zero or a
                // negative value skips the loop and yields an empty string.
                length = (byte) (encodedBytes[keyOffset + offset] + keySeed);
            } else {
                length = (short) (((short[]) null)[keyOffset + offset] + keySeed);
            }
        }
        if (length > 0) {
            int i = stateIndex + 99;
            indexCounter = i % 128;
            int start;
            if (i % 2 != 0) {
                start = (offset - length) << 5 >>> keyOffset;
                if (fromTable != 0) {
                    indexAdjust = 1;
                }
            } else {
                start = offset + length - 2 + keyOffset;
                if (fromTable != 0) {
                    indexAdjust = 1;
                }
            }
            int index = start + indexAdjust;
            // The first character is charBase plus keyMask. Each later character adds the next
            // table entry, shifted by addend and XORed with xorMask, to the running char while the
            // index walks backwards.
            char c = (char) (charBase + keyMask);
            sb.append(c);
            for (; position < length; position++) {
                if (encodedBytes != null) {
                    c += (byte) (encodedBytes[index] + addend) ^ xorMask;
                    index--;
                } else {
                    c += (short) (((short[]) null)[index] + addend) ^ xorMask;
                    index--;
                }
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
