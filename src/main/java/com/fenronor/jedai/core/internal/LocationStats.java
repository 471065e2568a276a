package com.fenronor.jedai.core.internal;

import android.support.annotation.Nullable;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Locale;

public final class LocationStats {

    private final AppContextHolder config;
    private String path;
    private long from;
    private long to;
    private double latitude;
    private double longitude;
    private double accuracy;
    private int samples;
    private long time;
    private final long threshold;

    public LocationStats(AppContextHolder config, @Nullable String path, long from, long to, double latitude, double longitude, double accuracy, int samples, long time, long threshold) {
        this.config = config;
        this.path = path;
        this.from = from;
        this.to = to;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.samples = samples;
        this.time = time;
        this.threshold = threshold;
    }

    private static long stringKey = -4714243679502140108L;
    private static char[] stringTable = {};

    public final String toJson() {

        StringWriter sw = new StringWriter();
        JsonWriter jw = new JsonWriter(sw);

        try {
            jw.beginObject();
            jw.name(decodeString(11, (char) 54322, 0).intern()).value(2L);
            jw.name(config.decodeChars(-1808231094, (byte) 0, -113, -1690143210, (short) 0).intern()).value(config.config.getSimOperator(config.context));
            jw.name(config.decodeChars(-1808231105, (byte) 0, -112, -1690143201, (short) 0).intern()).value(config.config.getDeviceId(config.context));
            jw.name(config.decodeChars(-1808231109, (byte) 0, -112, -1690143191, (short) 0).intern()).value(config.config.getOsVersion());
            jw.name(config.decodeChars(-1808231109, (byte) 0, -105, -1690143181, (short) 0).intern()).value(config.config.getUserAgent());
            jw.name(config.decodeChars(-1808231098, (byte) 0, -108, -1690143164, (short) 0).intern()).value(config.config.getBrand());
            jw.name(config.decodeChars(-1808231098, (byte) 0, -110, -1690143150, (short) 0).intern()).value(config.config.getModel());
            jw.name(config.decodeChars(-1808231098, (byte) 0, -117, -1690143138, (short) 0).intern()).value(config.decodeChars(-1808231112, (byte) 0, -116, -1690143133, (short) 0).intern());

            if (path != null) {
                jw.name(decodeString(7, (char) 0, 11).intern()).value(path);
            }
            jw.name(decodeString(13, (char) 0, 18).intern()).value(from == 0 ? 0L : from + threshold);
            jw.name(decodeString(12, (char) 0, 31).intern()).value(to == 0 ? 0L : to + threshold);
            jw.name(decodeString(8, (char) 14922, 43).intern()).value(Float.valueOf(String.format(Locale.ENGLISH, decodeString(5, (char) 0, 51).intern(), latitude)));
            jw.name(decodeString(9, (char) 45364, 56).intern()).value(Float.valueOf(String.format(Locale.ENGLISH, decodeString(5, (char) 0, 51).intern(), longitude)));
            jw.name(decodeString(8, (char) 0, 65).intern()).value(Float.valueOf(String.format(Locale.ENGLISH, decodeString(5, (char) 0, 73).intern(), accuracy)));
            jw.name(decodeString(8, (char) 30761, 78).intern()).value(samples);
            jw.name(decodeString(5, (char) 0, 86).intern()).value(time);

            jw.endObject();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return sw.toString();
    }

    private static String decodeString(int len, char ap, int seed) {
        char[] out = new char[len];
        for (int idx = 0; idx < len; idx++) {
            out[idx] = (char)((stringTable[seed + idx] ^ idx * stringKey) ^ ap);
        }
        return new String(out);
    }
}
