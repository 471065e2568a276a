/*
 * Drives PlayReady licence acquisition against a loopback HttpServer. /Manifest serves a small
 * Smooth Streaming manifest with one video stream and a Protection element, and /licence records
 * each request's method and body and always answers 500. One test goes through the full player
 * built by MediaPlayer.createMediaPlayer, the other calls LicenseAcquirer directly; both collect
 * callbacks in heard and wait on its size with waitFor, which advances the Robolectric main
 * looper.
 */
package com.mp.player2.prplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.microsoft.playready2.DrmException;
import com.mp.player2.EPlayerState;
import com.mp.player2.EPlayerType;
import com.mp.player2.MediaPlayer;
import com.mp.player2.MediaPlaylist;
import com.mp.player2.content.IPlayable;
import com.mp.player2.content.VideoItem;
import com.mp.player2.interfaces.IDrmLicense;
import com.mp.player2.interfaces.IMediaPlayer;
import com.mp.player2.interfaces.IMediaPlayerListener;
import com.mp.player2.prplayer.license.LicenseAcquirer;
import com.mp.player2.subtitle.Subtitle;
import com.mp.player2.subtitle.SubtitleManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PRMediaPlayerLicenceTest {

    private static final String MANIFEST = "<SmoothStreamingMedia MajorVersion=\"2\" Duration=\"600000000\">"
            + "<StreamIndex Type=\"video\"><QualityLevel FourCC=\"AVC1\" MaxWidth=\"1280\" MaxHeight=\"720\"/></StreamIndex>"
            + "<Protection><ProtectionHeader>test-content-header</ProtectionHeader></Protection>"
            + "</SmoothStreamingMedia>";

    private HttpServer server;
    private String base;
    /**
     * Copy-on-write lists because the server thread and the looper add entries while the test
     * thread reads them.
     */
    private final List<String> licenceRequests = new CopyOnWriteArrayList<String>();
    private final List<String> heard = new CopyOnWriteArrayList<String>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Manifest", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                reply(exchange, 200, MANIFEST);
            }
        });
        // A licence server that refuses every request.
        server.createContext("/licence", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // Stored as "METHOD body", so one entry lets assertions check the method with
                // startsWith and the payload with contains.
                licenceRequests.add(exchange.getRequestMethod() + " " + read(exchange.getRequestBody()));
                reply(exchange, 500, "<Exception>licence refused</Exception>");
            }
        });
        server.start();
        // Built after start, from the port the OS gave the server.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void thePlayerAsksForItsLicenceAndReportsTheRefusal() throws Exception {
        IMediaPlayer player = MediaPlayer.createMediaPlayer(RuntimeEnvironment.getApplication(), EPlayerType.ePLAYER_PLAYERREADY, null);
        player.addListener(listener);
        VideoItem item = new VideoItem();
        item.setUrl(Uri.parse(base + "/Manifest"));
        // The permit string is expected to appear in the licence request body.
        item.setPermit("permit-42");
        // The licence URL comes from the item, so the player posts to this server's refusing
        // handler.
        item.setDrmUrl(base + "/licence");
        MediaPlaylist playlist = new MediaPlaylist();
        playlist.addItem(item);
        player.getMediaSource().setPlaylist(playlist);

        player.play();
        // Waits until heard has one entry, here the error callback.
        waitFor(1);

        // Exactly one request: the 500 is not retried.
        assertEquals(1, licenceRequests.size());
        assertTrue(licenceRequests.get(0), licenceRequests.get(0).startsWith("POST "));
        assertTrue(licenceRequests.get(0), licenceRequests.get(0).contains("permit-42"));
        // heard holds only onError, with what 1 and extra the DrmException.LICENSE_NOT_ACQUIRED
        // value, so neither onPrepare nor onPlay fired.
        assertEquals("[onError 1 " + DrmException.LICENSE_NOT_ACQUIRED + "]", heard.toString());
        // After the refusal the player stays in the error state.
        assertEquals(EPlayerState.ePLAYER_ERROR, player.getCurrentState());
    }

    @Test
    public void theLicenceAcquirerReportsTheRefusal() throws Exception {
        LicenseAcquirer acquirer = new LicenseAcquirer(RuntimeEnvironment.getApplication(), base + "/licence", "custom-7", "content-9");
        acquirer.setListener(new IDrmLicense.ILicenseAcquirerListener() {
            @Override
            public void onAcquireLicenseCompleted(IDrmLicense.ELicenseStatus status) {
                heard.add(status.name());
            }
        });

        acquirer.acquireLicense();
        waitFor(1);

        assertEquals(1, licenceRequests.size());
        // Both extra strings passed to the constructor must reach the request body.
        assertTrue(licenceRequests.get(0), licenceRequests.get(0).contains("custom-7"));
        assertTrue(licenceRequests.get(0), licenceRequests.get(0).contains("content-9"));
        // A refused licence is reported as eNoLicense.
        assertEquals("[eNoLicense]", heard.toString());
    }

    /**
     * Up to 200 rounds, each advancing looper time by 100 ms and sleeping 20 ms (about 20 s of
     * looper time, 4 s of sleep). It returns without failing when the count is not reached,
     * leaving that to the assertions, and the final idle runs anything posted in the last round.
     */
    private void waitFor(int events) throws InterruptedException {
        for (int i = 0; i < 200 && heard.size() < events; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void reply(HttpExchange exchange, int status, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes("UTF-8");
        // The length is always the exact byte count; every body sent here is non-empty.
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        // Closing ends the exchange so the client sees the complete 500 answer.
        exchange.close();
    }

    /**
     * Only onPrepare, onPlay and onError are recorded; all other callbacks are ignored.
     */
    private final IMediaPlayerListener listener = new IMediaPlayerListener() {
        public void onPrepare(IMediaPlayer player, IPlayable item) { heard.add("onPrepare"); }
        public void onPlay(IMediaPlayer player, IPlayable item) { heard.add("onPlay"); }
        public void onPause(IMediaPlayer player, IPlayable item) { }
        public void onResume(IMediaPlayer player, IPlayable item) { }
        public void onStop(IMediaPlayer player, IPlayable item) { }
        public void onInfo(IMediaPlayer player, int arg1, int arg2) { }
        public void onError(IMediaPlayer player, Object what, Object extra) { heard.add("onError " + what + " " + extra); }
        public void onWarning(IMediaPlayer player, Object obj, Object arg2) { }
        public void onWaiting(IMediaPlayer player, IPlayable item) { }
        public void onSeekComplete(IMediaPlayer player, IPlayable item) { }
        public void onTimeChanged(IMediaPlayer player, long currentTime, long totalTime) { }
        public void onEnd(IMediaPlayer player, IPlayable item) { }
        public void onMediaStreamUpdate(IMediaPlayer player, IPlayable item) { }
        public boolean willChangeNextMedia(IPlayable item) { return false; }
        public void onMediaChanged(IPlayable item) { }
        public void onInitializePrefetchReady(SubtitleManager manager) { }
        public void onProcessSubtitleFailed(SubtitleManager manager, int returnCode) { }
        public void onShowSubtitle(SubtitleManager manager, Subtitle subtitle) { }
        public void onHideSubtitle(SubtitleManager manager, Subtitle subtitle) { }
    };
}
