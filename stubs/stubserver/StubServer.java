/*
 * Stand-in for the product's servers, which cannot be had: the app's API (ServerConfig's
 * event-api hosts, https), the media the events point at (media.service.example, http) and the
 * analytics server (analytics-api hosts, http, with the event URL that its /proj/init names).
 * Its data comes from stubs/stubserver/events.json. The build maps the host names to
 * -Dstub.address (target/stub-hosts) and makes the certificate the run trusts (target/stub-server.jks).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * start() serves the API on https port 443 and media and analytics on http port 80 of
 * System.getProperty("stub.address", "127.0.0.1"); stop() ends it. One server runs per JVM: start()
 * first ends one still running, also one started from another Robolectric sandbox.
 */
public final class StubServer {

    public static final String DATA_FILE = "stubs/stubserver/events.json";
    private static final String KEEPER_NAME = "stubserver-keeper";
    private static final String EVENTS_PATH = "/events";
    // event_status values (the app's EventStatus)
    private static final int LIVE = 2;
    private static final int ENDED = 3;

    private final JSONObject data;
    private final String authHeader = "SharedAccessSignature sig=" + UUID.randomUUID();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> analyticsBodies = Collections.synchronizedList(new ArrayList<String>());
    private final CountDownLatch stopped = new CountDownLatch(1);
    private Thread keeper;

    private StubServer(JSONObject data) {
        this.data = data;
    }

    public static synchronized StubServer start() throws IOException {
        stopRunning();
        final StubServer server;
        try {
            server = new StubServer(new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException(DATA_FILE + ": " + e.getMessage(), e);
        }
        String address = System.getProperty("stub.address", "127.0.0.1");
        final ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        final HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", server.handler(server::api));
        https.setExecutor(executor);
        final HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        } catch (IOException e) {
            https.stop(0);
            throw e;
        }
        http.createContext("/", server.handler(server::plain));
        http.setExecutor(executor);
        https.start();
        http.start();
        // The keeper thread holds the servers; any class loader finds it by name and stops it.
        server.keeper = new Thread(() -> {
            try {
                server.stopped.await();
            } catch (InterruptedException ignored) {
            }
            https.stop(0);
            http.stop(0);
            executor.shutdownNow();
        }, KEEPER_NAME);
        server.keeper.setDaemon(true);
        server.keeper.start();
        return server;
    }

    private static void stopRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (KEEPER_NAME.equals(t.getName())) {
                t.interrupt();
                try {
                    t.join(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private static SSLContext sslContext() throws IOException {
        String file = System.getProperty("javax.net.ssl.trustStore", "target/stub-server.jks");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "stubserver").toCharArray();
        try (InputStream in = new FileInputStream(file)) {
            KeyStore keyStore = KeyStore.getInstance("JKS");
            keyStore.load(in, password);
            // The first provider's TLS: under Robolectric Conscrypt, with which the JDK's own
            // TLS fails on the server side.
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(file + ": " + e, e);
        }
    }

    public void stop() {
        stopped.countDown();
        try {
            keeper.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The data file as loaded; a test may change it before the app asks. */
    public JSONObject data() {
        return data;
    }

    /** "METHOD scheme://host/path" of every request, in order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The raw bodies posted to the analytics event URL: a batch or a single event each. */
    public List<String> analyticsBodies() {
        return new ArrayList<>(analyticsBodies);
    }

    interface Route {
        Reply serve(HttpExchange exchange, String path, byte[] body) throws IOException, JSONException;
    }

    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(JSONObject json) {
            return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply status(int code) {
            return new Reply(code, "text/plain", ("HTTP " + code).getBytes(StandardCharsets.UTF_8));
        }
    }

    private HttpHandler handler(final Route route) {
        return exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                requests.add(exchange.getRequestMethod() + " " + (exchange instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://")
                        + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI());
                Reply reply;
                try {
                    reply = route.serve(exchange, path, readAll(exchange.getRequestBody()));
                } catch (JSONException e) {
                    reply = Reply.status(400);
                } catch (RuntimeException e) {
                    reply = Reply.status(500);
                }
                exchange.getResponseHeaders().set("Content-Type", reply.type);
                boolean head = "HEAD".equals(exchange.getRequestMethod());
                exchange.sendResponseHeaders(reply.code, head || reply.body.length == 0 ? -1 : reply.body.length);
                if (!head && reply.body.length > 0) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(reply.body);
                    }
                }
            } finally {
                exchange.close();
            }
        };
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(byte[] body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static Reply ok(JSONObject response) throws JSONException {
        return Reply.json(new JSONObject().put("status", 0).put("response", response));
    }

    /** The app's API: form POSTs of param (the request's JSON) and cs (its checksum). */
    private Reply api(HttpExchange exchange, String path, byte[] body) throws IOException, JSONException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            return Reply.status(405);
        }
        Map<String, String> fields = form(body);
        // The checksum's salt is a hidden key, so only its presence is checked.
        if (fields.get("param") == null || fields.get("cs") == null || fields.get("cs").isEmpty()) {
            return Reply.status(400);
        }
        JSONObject param = new JSONObject(fields.get("param"));
        switch (path) {
            case "/Config/GetAppConfig":
                return ok(new JSONObject().put("config", data.getJSONObject("config")));
            case "/Event/GetPopularSearchTermList":
                return ok(new JSONObject().put("popular_search_term_list", data.getJSONArray("popular_search_terms")));
            case "/Event/Search":
                return ok(new JSONObject().put("event_info_list", search(param.getString("search_term"),
                        param.optInt("record_offset"), param.optInt("record_count"))));
            case "/Event/GetEventStatus":
                JSONObject event = event(param.getString("event_ref"));
                if (event == null) {
                    return notFound();
                }
                return ok(new JSONObject().put("event_status", event.getInt("event_status"))
                        .put("event_live_video_uri", event.getString("event_live_video_uri")));
            case "/Event/GetEventDetailsByEventRef":
                JSONObject detailed = event(param.getString("event_ref"));
                return detailed == null ? notFound() : ok(details(detailed));
            case "/Public/GetCurrentAndUpcomingEvents":
                JSONArray events = data.getJSONArray("events");
                JSONArray notEnded = new JSONArray();
                for (int i = 0; i < events.length(); i++) {
                    if (events.getJSONObject(i).getInt("event_status") != ENDED) {
                        notEnded.put(events.getJSONObject(i));
                    }
                }
                return ok(new JSONObject().put("event_info", notEnded));
            default:
                return Reply.status(404);
        }
    }

    private static Reply notFound() throws JSONException {
        return Reply.json(new JSONObject().put("status", 1).put("response", "Event not found"));
    }

    /**
     * The fields of /Event/GetEventDetailsByEventRef, from the event's data: its type is its action
     * type, its date the estimated start date, the duration the estimated one in seconds; a time
     * the event lacks is "" and its timestamp 0.
     */
    private static JSONObject details(JSONObject event) throws JSONException {
        int status = event.getInt("event_status");
        long start = event.getLong("event_estimated_start_timestamp");
        long end = event.optLong("event_estimated_end_timestamp");
        return new JSONObject()
                .put("event_ref", event.getString("event_ref"))
                .put("event_type", String.valueOf(event.getInt("event_action_type")))
                .put("event_date", event.getString("event_estimated_start_date"))
                .put("event_timezone", event.getString("event_timezone"))
                .put("event_estimated_start_timestamp", start)
                .put("event_is_started", status == LIVE || status == ENDED)
                .put("event_actual_start_time", event.optString("event_actual_start_time"))
                .put("event_actual_start_timestamp", event.optLong("event_actual_start_timestamp"))
                .put("event_estimated_end_time", event.optString("event_estimated_end_time"))
                .put("event_estimate_end_timestamp", end)
                .put("event_is_ended", status == ENDED)
                .put("event_actual_end_timestamp", event.optLong("event_actual_end_timestamp"))
                .put("event_estimated_duration", end > 0 ? (end - start) / 1000 : 0);
    }

    private static String normalize(String text) {
        return text.trim().replaceFirst("^#", "").toLowerCase(Locale.ROOT);
    }

    /** Events whose name or a tag holds the term (case and a leading '#' aside); count 0 means all. */
    private JSONArray search(String term, int offset, int count) throws JSONException {
        String wanted = normalize(term);
        JSONArray events = data.getJSONArray("events");
        JSONArray found = new JSONArray();
        int matched = 0;
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            boolean match = false;
            JSONArray names = event.getJSONArray("event_name");
            for (int j = 0; j < names.length() && !match; j++) {
                match = normalize(names.getJSONObject(j).getString("name")).contains(wanted);
            }
            JSONArray tags = event.getJSONArray("event_tags");
            for (int j = 0; j < tags.length() && !match; j++) {
                match = normalize(tags.getString(j)).contains(wanted);
            }
            if (match && matched++ >= offset && (count <= 0 || found.length() < count)) {
                found.put(event);
            }
        }
        return found;
    }

    JSONObject event(String ref) throws JSONException {
        JSONArray events = data.getJSONArray("events");
        for (int i = 0; i < events.length(); i++) {
            if (events.getJSONObject(i).getString("event_ref").equals(ref)) {
                return events.getJSONObject(i);
            }
        }
        return null;
    }

    /** http: the analytics server (/proj/init and its event URL) and the media. */
    private Reply plain(HttpExchange exchange, String path, byte[] body) throws IOException, JSONException {
        if ("/proj/init".equals(path)) {
            Map<String, String> fields = form(body);
            if (!"POST".equals(exchange.getRequestMethod()) || fields.get("param") == null
                    || fields.get("r") == null || fields.get("cs") == null) {
                return Reply.status(400);
            }
            new JSONObject(fields.get("param")).getString("acc_code");
            JSONObject geo = data.getJSONObject("analytics");
            return ok(new JSONObject()
                    .put("ip_addr", exchange.getRemoteAddress().getAddress().getHostAddress())
                    .put("geo_country", geo.getString("geo_country"))
                    .put("geo_region", geo.getString("geo_region"))
                    .put("geo_city", geo.getString("geo_city"))
                    .put("event_api_url", "http://" + exchange.getRequestHeaders().getFirst("Host") + EVENTS_PATH)
                    .put("event_api_auth_header", authHeader)
                    .put("heartbeat_interval", geo.getInt("heartbeat_interval"))
                    .put("pausing_heartbeat_enable", geo.getBoolean("pausing_heartbeat_enable")));
        }
        if (EVENTS_PATH.equals(path)) {
            if (!"POST".equals(exchange.getRequestMethod())) {
                return Reply.status(405);
            }
            if (!authHeader.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                return Reply.status(401);
            }
            String text = new String(body, StandardCharsets.UTF_8);
            // A batch is [{"Body":"<event json>"},...], a single event its JSON object.
            if (text.trim().startsWith("[")) {
                new JSONArray(text);
            } else {
                new JSONObject(text);
            }
            analyticsBodies.add(text);
            return new Reply(201, "text/plain", new byte[0]);
        }
        return Media.serve(this, path);
    }
}
