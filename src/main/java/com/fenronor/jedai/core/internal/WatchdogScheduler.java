/*
 * Keeps a watchdog running in two ways. An AlarmManager broadcast to AlarmReceiver repeats every
 * 60000 ms, and on API 21 and later a JobScheduler job with id 4626 runs WatchdogJobService every
 * periodMillis. start adds the alarm only when no matching PendingIntent exists yet, and schedules
 * the job only when no pending job has that id, so repeated calls add nothing. stop finds the
 * alarm through the same receiver, action and request code 7 and cancels it, but does not touch
 * the scheduled job. Action and service names come from decodeString, and AlarmHolder supplies the
 * context and AlarmManager.
 */
package com.fenronor.jedai.core.internal;

import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenronor.jedai.core.watchdog.AlarmReceiver;
import com.fenronor.jedai.core.watchdog.WatchdogJobService;

import javax.inject.Inject;

public final class WatchdogScheduler implements Lifecycle {
    private static int flowSeed = 1;
    private static long xorKey = -1330434106561952229L;
    private static int flowState;
    private final AlarmHolder alarmController;
    private final Context context;
    private final KeyValueTimer watchdogState;
    private final long periodMillis;

    static {
        int step = flowSeed + 95;
        flowState = step % 128;
        if ((step % 2 != 0 ? 96 : 86) == 96) {
            ((WatchdogScheduler) null).baseHashCode();
        }
    }

    @Inject
    public WatchdogScheduler(AlarmHolder alarmController, Context context, KeyValueTimer watchdogState) {
        // This is one hour in milliseconds (60 * 60 * 1000 = 3600000) and is used only as the job
        // period.
        this.periodMillis = 3600000;
        this.alarmController = alarmController;
        this.context = context;
        this.watchdogState = watchdogState;
    }

    // XORs the data chars with a key stream derived from the key and seed texts.
    private static String decodeString(String seedText, int shift, String keyText, String dataText, char mask) {
        Object data = dataText;
        Object key = keyText;
        Object seed = seedText;
        if (dataText != null) {
            data = dataText.toCharArray();
            int step = flowState + 87;
            flowSeed = step % 128;
            if (step % 2 == 0) {}
        }
        char[] dataChars = (char[]) data;
        if ((keyText != null ? 62 : 50) != 50) {
            int step = flowState + 61;
            flowSeed = step % 128;
            int parity = step % 2;
            key = keyText.toCharArray();
        }
        char[] keyChars = (char[]) key;
        char[] seedChars = (char[]) ((seedText != null ? 1 : 0) == 1 ? seedText.toCharArray() : seed);
        // The method works on clones, so the caller's arrays stay unchanged while CipherMixer
        // updates state and counter on each step.
        char[] state = (char[]) keyChars.clone();
        char[] counter = (char[]) seedChars.clone();
        // The mask changes only the first key char, and shift is added only to the third seed
        // char.
        state[0] = (char) (mask ^ state[0]);
        counter[2] += (char) shift;
        int length = dataChars.length;
        char[] out = new char[length];
        for (int i = 0; (i < length ? 0 : 1) != 1; i++) {
            int step = flowSeed + 29;
            flowState = step % 128;
            int parity = step % 2;
            CipherMixer.mixBlocks(state, counter, i);
            // Output char i is data char i XOR state char (i + 3) % 4 XOR the low 16 bits of
            // xorKey, so state needs at least four chars whenever data is non-empty.
            out[i] = (char) (int) (dataChars[i] ^ state[(i + 3) % 4] ^ xorKey);
        }
        return new String(out);
    }

    @Override
    public final void stop() {
        AlarmHolder alarmHolder = this.alarmController;
        String str = decodeString("", 0, "", "", '\0').intern();
        Intent intent = new Intent(alarmHolder.context, AlarmReceiver.class);
        intent.setAction(str);
        // Flag 268435456 is PendingIntent.FLAG_CANCEL_CURRENT, and the receiver, action and
        // request code 7 match those used in start.
        PendingIntent broadcast = PendingIntent.getBroadcast(alarmHolder.context, 7, intent, 268435456);
        if ((broadcast == null ? 1 : 0) != 0) {
            int step = flowSeed + 15;
            flowState = step % 128;
            if ((step % 2 != 0 ? 1 : 0) != 1) {
                AlarmHolder.decode("").intern();
            } else {
                AlarmHolder.decode("").intern();
                int trap = 79 / 0;
            }
        } else {
            // AlarmManager matches alarms by intent equality, so this cancels the alarm set in
            // start even though this PendingIntent object is new.
            alarmHolder.alarmManager.cancel(broadcast);
            broadcast.cancel();
        }
        decodeString("", 0, "", "", '\0').intern();
    }

    @Override
    public final void start() {
        AlarmHolder alarmHolder = this.alarmController;
        String str = decodeString("", 0, "", "", '\0').intern();
        Intent intent = new Intent(alarmHolder.context, AlarmReceiver.class);
        intent.setAction(str);
        intent.putExtra(AlarmHolder.decode("").intern(), 7);
        // Flag 536870912 is FLAG_NO_CREATE: it only looks up an existing PendingIntent, so null
        // means none has been created for this intent yet.
        int missing = PendingIntent.getBroadcast(alarmHolder.context, 7, intent, 536870912) != null ? 0 : 1;
        int existingMarker = 49;
        boolean hasAlarmFlag;
        if (missing != 0) {
            hasAlarmFlag = false;
        } else {
            int step = flowState + 49;
            flowSeed = step % 128;
            int parity = step % 2;
            hasAlarmFlag = true;
        }
        AlarmHolder.decode("").intern();
        Object[] objArr = new Object[]{str, Integer.valueOf(7), Long.valueOf(60000), Boolean.valueOf(hasAlarmFlag)};
        if ((!hasAlarmFlag ? 51 : existingMarker) == 51) {
            int step = flowState + 57;
            flowSeed = step % 128;
            int parity = step % 2;
            // Flag 134217728 is FLAG_UPDATE_CURRENT: it creates the PendingIntent, or refreshes
            // its extras if one exists.
            PendingIntent broadcast = PendingIntent.getBroadcast(alarmHolder.context, 7, intent, 134217728);
            if (broadcast == null) {
                AlarmHolder.decode("").intern();
            } else {
                // Type 1 is AlarmManager.RTC, which uses wall-clock time; a start at time T fires
                // at T + 60000, then T + 120000, and so on.
                alarmHolder.alarmManager.setRepeating(1, System.currentTimeMillis() + 60000L, 60000L, broadcast);
                int nextStep = flowState + 31;
                flowSeed = nextStep % 128;
                int nextParity = nextStep % 2;
            }
        }
        decodeString("", 0, "", "", '\0').intern();
        // JobScheduler exists only from API 21, so older devices rely on the alarm alone.
        if (Build.VERSION.SDK_INT >= 21) {
            JobScheduler jobScheduler = (JobScheduler) this.context.getSystemService(decodeString("", 0, "", "", '\0').intern());
            // Returning as soon as a pending job has id 4626 keeps the job from being scheduled
            // twice.
            for (JobInfo id : jobScheduler.getAllPendingJobs()) {
                if (id.getId() == 4626) {
                    return;
                }
            }
            // schedule returns 0 (JobScheduler.RESULT_FAILURE) when the job is rejected, and only
            // then does the following line run.
            if (jobScheduler.schedule(new JobInfo.Builder(4626, new ComponentName(this.context, WatchdogJobService.class)).setPeriodic(this.periodMillis).build()) == 0) {
                decodeString("", 723359034, "", "", '\0').intern();
            }
        }
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
