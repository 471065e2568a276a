// Stand-in for ExoPlayer r2.4's DashManifestParser: reads an MPD's type, mediaPresentationDuration (an ISO 8601
// duration such as PT1M30.5S) and the first cenc:pssh of the Widevine ContentProtection.
package com.google.android.exoplayer2.source.dash.manifest;

import android.net.Uri;
import android.util.Base64;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.drm.DrmInitData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DashManifestParser {
    /**
     * Years do not match this pattern, so such a duration stays C.TIME_UNSET, and P1M, one month
     * in xs:duration, is read here as one minute (60,000 ms).
     */
    private static final Pattern DURATION = Pattern.compile(
            "mediaPresentationDuration\\s*=\\s*\"P(?:(\\d+)D)?T?(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?\"");
    private static final Pattern WIDEVINE_PSSH = Pattern.compile("(?is)<ContentProtection[^>]*"
            + C.WIDEVINE_UUID + "[^>]*>.*?<(?:\\w+:)?pssh>\\s*([A-Za-z0-9+/=]+)\\s*</(?:\\w+:)?pssh>");

    /**
     * Regular expressions over the whole text stand in for ExoPlayer's XML parser, so no periods,
     * adaptation sets or representations come out, and only the first Widevine pssh is kept.
     */
    public DashManifest parse(Uri uri, InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        String mpd = out.toString("UTF-8");
        if (!mpd.contains("<MPD")) {
            throw new ParserException("Not an MPD: " + uri);
        }
        boolean dynamic = mpd.matches("(?s).*<MPD[^>]*type\\s*=\\s*\"dynamic\".*");
        long durationMs = C.TIME_UNSET;
        Matcher duration = DURATION.matcher(mpd);
        if (duration.find()) {
            double seconds = number(duration.group(1)) * 86400 + number(duration.group(2)) * 3600
                    + number(duration.group(3)) * 60 + number(duration.group(4));
            durationMs = Math.round(seconds * 1000);
        }
        DrmInitData drmInitData = null;
        Matcher pssh = WIDEVINE_PSSH.matcher(mpd);
        if (pssh.find()) {
            drmInitData = new DrmInitData("cenc", Base64.decode(pssh.group(1), Base64.DEFAULT));
        }
        return new DashManifest(durationMs, dynamic, drmInitData);
    }

    private static double number(String value) {
        return value == null ? 0 : Double.parseDouble(value);
    }
}
