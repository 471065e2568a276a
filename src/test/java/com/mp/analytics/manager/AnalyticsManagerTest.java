/*
 * Runs the AnalyticsManager singleton against an HttpServer bound to a free loopback port. The
 * /proj/init handler decodes the url-encoded form, records it with the User-Agent header and
 * answers with initStatus and initBody. The /events handler counts each hit and either drops it or
 * records the exchange and body and answers 201. Tests change these volatile answer fields between
 * calls, start init with a callback that stores the return code in result, and poll with await,
 * which also drains the Robolectric main looper so posted callbacks run on the test thread.
 */
package com.mp.analytics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The analytics client against a server on 127.0.0.1: /proj/init through ApiManager, then event
 * batches to the event_api_url that init answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsManagerTest {

    private static final String APP_KEY = "app-key";

    private HttpServer server;
    private String domain;
    /**
     * Written by the test thread and read by the server thread, hence volatile; a test may change
     * them between two inits.
     */
    private volatile int initStatus = 200;
    private volatile String initBody;
    /**
     * When set, the events handler closes each exchange without sending any answer, so the client
     * sees a failed connection.
     */
    private volatile boolean eventsFail;
    /**
     * A blocking queue so the test can poll with a timeout. eventExchanges and eventBodies are
     * kept parallel (index b in one matches index b in the other) and are touched only under the
     * eventBodies lock.
     */
    private final BlockingQueue<Map<String, String>> initRequests = new LinkedBlockingQueue<>();
    private final List<HttpExchange> eventExchanges = new ArrayList<>();
    private final List<String> eventBodies = new ArrayList<>();
    /**
     * Counts every /events request, dropped ones included, so a test can wait for at least one
     * attempt.
     */
    private final AtomicInteger eventHits = new AtomicInteger();
    /**
     * Null until a callback fires; awaitResult polls for non-null, so a test resets it to null
     * before it expects another code.
     */
    private volatile Integer result;

    private final AnalyticsCallback callback = new AnalyticsCallback() {
        public void onResult(int returnCode) { result = returnCode; }
        public void onError(int returnCode, String errorMsg) { result = returnCode; }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port; domain is built from the bound port so both the
        // config and the init answer point at this server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        domain = "http://127.0.0.1:" + server.getAddress().getPort();
        // event_api_url sends batches back to this server's /events, and heartbeat_interval 3600
        // is what the first test reads back as a retry interval of 3600 * 1000 = 3600000 ms.
        initBody = "{\"status\":0,\"response\":{\"ip_addr\":\"10.1.2.3\",\"geo_country\":\"TW\",\"geo_region\":\"N\","
                + "\"geo_city\":\"Taipei\",\"event_api_url\":\"" + domain + "/events\",\"event_api_auth_header\":\"SAS sig\","
                + "\"heartbeat_interval\":3600,\"pausing_heartbeat_enable\":false}}";
        server.createContext("/proj/init", ex -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : read(ex).split("&")) {
                // The limit of 2 keeps any '=' inside a value in the value.
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            // The header shares the map under the key User-Agent, so one poll returns both the
            // form and the header.
            form.put("User-Agent", ex.getRequestHeaders().getFirst("User-Agent"));
            initRequests.add(form);
            answer(ex, initStatus, initBody);
        });
        server.createContext("/events", ex -> {
            String body = read(ex);
            eventHits.incrementAndGet();
            if (eventsFail) {
                ex.close(); // drops the connection without an answer
                return;
            }
            // The handler runs on a server thread while the test reads, so both lists change
            // together under one lock.
            synchronized (eventBodies) {
                eventExchanges.add(ex);
                eventBodies.add(body);
            }
            // An empty body goes out with length -1, meaning no response body.
            answer(ex, 201, "");
        });
        server.start();
    }

    @After
    public void stop() {
        AnalyticsManager.getInstance().getDatabase().close(); // the next test opens its own file
        AnalyticsManager.getInstance().shutdown();
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void initPostsASignedFormAndParsesTheAnswer() throws Exception {
        AnalyticsConfig config = initialize();
        awaitResult();

        // Return code 0 means success here.
        assertEquals(Integer.valueOf(0), result);
        assertTrue(AnalyticsManager.getInstance().isInitialized());
        assertEquals("10.1.2.3", config.getDeviceInfo().getIpAddr());
        assertEquals("Taipei", config.getDeviceInfo().getGeoCity());
        // Set from the init answer's heartbeat_interval of 3600 seconds.
        assertEquals(3600 * 1000, ManagerConfig.getInstance().getRetryInterval());

        // The handler queues the form before it answers, so it is already there once the result
        // has arrived.
        Map<String, String> form = initRequests.poll(1, TimeUnit.SECONDS);
        JSONObject param = new JSONObject(form.get("param"));
        assertEquals("ACC", param.getString("acc_code"));
        assertEquals(1, param.getInt("proj_id"));
        // r must be 16 characters, and cs must equal the lowercase hex MD5 of param, the app key
        // and r joined by '-'.
        assertEquals(16, form.get("r").length());
        assertEquals(md5(form.get("param") + "-" + APP_KEY + "-" + form.get("r")), form.get("cs"));
        assertTrue(form.get("User-Agent").startsWith("MPAnalyticsClient/"));
    }

    @Test
    public void initErrorsReachTheListenerWithTheirCodes() throws Exception {
        initStatus = 500;
        initialize();
        awaitResult();
        // HTTP 500 from init reaches the listener as -13500.
        assertEquals(Integer.valueOf(-13500), result);

        initStatus = 200;
        // A truncated JSON body under status 200 gives -1402 on refresh and leaves the manager not
        // initialized.
        initBody = "{\"status\":0,";
        result = null;
        AnalyticsManager.getInstance().refresh();
        awaitResult();
        assertEquals(Integer.valueOf(-1402), result);
        assertFalse(AnalyticsManager.getInstance().isInitialized());

        // a config without an account code cannot be sent, and the listener hears of it
        result = null;
        AnalyticsManager.getInstance().initialize(new AnalyticsConfig(RuntimeEnvironment.getApplication(), domain, APP_KEY, null, 1), callback);
        awaitResult();
        assertEquals(Integer.valueOf(-6), result);
    }

    @Test
    public void eventsStoredBeforeInitAreBatchedAndSent() throws Exception {
        initialize();
        // The init answer waits on the main looper, so these are stored without user ip/geo.
        PlayerTracker tracker = AnalyticsManager.getInstance().getPlayerTracker();
        tracker.setVideoCode("V1");
        tracker.play();
        tracker.pause();
        // setVideoCode, play and pause leave three stored rows, which later go out as
        // VIDEO_FIRST_PLAY, VIDEO_WATCHING_PROGRESS and VIDEO_PAUSE.
        assertEquals(3, AnalyticsManager.getInstance().getDatabase().count());

        awaitResult();
        // Rows are deleted once a batch is answered, so an empty table means every stored row was
        // sent.
        await(() -> AnalyticsManager.getInstance().getDatabase().count() == 0);
        tracker.clear();

        // flushes queued by play/pause may also run once init is in, so a row can go out twice
        List<String> types = new ArrayList<>();
        // Held for the whole loop so the server thread cannot add a batch mid-read.
        synchronized (eventBodies) {
        for (int b = 0; b < eventBodies.size(); b++) {
            HttpExchange batch = eventExchanges.get(b);
            assertEquals("SAS sig", batch.getRequestHeaders().getFirst("Authorization"));
            assertTrue(batch.getRequestHeaders().getFirst("Content-Type").startsWith("application/vnd.microsoft.servicebus.json"));
            JSONArray events = new JSONArray(eventBodies.get(b));
            for (int i = 0; i < events.length(); i++) {
                // Each array element wraps one event as a JSON string under Body, which is parsed
                // a second time.
                JSONObject event = new JSONObject(events.getJSONObject(i).getString("Body"));
                types.add(event.getString("event_type"));
                assertEquals("V1", event.getJSONObject("video_meta").getString("video_code"));
                assertEquals("ACC", event.getJSONObject("account_meta").getString("acc_code"));
                // user meta is refreshed from the init answer before the stored rows go out
                assertEquals("10.1.2.3", event.getJSONObject("user_meta").getString("ip_addr"));
            }
        }
        }
        // containsAll rather than equality, because a row may appear in more than one batch.
        assertTrue(types.containsAll(java.util.Arrays.asList("VIDEO_FIRST_PLAY", "VIDEO_WATCHING_PROGRESS", "VIDEO_PAUSE")));
    }

    @Test
    public void aBatchThatFailsToConnectIsKept() throws Exception {
        // -13 (no connection), -12 (timeout) and -2 keep the rows; 0 and other codes delete them,
        // -13401 re-runs init.
        eventsFail = true;
        // Set before init so even the first batch is dropped.
        initialize();
        awaitResult();
        PlayerTracker tracker = AnalyticsManager.getInstance().getPlayerTracker();
        tracker.setVideoCode("V2");
        tracker.play();
        // With the heartbeat stopped no further rows are added, so play alone leaves exactly one.
        tracker.stopHeartbeat();
        assertEquals(1, AnalyticsManager.getInstance().getDatabase().count());

        // Waits for the first attempt, then 500 ms more so the client can handle the failed
        // connection before the row count is checked.
        await(() -> eventHits.get() > 0);
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
        tracker.clear();
        assertEquals(1, AnalyticsManager.getInstance().getDatabase().count());
    }

    private AnalyticsConfig initialize() {
        // The account code "ACC" and project id 1 are what the first test finds in the posted
        // param.
        AnalyticsConfig config = new AnalyticsConfig(RuntimeEnvironment.getApplication(), domain, APP_KEY, "ACC", 1);
        AnalyticsManager.getInstance().initialize(config, callback);
        return config;
    }

    private void awaitResult() throws Exception {
        await(() -> result != null);
    }

    private interface Condition { boolean holds(); }

    /**
     * Polls every 10 ms for up to 10 s; each round idles the paused main looper so posted work
     * runs, and the test fails with "timed out" once the deadline passes.
     */
    private static void await(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String read(HttpExchange ex) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        // Reads until read returns -1 at end of stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static void answer(HttpExchange ex, int status, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes("UTF-8");
        // HttpServer treats length 0 as chunked and -1 as no body, so an empty body must use -1.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // %032x pads to 32 hex digits, keeping the leading zeros that BigInteger drops.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
