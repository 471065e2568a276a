/*
 * Appends text to a per-instance log file in a "cri" folder under external storage, and turns
 * itself off after the first failed write. The constructor builds the file path once through
 * setFilePath and sets the enabled flag. writeLog then passes non-empty text to the static
 * appendLogToFile, which creates the file if needed and opens it in append mode on every call.
 * Errors are reported to Logger2 or MPException and are never thrown to the caller.
 */
package com.mp.utils;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileLog {
    private static final String TAG = "SimpleFileLog";
    /**
     * Set true only when setFilePath finishes without an exception. Once writeLog clears it after
     * a failed write, this class never sets it again.
     */
    private boolean enabled;
    private String filePath = null;

    /**
     * Returns false only when creating or writing the file throws. A null or empty path, or null
     * text, only logs a warning and returns true, so writeLog keeps the instance enabled in those
     * cases.
     */
    protected static boolean appendLogToFile(String filepath, String text) {
        if (StringUtils.isNullOrEmpty(filepath)) {
            Logger2.warn(TAG, "appendLogToFile warning ; filepath isNullOrEmpty");
        } else if (text != null) {
            File logFile = new File(filepath);
            try {
                if (!logFile.exists()) {
                    Logger2.warn(TAG, "appendLogToFile createNewFile ; filepath=" + filepath);
                    // The boolean result of createNewFile is ignored. If creation fails without
                    // throwing, the FileWriter below throws instead and the method returns false.
                    logFile.createNewFile();
                }
            } catch (IOException e) {
                MPException.handleSystemException(TAG, "Fail appendLogToFile(): createNewFile Ex; filepath=" + filepath, e);
                return false;
            }
            BufferedWriter buf = null;
            try {
                // The true argument opens the file in append mode, so each call adds to the end
                // instead of truncating it.
                buf = new BufferedWriter(new FileWriter(logFile, true));
                buf.append(text);
                // Ensures each entry ends with a line break: "abc" gets a newline added, while
                // "abc\n" is written unchanged.
                if (!text.endsWith("\n")) {
                    buf.newLine();
                }
                // Closing here flushes the buffer before true is returned. The close in the
                // finally block then runs on an already closed writer, which has no effect.
                buf.close();
                return true;
            } catch (Exception e2) {
                MPException.handleSystemException(TAG, "Fail appendLogToFile(): BufferedWriter Ex; filepath=" + filepath, e2);
                return false;
            } finally {
                if (buf != null) {
                    try {
                        buf.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } else {
            Logger2.warn(TAG, "appendLogToFile warning ; text is null");
        }
        return true;
    }

    public FileLog(String prefix) {
        setFilePath(prefix);
    }

    private void setFilePath(String prefix) {
        // A null or empty prefix falls back to "main", giving names such as log_main_<date
        // string>.txt.
        if (StringUtils.isNullOrEmpty(prefix)) {
            prefix = "main";
        }
        String externalDirPath = "";
        try {
            Logger2.debug(TAG, "SimpleFileLog setFilePath");
            externalDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File dir = new File(externalDirPath + "/cri");
            // mkdir creates only this one level and its result is ignored. An existing folder is
            // fine, and a failure shows up later as a write error.
            dir.mkdir();
            // The date string is fixed when the object is built, so an instance writes to the same
            // file for its whole life.
            this.filePath = dir.getAbsolutePath() + "/log_" + prefix + "_" + DateUtils.getDateString() + ".txt";
            Logger2.debug(TAG, "SimpleFileLog setFilePath; dir=" + dir.getAbsolutePath());
            Logger2.debug(TAG, "SimpleFileLog setFilePath; mFilePath=" + this.filePath);
            this.enabled = true;
            Logger2.debug(TAG, "SimpleFileLog setFilePath success");
        } catch (Exception e) {
            MPException.handleSystemException(TAG, "SimpleFileLog error; externalDirPath=" + externalDirPath, e);
            this.enabled = false;
        }
    }

    /**
     * Always returns 0. Null or empty text is skipped without touching the file or the enabled
     * flag.
     */
    public int writeLog(String text) {
        if (!StringUtils.isNullOrEmpty(text)) {
            if (!this.enabled) {
                return 0;
            }
            if (!appendLogToFile(this.filePath, text)) {
                Logger2.warn(TAG, "diable SimpleFileLog due to appendLogToFile error");
                this.enabled = false;
            }
        }
        return 0;
    }
}
