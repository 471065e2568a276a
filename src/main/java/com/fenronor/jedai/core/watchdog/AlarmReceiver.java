/*
 * Receives broadcasts and, for every one delivered, posts an ActivateTask and then a WatchdogTask
 * to the handler of the JedAIApiWrapperThreadSafe instance. When the class loads, it registers a
 * named logger under its class name. decryptString rebuilds strings pairwise from charTable with
 * the same quotient and remainder rules as DecodingStringProvider.decrypt.
 */
package com.fenronor.jedai.core.watchdog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.internal.IntMath;
import com.fenronor.jedai.core.internal.NamedLoggerRegistry;

public class AlarmReceiver extends BroadcastReceiver {
    private static int stateIndex = 0;
    private static int stateOffset = 1;
    private static char xorKey = 5;
    private static char[] charTable = new char[0];

    static {
        String name = AlarmReceiver.class.getName();
        // The registry singleton is created here when absent, so getOrCreate always has an
        // instance to call.
        if (NamedLoggerRegistry.instance == null) {
            NamedLoggerRegistry.instance = new NamedLoggerRegistry();
            int i = stateIndex + 51;
            stateOffset = i % 128;
        }
        NamedLoggerRegistry.instance.getOrCreate(name);
        int i2 = stateIndex + 41;
        stateOffset = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 40 / 0;
        }
    }

    /**
     * Returns len chars built from encryptedString, which must hold at least len chars, using
     * xorKey as the modulus and charTable as the output alphabet.
     */
    private static String decryptString(byte shiftKey, int len, String encryptedString) {
        char[] chars = null;
        int i2 = stateIndex + 123;
        stateOffset = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 46 / 0;
            if (encryptedString != null) {
                chars = encryptedString.toCharArray();
            }
        } else if (encryptedString != null) {
            chars = encryptedString.toCharArray();
        }
        char[] chars2 = charTable;
        char c2 = xorKey;
        char[] newChars = new char[len];
        // An odd len strips the last char out by subtracting shiftKey, leaving an even count for
        // the pair loop.
        if (len % 2 != 0) {
            len--;
            newChars[len] = (char) (chars[len] - shiftKey);
            int i4 = stateOffset + 95;
            stateIndex = i4 % 128;
            int i5 = i4 % 2;
        }
        if (len > 1) {
            for (int i7 = 0; (i7 < len ? 'G' : 30) == 'G'; i7 += 2) {
                int i8 = stateOffset + 75;
                stateIndex = i8 % 128;
                char firstChar2 = chars[i7];
                char secondChar2;
                if (i8 % 2 != 0) {
                    secondChar2 = chars[i7 % 1];
                } else {
                    secondChar2 = chars[i7 + 1];
                }
                // Equal pairs are reduced by shiftKey alone. Unequal pairs are mapped through
                // charTable, by stepping back quotients when the remainders match, swapping
                // remainders when both parts differ, and otherwise stepping back remainders.
                if (firstChar2 == secondChar2) {
                    newChars[i7] = (char) (firstChar2 - shiftKey);
                    newChars[i7 + 1] = (char) (secondChar2 - shiftKey);
                } else {
                    int firstDiv = IntMath.divide(firstChar2, c2);
                    int firstRem = IntMath.remainder(firstChar2, c2);
                    int secondDiv = IntMath.divide(secondChar2, c2);
                    int secondRem = IntMath.remainder(secondChar2, c2);
                    if (firstRem == secondRem) {
                        int multiplyAdd = IntMath.multiplyAdd(IntMath.previousIndex(firstDiv, c2), firstRem, c2);
                        int multiplyAdd2 = IntMath.multiplyAdd(IntMath.previousIndex(secondDiv, c2), secondRem, c2);
                        newChars[i7] = chars2[multiplyAdd];
                        newChars[i7 + 1] = chars2[multiplyAdd2];
                    } else if (firstDiv != secondDiv) {
                        int multiplyAdd3 = IntMath.multiplyAdd(firstDiv, secondRem, c2);
                        int multiplyAdd4 = IntMath.multiplyAdd(secondDiv, firstRem, c2);
                        newChars[i7] = chars2[multiplyAdd3];
                        newChars[i7 + 1] = chars2[multiplyAdd4];
                    } else {
                        int multiplyAdd5 = IntMath.multiplyAdd(firstDiv, IntMath.previousIndex(firstRem, c2), c2);
                        int multiplyAdd6 = IntMath.multiplyAdd(secondDiv, IntMath.previousIndex(secondRem, c2), c2);
                        newChars[i7] = chars2[multiplyAdd5];
                        newChars[i7 + 1] = chars2[multiplyAdd6];
                    }
                }
            }
        }
        return new String(newChars);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String str = null;
        int i = stateOffset + 23;
        stateIndex = i % 128;
        int i1 = i % 2;
        // A null intent leaves the action null, which is turned into an empty string before use.
        if (intent != null) {
            int i2 = stateOffset + 15;
            stateIndex = i2 % 128;
            int i3 = i2 % 2;
            str = intent.getAction();
        }
        decryptString((byte) 63, 47, "").intern();
        Object[] objArr = {str == null ? "" : str};
        // The action plays no part in the choice of tasks, so any broadcast, including one with a
        // null intent, posts the same two. The application context is passed because the
        // receiver's context is only valid during onReceive.
        JedAIApiWrapperThreadSafe instance = JedAIApiWrapperThreadSafe.getInstance(context.getApplicationContext());
        instance.handler.post(new JedAIApiWrapperThreadSafe.ActivateTask(instance));
        JedAIApiWrapperThreadSafe instance2 = JedAIApiWrapperThreadSafe.getInstance(context.getApplicationContext());
        instance2.handler.post(new JedAIApiWrapperThreadSafe.WatchdogTask(instance2));
    }
}
