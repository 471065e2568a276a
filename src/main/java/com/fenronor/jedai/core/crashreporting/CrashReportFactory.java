/*
 * A crash report record holding the app Context, the device id store, the device info, the time it
 * was created and a date-time format. The public exception, severity and fatal fields carry the
 * crash details. The static access methods expose the time and the format to TimeArray, which
 * builds a one-element JSON array holding the formatted creation time. As an Observer it is named
 * after its own class.
 */
package com.fenronor.jedai.core.crashreporting;

import android.content.Context;

import com.fenronor.jedai.core.internal.AbstractNamedComponent;
import com.fenronor.jedai.core.internal.DeviceIdStore;
import com.fenronor.jedai.core.internal.DeviceInfo;
import com.fenronor.jedai.core.internal.Observer;

import org.json.JSONArray;

import java.text.DateFormat;
import java.util.Date;

/**
 * A crash report handed to the upload controller (CrashHandler2.sendCrashReport).
 * The report's request (path and JSON keys) is hidden in the SDK and not written here, so getProvider() gives none.
 */
public class CrashReportFactory implements Observer {

    public enum Severity {
        ERROR, FATAL
    }

    private final Context context;
    private final DeviceIdStore deviceIdStore;
    private final DeviceInfo deviceInfo;
    /**
     * Set once when the object is created, so every TimeArray built from one factory holds the
     * same timestamp.
     */
    private final Date time = new Date();
    /**
     * Uses the default locale's date-time style, so the text in TimeArray depends on the device
     * locale.
     */
    private final DateFormat timeFormat = DateFormat.getDateTimeInstance();
    public Throwable exception;
    public Severity severity;
    public boolean fatal;

    public CrashReportFactory(Context context, DeviceIdStore deviceIdStore, DeviceInfo deviceInfo) {
        this.context = context;
        this.deviceIdStore = deviceIdStore;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Lets the nested TimeArray read the private time field.
     */
    static Date access$2900(CrashReportFactory factory) {
        return factory.time;
    }

    /**
     * Lets the nested TimeArray read the private format field.
     */
    static DateFormat access$3000(CrashReportFactory factory) {
        return factory.timeFormat;
    }

    @Override
    public String getName() {
        // The fully qualified class name, so every instance reports the same name.
        return CrashReportFactory.class.getName();
    }

    @Override
    public AbstractNamedComponent getProvider() {
        return null;
    }

    /**
     * A JSON array whose single element is the factory's creation time formatted as text.
     */
    static final class TimeArray extends JSONArray {
        private CrashReportFactory factory;

        TimeArray(CrashReportFactory crashReportFactory) {
            super();
            this.factory = crashReportFactory;
            // Formats the stored time with the stored format. Both are final, so repeated calls
            // give identical strings.
            put(CrashReportFactory.access$3000(this.factory).format(CrashReportFactory.access$2900(this.factory)));
        }
    }
}
