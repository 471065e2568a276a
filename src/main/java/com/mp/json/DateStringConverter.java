/*
 * Converts Date fields to and from JSON strings in the day-only yyyy-MM-dd pattern through one
 * lazily created shared instance. serialize formats with the static formatter, while deserialize
 * first rebuilds that same static field from datePattern and then parses. Null maps to null and an
 * empty string deserializes to null. A non-Date input to serialize, or a non-string or unparsable
 * value to deserialize, throws MPException with code -11.
 */
package com.mp.json;

import com.mp.utils.MPException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@Deprecated
public class DateStringConverter implements IJsonConvertible {
    private static String tag = "DateStringConverter";
    private static DateStringConverter instance;
    public static String datePattern = "yyyy-MM-dd";

    /**
     * Shared by every caller and replaced on each deserialize, so serialize uses whichever
     * formatter was built last.
     */
    private static DateFormat formatter = new SimpleDateFormat(datePattern);

    public synchronized static DateStringConverter getInstance() {
        if (instance == null) {
            instance = new DateStringConverter();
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
        // The time of day is dropped, so parsing this output back gives midnight in the default
        // time zone.
        return formatter.format((Date) value);
    }

    @Override
    public Object deserialize(Object value) throws MPException {
        if (value == null) {
            return null;
        }
        // Only an empty string skips parsing; a blank string such as " " goes on to parse, fails
        // and throws.
        if (!value.toString().isEmpty()) {
            if (value.toString().equalsIgnoreCase("")) {
                return null;
            }
            if (value instanceof String) {
                try {
                    formatter = new SimpleDateFormat(datePattern);
                    // parse reads from the start and ignores trailing text, so a "yyyy-MM-dd
                    // HH:mm:ss" string still yields its date part.
                    return formatter.parse((String) value);
                } catch (ParseException e) {
                    // falls through to the exception below
                }
            }
            throw new MPException(-11, tag, "Unable convert Json from type: "
                    + value.getClass());
        }
        return null;
    }
}
