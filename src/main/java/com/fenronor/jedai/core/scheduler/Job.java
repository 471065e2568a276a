/*
 * A unit of work whose run() returns SUCCESS, FAILURE or RETRY.
 */
package com.fenronor.jedai.core.scheduler;

public interface Job {

    Result run();

    enum Result {
        SUCCESS, FAILURE, RETRY
    }
}
