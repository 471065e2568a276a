/*
 * Adapts a Controller to the scheduler's Job contract: each run reports SUCCESS when the
 * controller is ready, otherwise FAILURE.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.scheduler.Job;

public final class ConditionalJob implements Job {
    private final Controller conditionChecker;

    public ConditionalJob(Controller controller) {
        this.conditionChecker = controller;
    }

    @Override
    public final Result run() {
        if (this.conditionChecker.isReady()) {
            return Result.SUCCESS;
        }
        return Result.FAILURE;
    }
}
