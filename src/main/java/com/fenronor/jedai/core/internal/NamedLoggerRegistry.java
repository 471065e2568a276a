/*
 * Keeps one AppLogger per name in a concurrent map so callers on any thread asking for the same
 * name share a single instance.
 */
package com.fenronor.jedai.core.internal;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Registry of named {@link AppLogger} instances, one per name.
 */
public final class NamedLoggerRegistry {
    public static NamedLoggerRegistry instance;
    private ConcurrentMap<String, AppLogger> entries = new ConcurrentHashMap<>();

    public final AppLogger getOrCreate(String name) {
        AppLogger logger = this.entries.get(name);
        if (logger != null) {
            return logger;
        } else {
            logger = new AppLogger(name);
            // Two threads may both build a logger for a new name; putIfAbsent keeps whichever was
            // stored first and the other one is dropped.
            AppLogger existing = this.entries.putIfAbsent(name, logger);
            return existing == null ? logger : existing;
        }
    }
}
