/*
 * Stand-in for the SDK's log server (not served here). A small HTTP server on 127.0.0.1 that takes
 * UploadLogService's POST /log: a JSON array of log records, gzip or not. It keeps the records and
 * answers {"state":0,...}; a body that is not a JSON array of objects gets {"state":1,...}.
 *
 * Run: mvn -q compile exec:java -Dexec.mainClass=logserver.LogServer
 * (port 18080, the one in src/main/assets/gala_base_sdk.properties).
 */
package logserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Each POST to /log is read to the end, gunzipped when Content-Encoding is gzip, and parsed with
 * Gson. Its objects are appended to records under the instance lock only if every array element is
 * an object, then printed one per line. Any other method gets 405 with state 2. getRecords hands
 * out a copy, so callers never see later appends.
 */
public class LogServer {
    public static final int DEFAULT_PORT = 18080;

    private final HttpServer server;
    private final List<JsonObject> records = new ArrayList<>();

    /** Starts on 127.0.0.1 and the given port (0: a free one). */
    public LogServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/log", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Every record received so far. */
    public synchronized List<JsonObject> getRecords() {
        return new ArrayList<>(records);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, 2, "POST only");
            return;
        }
        boolean gzip = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"));
        String body;
        try (InputStream in = gzip ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            body = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            answer(exchange, 400, 1, "unreadable body: " + e.getMessage());
            return;
        }
        List<JsonObject> received = new ArrayList<>();
        try {
            JsonArray array = JsonParser.parseString(body).getAsJsonArray();
            for (JsonElement element : array) {
                received.add(element.getAsJsonObject());
            }
        } catch (RuntimeException e) {
            answer(exchange, 400, 1, "bad body: " + e.getMessage());
            return;
        }
        synchronized (this) {
            records.addAll(received);
        }
        for (JsonObject record : received) {
            System.out.println("[log server] " + (gzip ? "gzip " : "") + record);
        }
        answer(exchange, 200, 0, "received " + received.size());
    }

    private static void answer(HttpExchange exchange, int code, int state, String msg) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("state", state);
        json.addProperty("msg", msg);
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        LogServer server = new LogServer(DEFAULT_PORT);
        System.out.println("[log server] listening on http://127.0.0.1:" + server.getPort() + "/log");
        Thread.currentThread().join();
    }
}
