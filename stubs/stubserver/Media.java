/*
 * Stand-in for the product's media server (media.service.example), part of StubServer: the HLS
 * master and variant playlists of the events' video URIs, their segments, and the poster and flip
 * images, all made here from the event data.
 */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Streams live under /i/REF_1@ID/ (the event's URI names it): master.m3u8 lists two variants,
 * index_BITRATE_av-p.m3u8 is a media playlist of 10 s segments (a sliding window of four for a
 * live event, six and #EXT-X-ENDLIST for a VOD), segment_BITRATE_N.ts a segment. A stream listed
 * in blocked_streams answers 403. Images live under /img/NAME.png.
 */
final class Media {

    private static final Pattern STREAM = Pattern.compile("/i/(\\w{5,})_1@(\\d+)/([^/]+)");
    private static final Pattern IMAGE = Pattern.compile("/img/([\\w-]+)\\.png");
    private static final int SEGMENT_SECONDS = 10;
    private static final int LIVE_WINDOW = 4;
    private static final int VOD_SEGMENTS = 6;
    private static final int[] BITRATES = {800000, 1500000};
    private static final String M3U8 = "application/vnd.apple.mpegurl";

    private Media() {
    }

    static StubServer.Reply serve(StubServer server, String path) throws IOException, JSONException {
        Matcher image = IMAGE.matcher(path);
        if (image.matches()) {
            return new StubServer.Reply(200, "image/png", png(image.group(1)));
        }
        Matcher stream = STREAM.matcher(path);
        if (!stream.matches()) {
            return StubServer.Reply.status(404);
        }
        String ref = stream.group(1);
        String dir = "/i/" + ref + "_1@" + stream.group(2) + "/";
        JSONObject event = server.event(ref);
        if (event == null || !(event.optString("event_live_video_uri").contains(dir)
                || event.optString("event_vod_video_uri").contains(dir))) {
            return StubServer.Reply.status(404);
        }
        JSONArray blocked = server.data().optJSONArray("blocked_streams");
        for (int i = 0; blocked != null && i < blocked.length(); i++) {
            if (ref.equals(blocked.getString(i))) {
                return StubServer.Reply.status(403);
            }
        }
        boolean vod = event.optString("event_vod_video_uri").contains(dir);
        String file = stream.group(3);
        if (file.equals("master.m3u8")) {
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
            for (int bitrate : BITRATES) {
                m3u8.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(bitrate).append(",RESOLUTION=")
                        .append(bitrate < 1000000 ? "640x360" : "1280x720").append('\n')
                        .append("index_").append(bitrate).append("_av-p.m3u8?sd=10&rebase=on\n");
            }
            return text(m3u8);
        }
        Matcher variant = Pattern.compile("index_(\\d+)_av-p\\.m3u8").matcher(file);
        if (variant.matches()) {
            long first = vod ? 0 : System.currentTimeMillis() / 1000 / SEGMENT_SECONDS;
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:")
                    .append(SEGMENT_SECONDS).append("\n#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
            if (vod) {
                m3u8.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
            }
            for (long n = first; n < first + (vod ? VOD_SEGMENTS : LIVE_WINDOW); n++) {
                m3u8.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\nsegment_")
                        .append(variant.group(1)).append('_').append(n).append(".ts\n");
            }
            if (vod) {
                m3u8.append("#EXT-X-ENDLIST\n");
            }
            return text(m3u8);
        }
        if (file.matches("segment_\\d+_\\d+\\.ts")) {
            return new StubServer.Reply(200, "video/mp2t", segment());
        }
        return StubServer.Reply.status(404);
    }

    private static StubServer.Reply text(CharSequence m3u8) {
        return new StubServer.Reply(200, M3U8, m3u8.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** An MPEG transport stream of null packets (PID 0x1FFF): valid, and without content. */
    private static byte[] segment() {
        byte[] ts = new byte[188 * 16];
        for (int p = 0; p < ts.length; p += 188) {
            ts[p] = 0x47;
            ts[p + 1] = 0x1F;
            ts[p + 2] = (byte) 0xFF;
            ts[p + 3] = 0x10;
            for (int i = 4; i < 188; i++) {
                ts[p + i] = (byte) 0xFF;
            }
        }
        return ts;
    }

    /** A 16:9 image in two colours drawn from the name, with a diagonal split. */
    private static byte[] png(String name) throws IOException {
        int width = 320;
        int height = 180;
        int hash = name.hashCode();
        int one = 0xFF000000 | (hash & 0x7F7F7F) + 0x404040;
        int two = 0xFF000000 | (~hash & 0x3F3F3F);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, x * height + y * width < width * height ? one : two);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
