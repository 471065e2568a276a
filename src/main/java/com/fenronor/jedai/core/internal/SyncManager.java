/*
 * Manages a database-backed queue of RetryEntry jobs and decides which are due. Construction first
 * resets entries left pending: one-shot ones get their next attempt scheduled, and every such
 * entry is written back. collectReadyJobs checks each entry against a time: periodic entries by
 * time elapsed since rowId, one-shot entries by start time. Inside an entry's window its
 * constraint bits must pass checkers that Settings2 builds lazily. JobRunnable and ResultRunnable
 * use jobQueue and mainThread to apply job results.
 */
package com.fenronor.jedai.core.internal;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

public class SyncManager {

    static final AppLogger logger;
    TimeSource clock;                   // abstracted System.currentTimeMillis()
    final JobDatabase jobQueue;             // map of job requests
    private Settings2 constraintFactory;   // constraint factory
    Executor executor;
    final HandlerModule mainThread;                // handler that job results are posted to
    JobFactory2 jobStore;
    private static long xorKey = -5953395388498941202L;
           static int getInterval = 1;
           static int getTimestamp;

    static {
        String name = SyncManager.class.getName();
        if (NamedLoggerRegistry.instance == null) {
            NamedLoggerRegistry.instance = new NamedLoggerRegistry();
            getInterval = (getTimestamp + 37) % 128;
        }
        logger = NamedLoggerRegistry.instance.getOrCreate(name);
        int parity = getTimestamp + 105;
        getInterval = parity % 128;
        if (parity % 2 == 0) {
            int unused = 40 / 0;
        }
    }

    @Inject
    public SyncManager(final TimeSource clock, final JobDatabase jobQueue, final Settings2 constraintFactory, final Executor executor, HandlerModule taskScheduler) {
        this.clock = clock;
        this.jobQueue = jobQueue;
        this.constraintFactory = constraintFactory;
        this.executor = executor;
        this.mainThread = taskScheduler;

        dispatchReady();
    }

    static String decodeString(String encoded) {
        Object str = encoded;
        if (encoded != null) {
            str = encoded.toCharArray();
        }
        char[] cArr = (char[]) str;
        char c = cArr[0];
        char[] cArr2 = new char[cArr.length - 1];
        getTimestamp = (getInterval + 93) % 128;
        int i = 1;
        while (i < cArr.length) {
            cArr2[i - 1] = (char) (cArr[i] ^ (((char) (i * c)) ^ xorKey));
            i++;
            getTimestamp = (getInterval + 59) % 128;
        }
        return new String(cArr2);
    }

    // Clears entries that were left pending and stores them again
    private void dispatchReady() {
        getTimestamp = (getInterval + 31) % 128;
        for (RetryEntry job : jobQueue.entries.values()) {
            if (job.pending) {
                getTimestamp = (getInterval + 113) % 128;
                job.pending = false;
                boolean skipReschedule = false;
                // Only non-periodic entries move to their next attempt; periodic ones keep their
                // schedule and only lose the pending flag.
                if (RetryEntry.Row.getPeriod(job.data) > 0L) {
                    int parity = getInterval + 31;
                    getTimestamp = parity % 128;
                    skipReschedule = true;
                } else {
                    getInterval = (getTimestamp + 81) % 128;
                }
                if (!skipReschedule) {
                    job.scheduleNextAttempt();
                }
                // Runs for every formerly pending entry, periodic or not.
                this.jobQueue.update(job, job.toContentValues());
                getTimestamp = (getInterval + 101) % 128;
            }
        }
    }

    // Returns whether every checker for the requested constraint bits is satisfied
    private boolean checkConstraints(long constraints) {
        // Zero means no constraints, so the job passes without any checker being built.
        if (constraints == 0L) {
            getTimestamp = (getInterval + 75) % 128;
            return true;
        }
        Settings2 checkerFactory = this.constraintFactory;
        List<FeatureToggle> checkers = new ArrayList<>();
        long[] ids = FeatureToggle.ids;
        getInterval = (getTimestamp + 37) % 128;
        long covered = 0L;
        int index = 0;
        // Only the first two ids are examined. Id 1 maps to SettingsChecker and id 2 to
        // ConnectivityChecker, each created once and cached in Settings2.
        while (index < 2) {
            int parity = getInterval + 79;
            getTimestamp = parity % 128;
            long id = ids[index];
            boolean requested = (constraints & id) != 0L;
            if (requested) {
                covered |= id;
                if (id == 1L) {
                    if (checkerFactory.firstRecord == null) {
                        checkerFactory.firstRecord = new SettingsChecker(checkerFactory.context, checkerFactory.settings);
                    }
                    checkers.add(checkerFactory.firstRecord);
                }
                if (id == 2L) {
                    if (checkerFactory.secondRecord == null) {
                        checkerFactory.secondRecord = new ConnectivityChecker(checkerFactory.context, checkerFactory.settings);
                    }
                    checkers.add(checkerFactory.secondRecord);
                }
            }
            index++;
            getTimestamp = (getInterval + 43) % 128;
        }
        // With ids 1 and 2, constraints 3 give covered 3 and both checkers run, while constraints
        // 5 give covered 1 and throw, so an unknown bit is rejected rather than ignored.
        if (covered != constraints) {
            throw new IllegalStateException(Settings2.decode(null, null, "", 127).intern());
        }
        // Stops at the first disabled checker; checkers run in ids order.
        for (FeatureToggle checker : checkers) {
            if (!checker.isEnabled()) {
                int parity = getInterval + 7;
                getTimestamp = parity % 128;
                return false;
            }
        }

        return true;
    }

    @NonNull
    final List<RetryEntry> collectReadyJobs(long currentTimeMillis) {
            List<RetryEntry> virtualBatch = new ArrayList<>();
        Iterator<RetryEntry> iterator = this.jobQueue.entries.values().iterator();
        while (iterator.hasNext()) {
            int parity = getTimestamp + 45;
            getInterval = parity % 128;
            RetryEntry job = iterator.next();
            boolean periodic = RetryEntry.Row.getPeriod(job.data) > 0L;
            if (periodic) {
                // rowId serves as the reference time. With period 60000, window 10000 and rowId
                // 1000, a time of 62000 gives 61000, which is inside the window, so constraints
                // decide; 72000 gives 71000, which is due unconditionally.
                long lastRun = currentTimeMillis - job.rowId;
                boolean due;
                if (lastRun <= RetryEntry.Row.getPeriod(job.data)) {
                    due = false;
                } else if (lastRun > RetryEntry.Row.getPeriod(job.data) + RetryEntry.Row.getWindow(job.data)) {
                    int windowParity = getInterval + 9;
                    getTimestamp = windowParity % 128;
                    due = true;
                } else {
                    due = checkConstraints(RetryEntry.Row.getConstraints(job.data));
                }
                if (due) {
                    virtualBatch.add(job);
                }
            }
            // Re-tests the period so the one-shot branch runs only for entries whose period is
            // zero or less; each entry is added at most once.
            if (RetryEntry.Row.getPeriod(job.data) > 0L) {
                getInterval = (getTimestamp + 9) % 128;
            } else {
                long startTime = RetryEntry.Row.getStartTime(job.data);
                // With start time 5000 and window 1000, a time of 5000 is not yet due, 5500
                // depends on constraints, and 6500 is due regardless.
                if (currentTimeMillis <= startTime ? false
                        : currentTimeMillis > startTime + RetryEntry.Row.getWindow(job.data) ? true
                        : checkConstraints(RetryEntry.Row.getConstraints(job.data))) {
                    int addParity = getInterval + 71;
                    getTimestamp = addParity % 128;
                    virtualBatch.add(job);
                }
            }
        }
        return virtualBatch;
    }
}
