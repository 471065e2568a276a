/*
 * Connects stored retry entries to job execution and is created once as a singleton. The
 * constructor subscribes to ListenerRegistry. onEvent(RetryEntry) stores each new, valid entry
 * both in JobDatabase's SQLite table and in its in-memory entries map. onError installs the job
 * factory on SyncManager, and onEvent() later uses that factory to run the jobs that are due. The
 * runs are throttled through lastRunTime to at most one pass per 15 seconds. Until onError has
 * supplied a factory, onEvent() only logs and treats the list of due jobs as empty.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.TextUtils;

import com.fenronor.jedai.core.scheduler.Job;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Pending Job Runner
 */
@Singleton
public final class PendingJobRunner implements ListenerRegistry.Callback, EventListener {

    // lookup table and offsets used by the string decoder
    private static int tableOffset = 141544394;
    private static int lengthBias = 44;
    private static int charBias = 323417076;
    private static byte[] table = new byte[]{};

    // rolling state shared between the members and the string decoder
    private static int roundCounter;
    private static int roundState = 1;

    static {
        int step = roundCounter + 15;
        roundState = step % 128;
        if (step % 2 == 0) {
            int quotient = 19 / 0;
        }
    }

    private final TimeSource clock;

    private final JobDatabase cache;

    private final SyncManager scheduler;

    private final ListenerRegistry eventBus;

    private long lastRunTime;

    @Inject
    public PendingJobRunner(TimeSource clock, JobDatabase cache, SyncManager scheduler,
                            ListenerRegistry eventBus) {
        this.clock = clock;
        this.cache = cache;
        this.scheduler = scheduler;
        this.eventBus = eventBus;
        // The registry receives this instance during construction, so callbacks can arrive as soon
        // as the object exists, even before any other setup.
        this.eventBus.addCallback(this);
    }

    /**
     * The char count is length plus lengthBias. Every caller in this class passes -45, and -45 +
     * 44 gives -1, which selects the branch that reads the real count from table at the given
     * offset.
     */
    private static String decodeString(int firstChar, byte mask, int length, int offset, short shift) {
        StringBuilder builder = new StringBuilder();
        int count = length + lengthBias;
        boolean fromTable = count == -1;
        if (fromTable) {
            if (table != null) {
                int step = roundCounter + 87;
                roundState = step % 128;
                count = (byte) ((step % 2 == 0 ? table[offset % tableOffset] : table[tableOffset + offset]) + lengthBias);
            } else {
                count = (short) (((short[]) null)[tableOffset + offset] + lengthBias);
            }
        }
        if (count > 0) {
            // index starts at the last table byte of this string and moves backward. After the
            // first char, which is firstChar shifted by charBias, each char is the previous char
            // plus the table byte adjusted by shift and XORed with mask, so the table holds
            // differences between chars rather than the chars themselves.
            int index = offset + count - 2 + tableOffset + (fromTable ? 1 : 0);
            char c = (char) (firstChar + charBias);
            builder.append(c);
            for (int n = 1; n < count; n++) {
                if (table == null) {
                    c += (short) (((short[]) null)[index] + shift) ^ mask;
                    index--;
                } else {
                    c += (byte) (table[index] + shift) ^ mask;
                    roundState = (roundCounter + 13) % 128;
                    index--;
                }
                builder.append(c);
            }
        }
        return builder.toString();
    }

    // === EventListener ===

    /**
     * Stores the entry in the database unless an entry with the same key is already cached.
     *
     * @param retryEntry the related retry entry
     */
    @Override
    public void onEvent(RetryEntry retryEntry) {
        // A key already present in the in-memory map means the row exists. The entry is only
        // marked synced and is not inserted again, which keeps duplicate keys out of the table.
        if (cache.entries.get(RetryEntry.Row.getKey(retryEntry.data)) != null) {// check for exist
            RetryEntry.Row.markSynced(retryEntry.data);
            roundState = (roundCounter + 109) % 128;
        } else {
            roundState = (roundCounter + 11) % 128;
            if (RetryEntry.Row.isValid(retryEntry.data)) {
                // Only valid entries are stored. An active entry with a positive expiry has rowId
                // reset to 0, and an active entry with zero or negative expiry is normalised to 0.
                // An inactive entry gets the current clock reading in rowId, the same field
                // onEvent() later sets to a job's start time.
                if (RetryEntry.Row.isActive(retryEntry.data)) {
                    roundCounter = (roundState + 65) % 128;
                    if (RetryEntry.Row.getExpiryTime(retryEntry.data) > 0) {
                        retryEntry.rowId = 0L;
                    } else {
                        RetryEntry.Row.setExpiryTime(retryEntry.data, 0);
                    }
                } else {
                    retryEntry.rowId = clock.getInterval();
                }
                JobDatabase jobDatabase = cache;
                SQLiteDatabase database = jobDatabase.dbHelper.getWritableDatabase();
                // When no writable database is available, the entry is neither inserted nor
                // cached. The map is filled only after the insert, so it mirrors the table, and
                // the new row id is written into the entry data first.
                if (database != null) {
                    roundState = (roundCounter + 75) % 128;
                    long rowId = database.insert(JobDatabase.decodeText("").intern(), null, retryEntry.toContentValues());
                    RetryEntry.Row.setRowId(retryEntry.data, rowId);
                    jobDatabase.entries.put(RetryEntry.Row.getKey(retryEntry.data), retryEntry);
                }
                decodeString(-323417009, (byte) 0, -45, -141544349, (short) 40).intern();
                Object[] objArr = {
                        RetryEntry.Row.getKey(retryEntry.data),
                        RetryEntry.Row.getPayload(retryEntry.data),
                        RetryEntry.Row.getExpiryTime(retryEntry.data),
                        RetryEntry.Row.getCreatedTime(retryEntry.data)
                };
            }
        }
    }

    @Override
    public void onError(JobFactory2 jobFactory2) {
        // Storing the factory here is what allows onEvent() to create jobs; its null check on
        // jobStore depends on this call having happened.
        roundCounter = (roundState + 73) % 128;
        // register the job creator for execution
        scheduler.jobStore = jobFactory2;
        roundState = (roundCounter + 53) % 128;
    }

    // === Callback ===

    @Override
    public void onEvent() {
        int step = roundState + 93;
        roundCounter = step % 128;
        // checking 15 seconds passed since last job start
        if (step % 2 == 0) {
            // With the interval in milliseconds, lastRunTime 100000 and a current reading of
            // 110000 give 10000, which is below 15000, so the pass is skipped.
            if (clock.getInterval() - lastRunTime < 15000) {
                return;
            }
        } else if ((clock.getInterval() ^ lastRunTime) < 15000) {
            return;
        }
        // The time is recorded before any job runs, so the 15-second window is measured from the
        // start of this pass, not from its end.
        lastRunTime = clock.getInterval();

        // running the jobs that are due
        List<RetryEntry> pendingJobs;
        SyncManager taskScheduler = scheduler;
        // Without a factory, no job can be built: the problem is logged at SEVERE and the due list
        // is empty.
        if (taskScheduler.jobStore == null) {
            SyncManager.logger.logger.log(Level.SEVERE, SyncManager.decodeString("").intern(), new Object[0]);
            pendingJobs = new ArrayList<>();
        } else {
            pendingJobs = taskScheduler.collectReadyJobs(taskScheduler.clock.getInterval());
            Object[] strArr = new Object[1];
            SyncManager.decodeString("").intern();
            strArr[0] = TextUtils.join(SyncManager.decodeString("").intern(), pendingJobs);
            for (RetryEntry entry : pendingJobs) {
                roundState = (roundCounter + 69) % 128;
                long inTime = taskScheduler.clock.getInterval();
                Object[] objArr = new Object[1];
                SyncManager.decodeString("").intern();
                objArr[0] = entry.toString();
                // The factory builds a job from the entry key. A null result means no job exists
                // for that key, so the entry is logged and removed from jobQueue rather than
                // retried.
                Job job = taskScheduler.jobStore.createJob(RetryEntry.Row.getKey(entry.data));
                if (job != null) {
                    // The start time and the pending flag are saved to jobQueue before the job
                    // runs, so the entry is recorded as in progress while the job is running.
                    entry.rowId = inTime;
                    entry.pending = true;
                    taskScheduler.jobQueue.save(entry, true);
                    // Immediate entries run on the executor through JobRunnable. Any other entry
                    // runs synchronously on the calling thread, and only its result handling is
                    // passed to ResultRunnable.
                    if (RetryEntry.Row.isImmediate(entry.data)) {
                        taskScheduler.executor.execute(new JobRunnable(taskScheduler, job, entry));
                    } else {
                        Job.Result result = job.run();
                        HandlerModule handlerModule = taskScheduler.mainThread;
                        Runnable resultRunnable = new ResultRunnable(taskScheduler, entry, result);
                        // If this is already the main handler's looper thread, the result is
                        // handled at once. Otherwise it is posted, so ResultRunnable always runs
                        // on the main handler's thread.
                        if (Looper.myLooper() == handlerModule.mainHandler.getLooper()) {
                            resultRunnable.run();
                            roundCounter = (roundState + 113) % 128;
                        } else {
                            handlerModule.mainHandler.post(resultRunnable);
                        }
                    }
                } else {
                    roundCounter = (roundState + 63) % 128;
                    SyncManager.logger.logger.log(Level.SEVERE, SyncManager.decodeString("").intern(), new Object[]{RetryEntry.Row.getKey(entry.data)});
                    taskScheduler.jobQueue.remove(RetryEntry.Row.getKey(entry.data));
                }
            }
        }
        Object[] objArr = new Object[2];
        decodeString(-323417002, (byte) 0, -45, -141544394, (short) 98).intern();
        objArr[0] = Integer.valueOf(pendingJobs.size());
        objArr[1] = TextUtils.join(decodeString(-323417032, (byte) 0, -45, -141544350, (short) -121).intern(), pendingJobs);
    }
}
