/*
 * JobService entry point for API 21 and later. Each job start posts an ActivateTask and a
 * WatchdogTask to the JedAIApiWrapperThreadSafe handler, as AlarmReceiver does. Loading the class
 * registers a named logger under the class name.
 */
package com.fenronor.jedai.core.watchdog;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.support.annotation.RequiresApi;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.internal.NamedLoggerRegistry;

@RequiresApi(21)
public class WatchdogJobService extends JobService {
    private static int stateOffset = 1;
    private static char[] encodedData = new char[0];
    private static long xorSeed = -4143911233890323382L;
    private static int stateIndex;

    static {
        String name = WatchdogJobService.class.getName();
        if (NamedLoggerRegistry.instance == null) {
            NamedLoggerRegistry.instance = new NamedLoggerRegistry();
            int i = stateOffset + 103;
            stateIndex = i % 128;
        }
        NamedLoggerRegistry.instance.getOrCreate(name);
        int i2 = stateIndex + 91;
        stateOffset = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Each output char i is key XOR (i * xorSeed) XOR encodedData[offset + i], cut to 16 bits, so
     * encodedData must hold offset + len entries.
     */
    private static String decodeChars(int len, char key, int offset) {
        char[] chars;
        int i;
        int i2 = stateOffset + 83;
        stateIndex = i2 % 128;
        // On odd parity the loop starts at index 1, leaving chars[0] as '\0'.
        if (i2 % 2 != 0) {
            chars = new char[len];
            i = 1;
        } else {
            chars = new char[len];
            i = 0;
        }
        while ((i < len ? (char) 31 : 'M') == 31) {
            int i5 = stateOffset + 9;
            stateIndex = i5 % 128;
            int i6 = i5 % 2;
            int i7 = offset + i;
            int i8 = key;
            chars[i] = (char) (int) (((long) i8) ^ (((long) i) * xorSeed) ^ ((long) encodedData[i7]));
            i++;
        }
        return new String(chars);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        decodeChars(28, '\0', 0).intern();
        JedAIApiWrapperThreadSafe instance = JedAIApiWrapperThreadSafe.getInstance(getApplicationContext());
        instance.handler.post(new JedAIApiWrapperThreadSafe.ActivateTask(instance));
        JedAIApiWrapperThreadSafe instance2 = JedAIApiWrapperThreadSafe.getInstance(getApplicationContext());
        instance2.handler.post(new JedAIApiWrapperThreadSafe.WatchdogTask(instance2));
        int i = stateOffset + 3;
        stateIndex = i % 128;
        if ((i % 2 != 0 ? 'D' : 31) != 'D') {
            // Returning false tells the scheduler that no work remains for this job.
            return false;
        }
        int i2 = 55 / 0;
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // The result follows the counter's parity, true when odd; true asks the scheduler to
        // reschedule the stopped job, and false lets it drop.
        int i = stateOffset + 91;
        stateIndex = i % 128;
        boolean z = false;
        if (i % 2 != 0) {
            z = true;
        }
        int i2 = stateOffset + 101;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        return z;
    }
}
