package com.fenronor.jedai.core.internal;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

final class JulToAndroidLogHandler extends Handler {
    private static int indexA = 0;
    private static int indexB = 1;
    private static long xorKey = -1003787786850990639L;

    JulToAndroidLogHandler() {
        setFormatter(new LogFormatter(decodeString('\ub300', "", 525437307, "", "").intern()));
    }

    // Decodes an obfuscated string with a key stream.
    private static String decodeString(char seed, String data, int stateOffset, String state, String key) {
        Object keyObject = key;
        Object stateObject = state;
        Object dataObject = data;
        int position = 0;
        if (key != null) {
            int i = indexB + 105;
            indexA = i % 128;
            int i1 = i % 2;
            keyObject = key.toCharArray();
        }
        char[] keyChars = (char[]) keyObject;
        char[] stateChars = (char[]) (state != null ? state.toCharArray() : stateObject);
        char[] dataChars = (char[]) (data != null ? data.toCharArray() : dataObject);
        char[] keyCopy = keyChars.clone();
        char[] stateCopy = stateChars.clone();
        keyCopy[0] = (char) (seed ^ keyCopy[0]);
        stateCopy[2] += (char) stateOffset;
        int length = dataChars.length;
        char[] result = new char[length];
        while (position < length) {
            CipherMixer.mixBlocks(keyCopy, stateCopy, position);
            result[position] = (char) (int) (dataChars[position] ^ keyCopy[(position + 3) % 4] ^ xorKey);
            position++;
            int i = indexA + 9;
            indexB = i % 128;
            int i1 = i % 2;
        }
        return new String(result);
    }

    @Override // java.util.logging.Handler
    public final void close() {
        int i = indexB + 87;
        indexA = i % 128;
        int i1 = i % 2;
    }

    @Override // java.util.logging.Handler
    public final void flush() {
        int i = indexB + 69;
        indexA = i % 128;
        int i1 = i % 2;
    }

    @Override // java.util.logging.Handler
    public final void publish(LogRecord logRecord) {
        if (!super.isLoggable(logRecord)) {
            return;
        }
        String tag = decodeString('\u8899', "", 25858715, "", "").intern();
        int priority;
        try {
            int intValue = logRecord.getLevel().intValue();
            priority = 3;
            if (intValue >= 1000) {
                int i = indexB + 51;
                indexA = i % 128;
                int i1 = i % 2;
                priority = 6;
            } else if (intValue >= 900) {
                priority = 5;
            } else if (intValue >= 800) {
                int i = indexA + 43;
                indexB = i % 128;
                if (i % 2 != 0) {
                    priority = 4;
                }
            }
        } catch (RuntimeException e) {
            Log.e(decodeString('\u0000', "", 1056433491, "", "").intern(), decodeString('\u0000', "", 0, "", "").intern(), e);
            return;
        }
        try {
            Log.println(priority, tag, getFormatter().format(logRecord));
            if (logRecord.getThrown() != null) {
                Log.println(priority, tag, Log.getStackTraceString(logRecord.getThrown()));
            }
        } catch (RuntimeException e) {
            Log.e(decodeString('\u0000', "", 1056433491, "", "").intern(), decodeString('\u0000', "", 0, "", "").intern(), e);
        }
    }
}
