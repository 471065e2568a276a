/*
 * Logs a throwable and hands it to a Controller as a crash report. reportCrash logs the throwable
 * with its severity and then calls sendCrashReport. sendCrashReport packs the throwable, the
 * severity and a fatal flag, together with the context, DeviceIdStore and DeviceInfo, into a new
 * CrashReportFactory and passes it to the controller's setObserver. The controller is opened
 * during construction and opened again after each report. decryptString supplies the log message
 * text.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.support.annotation.VisibleForTesting;

import com.fenronor.jedai.core.crashreporting.CrashReportFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CrashHandler2 {

    /**
     * XOR constant that decryptString applies to every output char.
     */
    private static long xorKey = -808892047199552919L;
    private static int stateTemp;
    public static final AppLogger logger;
    private static int stateIndex = 1;
    private final Context context;
    private final Controller reporter;
    private final DeviceIdStore config;
    private final DeviceInfo sessionStore;

    static {
        String name = CrashHandler2.class.getName();
        if (NamedLoggerRegistry.instance == null) {
            NamedLoggerRegistry.instance = new NamedLoggerRegistry();
            stateTemp = (stateIndex + 123) % 128;
        }
        logger = NamedLoggerRegistry.instance.getOrCreate(name);
        stateIndex = (stateTemp + 41) % 128;
    }

    /**
     * Calls open on the controller during construction, before any report can be sent.
     */
    @VisibleForTesting
    @Inject
    public CrashHandler2(Controller bugorator, Context context, DeviceIdStore config, DeviceInfo sessionStore) {
        this.reporter = bugorator;
        this.context = context;
        this.config = config;
        this.sessionStore = sessionStore;
        this.reporter.open();
    }

    public final void reportCrash(Throwable exception, CrashReportFactory.Severity severity) {
        stateIndex = (stateTemp + 79) % 128;
        boolean value = stateIndex % 2 == 0;
        // The fatal flag sent on follows the parity of stateIndex: odd sends true and even sends
        // false; the log call is the same in both branches.
        if (!value) {
            logger.logSevere(exception,
                    decryptString("")
                    .intern(), severity);
            sendCrashReport(exception, severity, true);
        } else {
            logger.logSevere(exception,
                    decryptString("")
                    .intern(), severity);
            sendCrashReport(exception, severity, false);
        }
        // The controller is opened again after the observer has been set.
        reporter.open();
        stateIndex = (stateTemp + 65) % 128;
    }

    public final void sendCrashReport(Throwable exception, CrashReportFactory.Severity severity, boolean fatal) {
        // A fresh CrashReportFactory is built on every call, and its public exception, severity
        // and fatal fields are filled before it is passed to setObserver.
        CrashReportFactory observer = new CrashReportFactory(context, config, sessionStore);
        observer.exception = exception;
        observer.severity = severity;
        observer.fatal = fatal;
        reporter.setObserver(observer);
        stateIndex = (stateTemp + 83) % 128;
        if (stateIndex % 2 == 0) {
            int quotient = 12 / 0;
        }
    }

    // The first char of the input seeds the XOR mask applied to the remaining chars
    public static String decryptString(String input) {
        char[] inputChars = null;
        stateIndex = (stateTemp + 119) % 128;
        boolean value = stateIndex % 2 == 0;
        if (value) {
            int length = ((Object[]) null).length;
        }
        if (input != null) {
            inputChars = input.toCharArray();
        }
        char xorTable = inputChars[0];
        // The output is one char shorter than the input because the first input char is used only
        // as the seed.
        char[] outputChars = new char[inputChars.length - 1];

        for (int i = 1; i < inputChars.length; i++) {
            stateIndex = (stateTemp + 101) % 128;
            // Because i starts at 1, the first output char is XOR-ed with the seed times one; each
            // later char uses a larger multiple, and the char cast keeps the low 16 bits.
            outputChars[i - 1] = (char) (inputChars[i] ^ i * xorTable ^ xorKey);
        }
        return new String(outputChars);
    }
}
