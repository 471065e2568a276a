// Stand-in for the watchdog library's WatchdogError: reports that the main thread stopped
// answering; its cause carries the main thread's stack as it was when the watchdog gave up.
package com.watchdog.core;

public class WatchdogError extends Error {

    WatchdogError(Thread thread, long timeoutMs) {
        super("main thread did not answer within " + timeoutMs + " ms", stackOf(thread));
    }

    private static Throwable stackOf(Thread thread) {
        Throwable stack = new Throwable(thread.getName() + " (" + thread.getState() + ")");
        stack.setStackTrace(thread.getStackTrace());
        return stack;
    }
}
