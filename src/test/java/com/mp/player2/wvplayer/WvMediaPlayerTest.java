/*
 * Plays HLS through WvMediaPlayer against a loopback server that answers /vod/index.m3u8 with a
 * two-segment VOD playlist and 404 for any other path. A dynamic proxy stands in for
 * IMediaPlayerListener: it records each callback name, onInfo with its second argument, and keeps
 * the onError and onWarning payloads. waitFor idles the main looper until a name appears. The
 * tests check positions, states and callback order across play, pause and seek, and how a 404
 * reaches the error callback.
 */
package com.mp.player2.wvplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.mp.network.ApiManager;
import com.mp.player2.EPlayerState;
import com.mp.player2.interfaces.IMediaPlayerListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WvMediaPlayerTest {
    /**
     * Segments of 4.0 s and 2.5 s add up to the 6500 ms duration the first test expects.
     */
    private static final String PLAYLIST = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\nseg0.ts\n"
            + "#EXTINF:2.5,\nseg1.ts\n#EXT-X-ENDLIST\n";

    private HttpServer server;
    private String base;
    private final List<String> events = new ArrayList<>();
    private final List<Object> errors = new ArrayList<>();
    private final List<Object> warnings = new ArrayList<>();
    private WvMediaPlayer player;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only this exact path is found; /vod/missing.m3u8 gets 404.
            boolean found = exchange.getRequestURI().getPath().equals("/vod/index.m3u8");
            byte[] body = (found ? PLAYLIST : "not found").getBytes("UTF-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        // Built as AppManager builds it; records each callback by name, onInfo with its code.
        player = new WvMediaPlayer(RuntimeEnvironment.getApplication(),
                new ApiManager(RuntimeEnvironment.getApplication(), null));
        player.addListener((IMediaPlayerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMediaPlayerListener.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    events.add(name.equals("onInfo") ? name + ":" + args[1] : name);
                    if (name.equals("onError")) errors.add(args[1]);
                    if (name.equals("onWarning")) warnings.add(args[1]);
                    // willChangeNextMedia returns a primitive boolean, so the proxy must return
                    // Boolean.FALSE there; a null for a primitive return type makes the proxy
                    // throw, while void methods accept null.
                    return name.equals("willChangeNextMedia") ? Boolean.FALSE : null;
                }));
    }

    @After
    public void tearDown() {
        player.release();
        server.stop(0);
    }

    private void waitFor(String event) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep and a looper idle, then fails with the events seen so
        // far.
        for (int i = 0; i < 500 && !events.contains(event); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    @Test
    public void playsAnHlsPlaylistThroughPauseAndSeekToItsEnd() throws Exception {
        player.setVideoPath(WvMediaPlayer.TYPE_HLS, Uri.parse(base + "/vod/index.m3u8"), null, null, null);
        player.play();
        waitFor("onPlay");
        assertEquals(6500, player.getDuration());
        assertTrue(player.isVideoPrepared());

        // One second of looper time moves the position by exactly 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1000, player.getCurrentPosition());
        player.pause();
        // A seek while paused leaves the state at pause.
        player.seek(6000);
        assertEquals(EPlayerState.ePLAYER_PAUSE, player.getCurrentState());
        player.play();
        // 500 ms from 6000 reaches the 6500 ms end, so playback ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(6500, player.getCurrentPosition());
        assertEquals(EPlayerState.ePLAYER_END, player.getCurrentState());
        // Drops onTimeChanged and every other callback or onInfo code, so only the order of these
        // is compared; onPlay fires again before onResume.
        events.retainAll(Arrays.asList("onInfo:1002", "onInfo:1003", "onPlay", "onPause", "onSeekComplete",
                "onResume", "onEnd"));
        assertEquals(Arrays.asList("onInfo:1002", "onInfo:1003", "onPlay", "onPause", "onSeekComplete", "onPlay",
                "onResume", "onEnd"), events);
    }

    @Test
    public void aMissingPlaylistReachesTheErrorCallback() throws Exception {
        player.setVideoPath(WvMediaPlayer.TYPE_HLS, Uri.parse(base + "/vod/missing.m3u8"), null, null, null);
        player.play();
        waitFor("onError");

        ExoPlaybackException error = (ExoPlaybackException) errors.get(0);
        assertEquals(ExoPlaybackException.TYPE_SOURCE, error.type);
        // The first error is a source-type ExoPlaybackException whose cause is an
        // InvalidResponseCodeException carrying 404.
        assertEquals(404, ((HttpDataSource.InvalidResponseCodeException) error.getSourceException()).responseCode);
        // The load error came first as a warning, the HttpDataSourceException PlayerActivity acts on.
        assertTrue(warnings.get(0) instanceof HttpDataSource.HttpDataSourceException);
        // After the error the player is expected back in the pending state.
        assertEquals(EPlayerState.ePLAYER_PENDING, player.getCurrentState());
    }
}
