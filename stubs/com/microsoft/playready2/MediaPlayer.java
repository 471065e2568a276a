// Stand-in for the PlayReady SDK's media player (playready2 library), the engine the project's V2 adapter plays
// through. A plain stand-in: setDataSource fetches the Smooth Streaming manifest at the given URL (an HTTP error comes
// out as an IOException, anything else than a manifest as a MediaException) and reads its streams, quality levels and
// duration. Media with a ProtectionHeader needs a licence: the player builds a challenge (the stand-in's own form, not
// PlayReady's) with the header and the plugin's custom data, has the plugin take it to the licence server, and then
// refuses whatever comes back, as it has no keys to bind a licence to: setDataSource throws a DrmException
// (LICENSE_NOT_ACQUIRED). It decodes and renders nothing; start, pause and seekTo keep the position on a clock, and
// the completion and seek-complete listeners are called on the main looper.
package com.microsoft.playready2;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Xml;
import android.view.SurfaceHolder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps playback time as a stored position plus the uptime elapsed since startedAt while playing.
 * Pause folds the elapsed time into position, and seekTo clamps position to the duration and
 * restarts the clock. Start and seekTo post a single completion callback for the time left, but
 * not for live media or a zero duration. Stop, which setDataSource also calls first, drops the
 * description, so start and seekTo throw until media opens again. Reset only rewinds.
 */
public class MediaPlayer {
    public interface OnCompletionListener {
        void onCompletion(MediaPlayer player);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer player);
    }

    private static final String REQUEST_HEADERS = "Content-Type: text/xml; charset=utf-8";
    private static final long DEFAULT_TIME_SCALE = 10000000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ILicenseAcquisitionPlugin licenseAcquisitionPlugin;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private SurfaceHolder display;
    private MediaDescription description;
    private boolean playing;
    private boolean released;
    private long position;
    private long startedAt;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            OnCompletionListener listener;
            synchronized (MediaPlayer.this) {
                if (!playing) {
                    return;
                }
                position = description.getDuration();
                playing = false;
                listener = onCompletionListener;
            }
            if (listener != null) {
                listener.onCompletion(MediaPlayer.this);
            }
        }
    };

    public void setLicenseAcquisitionPlugin(ILicenseAcquisitionPlugin plugin) {
        licenseAcquisitionPlugin = plugin;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public void setDataSource(String path) throws IOException, MediaException, DrmException {
        if (released) {
            throw new IllegalStateException("player released");
        }
        stop();
        List<MediaStream> streams = new ArrayList<MediaStream>();
        long duration = 0;
        boolean live = false;
        boolean manifest = false;
        String protectionHeader = null;
        InputStream in = new URL(path).openStream();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            MediaStream stream = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("SmoothStreamingMedia".equals(name)) {
                    manifest = true;
                    long timeScale = parseLong(parser.getAttributeValue(null, "TimeScale"), DEFAULT_TIME_SCALE);
                    duration = parseLong(parser.getAttributeValue(null, "Duration"), 0) * 1000 / timeScale;
                    live = "true".equalsIgnoreCase(parser.getAttributeValue(null, "IsLive"));
                } else if ("StreamIndex".equals(name)) {
                    String type = parser.getAttributeValue(null, "Type");
                    boolean first = true;
                    for (MediaStream other : streams) {
                        first &= !other.getType().equals(type);
                    }
                    String language = parser.getAttributeValue(null, "Language");
                    stream = new MediaStream(type, language == null ? "" : language, first);
                    streams.add(stream);
                } else if ("QualityLevel".equals(name) && stream != null) {
                    String fourCC = parser.getAttributeValue(null, "FourCC");
                    VideoInfo videoInfo = "video".equals(stream.getType())
                            ? new VideoInfo((int) parseLong(parser.getAttributeValue(null, "MaxWidth"), 0),
                                    (int) parseLong(parser.getAttributeValue(null, "MaxHeight"), 0))
                            : null;
                    stream.addRepresentation(new MediaRepresentation(stream.getType() + stream.getRepresentationCount(),
                            stream.getType() + "/" + (fourCC == null ? "unknown" : fourCC.toLowerCase()),
                            new MediaInfo(videoInfo)));
                } else if ("ProtectionHeader".equals(name)) {
                    protectionHeader = parser.nextText().trim();
                }
            }
        } catch (XmlPullParserException e) {
            throw new MediaException(MediaException.UNSUPPORTED_MEDIA, "not a manifest: " + path, e);
        } finally {
            in.close();
        }
        if (!manifest) {
            throw new MediaException(MediaException.UNSUPPORTED_MEDIA, "not a Smooth Streaming manifest: " + path, null);
        }
        if (protectionHeader != null) {
            acquireLicense(protectionHeader);
        }
        synchronized (this) {
            description = new MediaDescription(streams, duration, live);
            position = 0;
        }
    }

    private void acquireLicense(String contentHeader) throws DrmException {
        if (licenseAcquisitionPlugin == null) {
            throw new DrmException(DrmException.LICENSE_NOT_ACQUIRED, "protected media and no licence plugin", null);
        }
        byte[] response;
        try {
            String challenge = "<LicenseChallenge><ContentHeader>" + escape(contentHeader)
                    + "</ContentHeader><CustomData>" + escape(licenseAcquisitionPlugin.getChallengeCustomData())
                    + "</CustomData></LicenseChallenge>";
            response = licenseAcquisitionPlugin.doLicenseRequest(challenge.getBytes("UTF-8"), REQUEST_HEADERS);
        } catch (Exception e) {
            throw new DrmException(DrmException.LICENSE_NOT_ACQUIRED, "licence request failed: " + e, e);
        }
        throw new DrmException(DrmException.LICENSE_NOT_ACQUIRED, "licence refused (" + response.length
                + " bytes answered): the stand-in binds no licence", null);
    }

    public synchronized MediaDescription getMediaDescription() {
        return description;
    }

    public synchronized void setMediaDescription(MediaDescription description) {
        this.description = description;
    }

    public synchronized void start() {
        if (description == null) {
            throw new IllegalStateException("no media opened");
        }
        if (!playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    public synchronized void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    public synchronized void seekTo(int msec) {
        if (description == null) {
            throw new IllegalStateException("no media opened");
        }
        position = Math.max(0, description.getDuration() > 0 ? Math.min(msec, description.getDuration()) : msec);
        if (playing) {
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
        final OnSeekCompleteListener listener = onSeekCompleteListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSeekComplete(MediaPlayer.this);
                }
            });
        }
    }

    /**
     * Stops playback and closes the media; setDataSource opens media again.
     */
    public synchronized void stop() {
        pause();
        description = null;
        position = 0;
    }

    /**
     * Stops playback and goes back to the start; the media stays open.
     */
    public synchronized void reset() {
        pause();
        position = 0;
    }

    public synchronized void release() {
        stop();
        released = true;
        onCompletionListener = null;
        onSeekCompleteListener = null;
        display = null;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        long now = position + SystemClock.uptimeMillis() - startedAt;
        return description.getDuration() > 0 ? Math.min(now, description.getDuration()) : now;
    }

    public synchronized long getDuration() {
        return description == null ? 0 : description.getDuration();
    }

    /**
     * The size of the first representation the enabled video stream may use, null when there is none.
     */
    public synchronized Rect getVideoBounds() {
        for (int i = 0; description != null && i < description.getStreamCount(); i++) {
            MediaStream stream = description.getStreamAt(i);
            if (!"video".equals(stream.getType()) || !stream.isEnabled()) {
                continue;
            }
            for (int j = 0; j < stream.getRepresentationCount(); j++) {
                MediaRepresentation representation = stream.getRepresentationAt(j);
                if (representation.shouldBeEnabled()) {
                    VideoInfo info = representation.getMediaInfo().getVideoInfo();
                    return new Rect(0, 0, info.getWidth(), info.getHeight());
                }
            }
        }
        return null;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (!description.isLive() && description.getDuration() > 0) {
            handler.postDelayed(completion, Math.max(0, description.getDuration() - position));
        }
    }

    private static long parseLong(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
