/*
 * Converts Date fields to and from JSON strings in the yyyy-MM-dd HH:mm:ss pattern through one
 * lazily created shared instance. Each call rebuilds the static formatter from the public pattern
 * fields, so a change to those fields applies to the next call. deserialize tries the full pattern
 * first and falls back to the date-only pattern. Null maps to null and an empty string
 * deserializes to null. Wrong input types and strings neither pattern can parse throw MPException
 * with code -11.
 */
package com.mp.json;

import com.mp.utils.MPException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeStringConverter implements IJsonConvertible {
    private static String tag = "DateTimeStringConverter";
    private static DateTimeStringConverter instance;
    /**
     * Public and mutable; it is read again each time serialize or deserialize builds a formatter.
     */
    public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
    public static String datePattern = "yyyy-MM-dd";

    private static DateFormat formatter = new SimpleDateFormat(dateTimePattern);

    public synchronized static DateTimeStringConverter getInstance() {
        if (instance == null) {
            instance = new DateTimeStringConverter();
        }
        return instance;
    }

    @Override
    public Object serialize(Object value) throws MPException {
        if (value == null) {
            return null;
        }
        if (!(value instanceof Date)) {
            throw new MPException(-11, tag, "Unable convert from input type: "
                    + value.getClass());
        }
        // Rebuilt before formatting so the output always follows the current dateTimePattern.
        formatter = new SimpleDateFormat(dateTimePattern);
        return formatter.format((Date) value);
    }

    @Override
    public Object deserialize(Object value) throws MPException {
        if (value == null) {
            return null;
        }
        if (!value.toString().isEmpty()) {
            if (value.toString().equalsIgnoreCase("")) {
                return null;
            }
            if (value instanceof String) {
                try {
                    // A string that has only a date lacks the time fields, so this parse throws
                    // and control moves to the date-only retry.
                    formatter = new SimpleDateFormat(dateTimePattern);
                    return formatter.parse((String) value);
                } catch (ParseException e) {
                    // retry with the date-only pattern
                    try {
                        // The date-only fallback leaves the time at midnight in the default time
                        // zone.
                        formatter = new SimpleDateFormat(datePattern);
                        return formatter.parse((String) value);
                    } catch (ParseException e2) {
                        // falls through to the exception below
                    }
                }
            }
            // This is also reached for non-string values such as a number or a nested JSON object,
            // whose class is named in the message.
            throw new MPException(-11, tag, "Unable convert Json from type: "
                    + value.getClass());
        }
        return null;
    }
}
