/*
 * Formats log lines with a level letter and tag, can echo them to Logger2, and appends them to one
 * text file on external storage. Each level method filters by the static logLevel and hands the
 * line to appendLog, which prefixes time columns, adds it to an in-memory buffer and starts a
 * writer thread when none is active. That thread flushes once a second for up to 30 rounds, then
 * flushes again and clears the writing flag so a later append starts another thread. Only the
 * four-argument constructor sets a file path and creates the buffer.
 */
package com.mp.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {
    private final String TAG = "FileLog";

    /**
     * Static, so one threshold applies to every FileLogger instance.
     */
    private static int logLevel = Log.VERBOSE;
    private static boolean debugEnabled = false;

    private String logFilePath;
    private boolean fileEnabled;

    /**
     * kk prints hours 01-24; SimpleDateFormat is not thread-safe, so appendLog synchronizes on
     * this instance.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("kk:mm:ss.SSS", Locale.US);
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    /**
     * Created only by the four-argument constructor; with the other one fileEnabled stays false
     * and the level methods never reach appendLog.
     */
    private StringBuilder buffer;

    private long startTime = 0;

    /**
     * This constructor sets no file path, so fileEnabled is false whatever enable is, and level is
     * not stored.
     */
    public FileLogger(boolean enable, int level) {
        this.fileEnabled = false;
        this.logFilePath = null;
    }

    public FileLogger(boolean enable, int level, boolean isWriteLog, String filenamePrefix) {
        // Set true whatever the arguments, so enable and level appear only in the debug line
        // below.
        this.fileEnabled = true;
        this.logFilePath = null;

        Logger2.debug(TAG, "file log init enable=" + enable + ", logLevel=" + level + ", isWriteLog" + isWriteLog + ", filenamePrefix =" + filenamePrefix);

        setWriteLogEnabled(isWriteLog);

        String logDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        File targetDir = null;

        // The date is taken once, so the file name keeps the construction day's date for the life
        // of this object.
        Date now = new Date();

        buffer = new StringBuilder();

        // Only an empty, non-null prefix with isWriteLog set gives log_<date>.txt at the storage
        // root; every other case uses a subdirectory named after the prefix, e.g. prefix app gives
        // app/log_app_ plus the yyyyMMdd date.
        if(isWriteLog && filenamePrefix != null && filenamePrefix.isEmpty()) {
            targetDir = new File(logDirectory);
            logFilePath = targetDir.getAbsolutePath() + "/log_" + dateFormat.format(now) + ".txt";
        } else {
            targetDir = new File(logDirectory + "/" + filenamePrefix);
            // mkdir makes a single level; if it fails, writeToFile's create and open fail later
            // and are logged there.
            targetDir.mkdir();
            logFilePath = targetDir.getAbsolutePath() + "/log_" + filenamePrefix + "_" + dateFormat.format(now) + ".txt";
        }
    }

    /**
     * Set by appendLog and cleared by the writer thread, both under writeLock; stop clears it
     * without the lock to end the loop early.
     */
    private volatile Boolean writing = false;
    private final Object writeLock = new Object();

    // Flushes the buffer to the file once per second for up to 30 rounds
    private Runnable writeRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.debug(TAG, "mWriteFileRunnable Start");
            // Runs for at most 30 one-second rounds whether or not data arrives. After that
            // writing goes false, and the next appendLog starts a fresh thread.
            for(int idx = 0; writing && idx < 30; idx++) {
                flushBuffer();

                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                    Logger2.debug(TAG, "File Log sleep exception", e);
                }
            }

            // Clearing this flag after the loop lets appendLog start a new writer thread.
            synchronized (writeLock) {
                // Flush and flag clear share one writeLock block, and appendLog checks the flag
                // under that lock after appending, so a line added during shutdown is written here
                // or by the next thread.
                flushBuffer();
                writing = false;
            }

            Logger2.debug(TAG, "mWriteFileRunnable END");
        }
    };

    private void flushBuffer() {
        // Holding the buffer lock from toString to setLength(0) means no line appended in between
        // is cleared unwritten.
        synchronized (buffer) {
            writeToFile(buffer.toString());
            buffer.setLength(0);
        }
    }

    private void writeToFile(String message) {
        if(message.isEmpty() == true) return;

        File file = new File(logFilePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ioException) {
                if (ioException != null) {
                    ioException.printStackTrace();
                }
                Logger2.debug(TAG, "Fail appendLog(): createNewFile Ex");
            }
        }

        try {
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, true));
            bufferedWriter.append(message);
            // Lines from the level methods end in \r\n and get nothing extra; a message ending in
            // a bare \n passes through unchanged and gets one more separator here.
            if(message.endsWith("\r\n") == false) {
                bufferedWriter.newLine();
            }
            bufferedWriter.close();
        } catch (Exception ex) {
            if (ex != null) {
                ex.printStackTrace();
            }
            Logger2.debug(TAG, "Fail appendLog(): BufferedWriter Ex");
        }
    }

    public void stop() {
        // The loop ends after its current sleep, the thread still does its final flush, and the
        // next appendLog starts a new thread.
        writing = false;
    }

    public void setWriteLogEnabled(boolean isWriteLog) {
        Logger2.info(TAG, "WriteLogEnable=" + isWriteLog);
    }

    protected boolean isLoggable(int level) {
        return level >= logLevel;
    }

    public boolean appendLog(String logOutput) {

        if(startTime == 0) startTime = System.currentTimeMillis();

        final Date now = new Date();
        final long datenow = System.currentTimeMillis();
        // Seconds since midnight UTC, e.g. 90061000 ms gives 90061 % 86400 = 3661; timeFormat
        // prints local time, so the two columns can differ by the zone offset.
        final int theDay = (int) ((datenow/1000) % 86400);
        final int theTs = (int)((datenow-startTime)/1000);
        synchronized (timeFormat) {
            logOutput = timeFormat.format(now) + "\t" + theDay + "\t" + theTs + "\t" + logOutput;
        }

        synchronized (buffer) {
            buffer.append(logOutput);
        }

        // Checked after the append, so a thread started here or a final flush still running sees
        // the new line.
        synchronized (writeLock) {
            if(writing == false) {
                writing = true;
                new Thread(writeRunnable).start();
            }
        }

        return true;
    }

    /**
     * Log in Verbose mode
     */
    public int verbose(final String tag, String logMsg)
    {
        return verbose(tag, logMsg, null);
    }

    /**
     * An empty message returns before any filtering; every path returns 0, logged or not.
     */
    public int verbose(final String tag, String logMsg, final Throwable ex)
    {
        if (logMsg.isEmpty())
        {
            return 0;
        }

        if (isLoggable(Log.VERBOSE))
        {
            if(debugEnabled) {
                if (ex != null)
                {
                    Logger2.verbose(tag, logMsg, ex);
                }
                else
                {
                    Logger2.verbose(tag, logMsg);
                }
            }

            if (fileEnabled)
            {
                // appendLog then prefixes time, second of day and elapsed seconds, giving e.g.
                // 13:05:02.117, 3661, 4, V, Net, connected, tab-separated.
                logMsg = "V" + "\t" + tag + "\t" + (logMsg.endsWith("\n") ? logMsg : logMsg + "\r\n");
                appendLog(logMsg);
            }
        }

        return 0;
    }


    /**
     * Log in Debug mode
     */
    public int debug(final String tag, final String logMsg)
    {
        return debug(tag, logMsg, null);
    }

    public int debug(final String tag, String logMsg, final Throwable ex)
    {
        if (logMsg.isEmpty())
        {
            return 0;
        }

        if (isLoggable(Log.DEBUG))
        {
            if(debugEnabled) {
                if (ex != null) {
                    Logger2.debug(tag, logMsg, ex);
                }
                else {
                    Logger2.debug(tag, logMsg);
                }
            }

            if (fileEnabled)
            {
                logMsg = "D" + "\t" + tag + "\t" + (logMsg.endsWith("\n") ? logMsg : logMsg + "\r\n");
                appendLog(logMsg);
            }
        }

        return 0;
    }


    /**
     * Log in Info mode
     */
    public int info(final String tag, final String logMsg)
    {
        return info(tag, logMsg, null);
    }

    public int info(final String tag, String logMsg, final Throwable ex)
    {
        if (logMsg.isEmpty())
        {
            return 0;
        }
        if (isLoggable(Log.INFO))
        {
            if(debugEnabled) {
                if (ex != null) {
                    Logger2.info(tag, logMsg, ex);
                } else {
                    Logger2.info(tag, logMsg);
                }
            }

            if (fileEnabled)
            {
                logMsg = "I" + "\t" + tag + "\t" + (logMsg.endsWith("\n") ? logMsg : logMsg + "\r\n");
                appendLog(logMsg);
            }
        }

        return 0;
    }


    /**
     * Log in Warn mode
     */
    public int warn(final String tag, final String logMsg)
    {
        return warn(tag, logMsg, null);
    }

    public int warn(final String tag, String logMsg, final Throwable ex)
    {
        if (logMsg.isEmpty())
        {
            return 0;
        }

        if (isLoggable(Log.WARN))
        {
            if(debugEnabled) {
                if (ex != null) {
                    Logger2.warn(tag, logMsg, ex);
                } else {
                    Logger2.warn(tag, logMsg);
                }
            }

            if (fileEnabled)
            {
                logMsg = "W" + "\t" + tag + "\t" + (logMsg.endsWith("\n") ? logMsg : logMsg + "\r\n");
                appendLog(logMsg);
            }
        }

        return 0;
    }


    /**
     * Log in Error mode
     */
    public int error(final String tag, final String logMsg)
    {
        return error(tag, logMsg, null);
    }

    public int error(final String tag, String logMsg, final Throwable ex)
    {
        if (logMsg.isEmpty())
        {
            return 0;
        }
        if (isLoggable(Log.ERROR))
        {
            if(debugEnabled) {
                if (ex != null) {
                    Logger2.error(tag, logMsg, ex);
                } else {
                    Logger2.error(tag, logMsg);
                }
            }

            if(fileEnabled)
            {
                // Same trailing-\n rule as the other level methods, applied before the E and tag
                // prefix is added.
                logMsg = logMsg.endsWith("\n") ? logMsg : logMsg + "\r\n";
                appendLog("E" + "\t" + tag + "\t" + logMsg);
            }
        }

        return 0;
    }
}
