/*
 * Runs a job on the calling thread and then applies its result through a ResultRunnable on the
 * main handler's looper. If the caller is already on that looper, the result is applied inline.
 * Otherwise it is posted, and the entry update happens after run returns.
 */
package com.fenronor.jedai.core.internal;

import android.os.Looper;

import com.fenronor.jedai.core.scheduler.Job;

final class JobRunnable implements Runnable {

    private SyncManager scheduler;
    private Job job;
    private RetryEntry entry;

    JobRunnable(SyncManager scheduler, Job rowId, RetryEntry entry) {
        this.scheduler = scheduler;
        job = rowId;
        this.entry = entry;
    }

    @Override
    public final void run() {
        // Runs the job's work synchronously on whichever thread executes this runnable, before any
        // result handling.
        Job.Result result = job.run();
        HandlerModule jobScheduler = scheduler.mainThread;
        Runnable jobResult = new ResultRunnable(scheduler, entry, result);
        // Comparing loopers avoids a post when already on the main thread, so the entry is updated
        // before run returns in that case.
        if (Looper.myLooper() == jobScheduler.mainHandler.getLooper()) {
            SyncManager.getTimestamp = (SyncManager.getInterval + 107) % 128;
            jobResult.run();
            return;
        }
        jobScheduler.mainHandler.post(jobResult);
        int parity = SyncManager.getTimestamp + 1;
        SyncManager.getInterval = parity % 128;
        if (parity % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }
}
