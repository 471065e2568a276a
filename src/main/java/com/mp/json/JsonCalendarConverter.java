/*
 * Converts Calendar fields to and from JSON as epoch milliseconds. serialize returns the Long from
 * getTimeInMillis, and deserialize builds a GMT Calendar from any Number. Null maps to null in
 * both directions, and wrong types throw MPException with code -11.
 */
package com.mp.json;

import com.mp.utils.MPException;

import java.util.Calendar;
import java.util.TimeZone;

public class JsonCalendarConverter implements IJsonConvertible {
    private static String tag = "JsonCalendarConverter";
    private static JsonCalendarConverter instance;

    public synchronized static JsonCalendarConverter getInstance() {
        if (instance == null) {
            instance = new JsonCalendarConverter();
        }
        return instance;
    }

    @Override
    public Object serialize(Object value) throws MPException {
        if (value == null) {
            return null;
        }
        if (!(value instanceof Calendar)) {
            throw new MPException(-11, tag, "Unable convert from input type: "
                    + value.getClass());
        }

        return ((Calendar) value).getTimeInMillis();
    }

    @Override
    public Object deserialize(Object value) throws MPException {
        if (value == null) {
            return null;
        }
        if (!(value instanceof Number)) {
            throw new MPException(-11, tag, "Unable convert Json from type: "
                    + value.getClass());
        }
        // The zero-offset zone keeps the instant unchanged, but field reads such as the hour come
        // out in GMT.
        Calendar decoded = Calendar.getInstance(TimeZone.getTimeZone("GMT-0:00"));

        // longValue truncates a fraction, so a Double 1500.7 becomes 1500 ms.
        decoded.setTimeInMillis(((Number) value).longValue());

        return decoded;
    }
}
