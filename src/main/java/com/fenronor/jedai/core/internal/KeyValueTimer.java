/*
 * Declares a string-keyed store of long values with per-key timers, removal and reset.
 */
package com.fenronor.jedai.core.internal;

public interface KeyValueTimer {

    void startTimer(String key);

    void stopTimer(String key, long timerSeconds);

    long getLong(String key, long default_val);

    void remove(String key);

    void reset();
}
