/*
 * Static logging front end over android.util.Log with a global minimum level and an on/off switch.
 * Each level has four overloads that all lead to the four-argument form. That form drops the
 * message when logging is disabled or the level is too low, copies it to FileLogHelper when a
 * category is given, then writes it to Logcat. It returns Log's result, or 0 when the message was
 * filtered out. The level numbers 2 to 6 match Log.VERBOSE through Log.ERROR.
 */
package com.mp.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Logger2 {
    protected static final String TAG = "Log";
    /**
     * Minimum level that is let through. The default of 2 passes everything, while a value of 5
     * keeps only warn and error.
     */
    private static int level = 2;
    private static boolean enabled = true;
    /**
     * Off by default, so checkEnableFile changes nothing until setFileCheckEnabled(true) is
     * called.
     */
    private static boolean fileCheckEnabled = false;

    public static int verbose(String tag, String msg) {
        return verbose(tag, "", msg, null);
    }

    public static int verbose(String tag, String category, String msg) {
        return verbose(tag, category, msg, null);
    }

    public static int verbose(String tag, String category, String msg, Throwable tr) {
        // A filtered call returns 0 and also skips file logging.
        if (!isLevelEnabled(2) || !enabled) {
            return 0;
        }
        // The shorter overloads pass "", so only calls with an explicit category reach
        // FileLogHelper.
        if (!StringUtils.isNullOrEmpty(category)) {
            FileLogHelper.verbose(tag, category, msg, tr);
        }
        if (tr != null) {
            return Log.v(tag, msg, tr);
        }
        return Log.v(tag, msg);
    }

    public static int verbose(String tag, String msg, Throwable tr) {
        return verbose(tag, "", msg, tr);
    }

    public static int debug(String tag, String msg) {
        return debug(tag, "", msg, null);
    }

    public static int debug(String tag, String category, String msg) {
        return debug(tag, category, msg, null);
    }

    public static int debug(String tag, String category, String msg, Throwable tr) {
        if (!isLevelEnabled(3) || !enabled) {
            return 0;
        }
        if (!StringUtils.isNullOrEmpty(category)) {
            FileLogHelper.debug(tag, category, msg, tr);
        }
        if (tr != null) {
            return Log.d(tag, msg, tr);
        }
        return Log.d(tag, msg);
    }

    public static int debug(String tag, String msg, Throwable tr) {
        return debug(tag, "", msg, tr);
    }

    public static int info(String tag, String msg) {
        return info(tag, "", msg, null);
    }

    public static int info(String tag, String category, String msg) {
        return info(tag, category, msg, null);
    }

    public static int info(String tag, String category, String msg, Throwable tr) {
        if (!isLevelEnabled(4) || !enabled) {
            return 0;
        }
        if (!StringUtils.isNullOrEmpty(category)) {
            FileLogHelper.info(tag, category, msg, tr);
        }
        if (tr != null) {
            return Log.i(tag, msg, tr);
        }
        return Log.i(tag, msg);
    }

    public static int info(String tag, String msg, Throwable tr) {
        return info(tag, "", msg, tr);
    }

    public static int warn(String tag, String msg) {
        return warn(tag, "", msg, null);
    }

    public static int warn(String tag, String category, String msg) {
        return warn(tag, category, msg, null);
    }

    public static int warn(String tag, String category, String msg, Throwable tr) {
        if (!isLevelEnabled(5) || !enabled) {
            return 0;
        }
        if (!StringUtils.isNullOrEmpty(category)) {
            FileLogHelper.warn(tag, category, msg, tr);
        }
        if (tr != null) {
            return Log.w(tag, msg, tr);
        }
        return Log.w(tag, msg);
    }

    public static int warn(String tag, String msg, Throwable tr) {
        return warn(tag, "", msg, tr);
    }

    public static int error(String tag, String msg) {
        return error(tag, "", msg, null);
    }

    public static int error(String tag, String category, String msg) {
        return error(tag, category, msg, null);
    }

    public static int error(String tag, String category, String msg, Throwable tr) {
        if (!isLevelEnabled(6) || !enabled) {
            return 0;
        }
        if (!StringUtils.isNullOrEmpty(category)) {
            FileLogHelper.error(tag, category, msg, tr);
        }
        if (tr != null) {
            return Log.e(tag, msg, tr);
        }
        return Log.e(tag, msg);
    }

    public static int error(String tag, String msg, Throwable tr) {
        return error(tag, "", msg, tr);
    }

    /**
     * Higher numbers mean more severe. A call passes when its severity is at least the configured
     * level.
     */
    private static boolean isLevelEnabled(int curlevel) {
        return curlevel >= level;
    }

    /**
     * The value is not range-checked: anything above 6 silences every call, and anything below 2
     * acts like 2.
     */
    public static void setLogLevel(int level) {
        Logger2.level = level;
    }

    public static int getLogLevel() {
        return level;
    }

    /**
     * The change is logged straight through Log.i, so the message appears even when logging is
     * being switched off.
     */
    public static void setEnabled(boolean enabled) {
        Log.i(TAG, "setEnable=" + enabled);
        Logger2.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setFileCheckEnabled(boolean enabled) {
        fileCheckEnabled = enabled;
    }

    /**
     * When the file check is on, logging is switched on or off by whether a marker file exists in
     * the external storage root, checked again on every call. Returns false only if an exception
     * is thrown, and true without changing anything when the check is off.
     */
    public static boolean checkEnableFile() {
        try {
            if (fileCheckEnabled) {
                String enableFile = Environment.getExternalStorageDirectory().getAbsolutePath();
                setEnabled(new File(enableFile + "/" + "osifj2308jrose8jr" + ".txt").exists());
            }
            return true;
        } catch (Exception e) {
            MPException.handleSystemException(TAG, "checkEnable error", e);
            return false;
        }
    }
}
