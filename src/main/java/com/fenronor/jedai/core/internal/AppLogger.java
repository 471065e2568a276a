package com.fenronor.jedai.core.internal;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class AppLogger {
    public Logger logger;

    AppLogger(String name) {
        this.logger = Logger.getLogger(name);
    }

    public final void logSevere(Throwable t, String format, Object... params) {
        if (this.logger.isLoggable(Level.SEVERE)) {
            LogRecord logRecord = new LogRecord(Level.SEVERE, format);
            logRecord.setThrown(t);
            logRecord.setParameters(params);
            logRecord.setLoggerName(this.logger.getName());
            this.logger.log(logRecord);
        }
    }
}
