/*
 * Adapts Subscription.execute to Callable so it can run on an executor, passing along the stored
 * callback.
 */
package com.fenronor.jedai.core.internal;

import java.util.concurrent.Callable;

public final class RequestCallable implements Callable {
    private Subscription runner;
    private Callback callback;

    public RequestCallable(final Subscription executor, final Callback callback) {
        this.runner = executor;
        this.callback = callback;
    }

    @Override
    public final Object call() throws Exception {
        // Exceptions from execute leave call() unchanged; otherwise it returns execute's
        // StringDecoder, or null.
        return runner.execute(callback);
    }
}
