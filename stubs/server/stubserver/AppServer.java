// Stand-in for the app's server (not available): one user's state in memory, seeded from stubs/server/data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers POST /api/PATH with a JSON object of string parameters by {"code":0,"msg":"ok","data":...};
 * an unknown path or a refused request gets a non-zero code and a message.
 */
public class AppServer {

    /** Computes one endpoint's data from the state and the request; throws Refused for an error answer. */
    public interface Endpoint {
        JsonElement handle(AppServer server, JsonObject params) throws Refused;
    }

    public static class Refused extends Exception {
        public final int code;

        public Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final Gson GSON = new Gson();

    public final JsonObject state;

    /** Every ad and event report received, in order. */
    public final List<JsonObject> reports = new ArrayList<>();

    private final Map<String, Endpoint> endpoints = new HashMap<>();

    /** Pages the app opens in a browser or web view: GET answers a plain HTML page. */
    private static final List<String> PAGES = Arrays.asList("service", "grade", "recommend", "download");

    private HttpServer http;

    public AppServer(File data) throws IOException {
        state = GSON.fromJson(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        on("user/info", (s, p) -> s.state.get("user"));
        on("ad/config", (s, p) -> {
            JsonObject positions = s.state.getAsJsonObject("ad_positions");
            JsonElement config = positions.get(param(p, "ad_position"));
            return config == null ? JsonNull.INSTANCE : config;
        });
        on("report/ad", AppServer::record);
        on("report/event", AppServer::record);
        RewardApi.register(this);
        PartJobApi.register(this);
        NewbieApi.register(this);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    static String param(JsonObject params, String name) {
        JsonElement e = params.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonElement record(AppServer s, JsonObject p) {
        synchronized (s.reports) {
            s.reports.add(p);
        }
        return JsonNull.INSTANCE;
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public AppServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange);
            }
        });
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    private void respond(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        if ("GET".equals(exchange.getRequestMethod()) && PAGES.contains(path)) {
            String query = exchange.getRequestURI().getRawQuery();
            send(exchange, "text/html", "<html><body><h1>" + path + "</h1><p>" + (query == null ? "" : query) + "</p></body></html>");
            return;
        }
        JsonObject answer = new JsonObject();
        String json;
        try {
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) throw new Refused(404, "unknown request: " + path);
            JsonObject params;
            try {
                params = GSON.fromJson(read(exchange.getRequestBody()), JsonObject.class);
            } catch (RuntimeException e) {
                throw new Refused(400, "malformed request");
            }
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
            // Serialized inside the lock: the data may still point into the state.
            synchronized (state) {
                answer.add("data", endpoint.handle(this, params == null ? new JsonObject() : params));
                json = GSON.toJson(answer);
            }
        } catch (Refused r) {
            answer.addProperty("code", r.code);
            answer.addProperty("msg", r.getMessage());
            json = GSON.toJson(answer);
        }
        send(exchange, "application/json", json);
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        AppServer server = new AppServer(new File("stubs/server/data.json")).start(port);
        System.out.println("server stand-in on " + server.baseUrl());
    }
}
