package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.scheduler.Job;

/**
 * Applies a finished job's result to its stored entry.
 */
final class ResultRunnable implements Runnable {

    private SyncManager scheduler;
    private RetryEntry entry;
    private Job.Result result;

    /**
     * Constructs a new result task
     * @param scheduler scheduler to call back
     * @param entry current entry
     * @param result job result - finished or need retry
     */
    ResultRunnable(SyncManager scheduler, RetryEntry entry, Job.Result result) {
        this.scheduler = scheduler;
        this.entry = entry;
        this.result = result;
    }

    @Override
    public final void run() {
        SyncManager.getInterval = (SyncManager.getTimestamp + 59) % 128;
        SyncManager.decodeString("").intern();
        Object[] logArgs = {entry.toString(), result};

        entry.pending = false;
        boolean keepPeriodic = false;
        if (RetryEntry.Row.getPeriod(entry.data) > 0L) {
            int parity = SyncManager.getTimestamp + 71;
            SyncManager.getInterval = parity % 128;
            keepPeriodic = true;
        }
        if (keepPeriodic) {
            // in case of periodic request the row shall be saved in database
            SyncManager.getInterval = (SyncManager.getTimestamp + 73) % 128;
            scheduler.jobQueue.save(entry, false);
            return; // that's all
        }

        // in case we need to retry, schedule the next attempt
        if (result == Job.Result.RETRY && result != Job.Result.FAILURE) {
            entry.scheduleNextAttempt();
            if (entry.retryCount < RetryEntry.Row.getMaxRetries(entry.data)) {
                SyncManager.decodeString("").intern();
                Object[] retryArgs = {entry.toString(), entry.retryCount, RetryEntry.Row.getMaxRetries(entry.data), RetryEntry.Row.getStartTime(entry.data)};
                scheduler.jobQueue.update(entry, entry.toContentValues());
                return;
            }
            // retries exhausted, delete the entry
            SyncManager.getTimestamp = (SyncManager.getInterval + 35) % 128;
            SyncManager.decodeString("").intern();
            Object[] giveUpArgs = {entry.toString(), entry.retryCount};
            scheduler.jobQueue.remove(RetryEntry.Row.getKey(entry.data));
            return;
        }

        // delete on any result other than a retry
        scheduler.jobQueue.remove(RetryEntry.Row.getKey(entry.data));
    }
}
