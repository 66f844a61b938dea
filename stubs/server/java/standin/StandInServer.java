/*
 * Stand-in for the app's servers, which cannot be reached from here: one small HTTP server on
 * 127.0.0.1 that answers the store API (plain JSON, {"Response":{"code":10001,"sub_msg":...,"data":...}}),
 * the game API (bodies are Base64 of UTF-8 JSON both ways) and the analytics event URL, from the data
 * in stubs/server/data.json. Tests and the start example run it in-process (start(0) takes a free
 * port); alone it runs with
 *     mvn -q test-compile exec:java@stand-in-server -Dstandin.port=8090
 * A request whose Cookie header is not empty and names none of data.json's sessions gets code 40000
 * (session lost); an empty cookie is a guest. Every request body is recorded by path (recorded()).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    static final int OK = 10001;
    static final int FAILED = 10002;
    static final int SESSION_LOST = 40000;

    private static final String STORE = "api/store/";
    private static final String GAME = "api/game/";
    private static final String EVENT = "api/v1/event";
    private static final String SHARE = "share/";
    private static final String RES = "res/";

    private final HttpServer http;
    private final ExecutorService executor;
    private final String base;
    private final JsonObject data;
    private final Campaign campaign;
    private final Game game;
    private final Map<String, List<String>> records = new ConcurrentHashMap<>();

    private StandInServer(int port, JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        campaign = new Campaign(data, base + SHARE);
        game = new Game(data);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with a fresh copy of data.json on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) {
        File file = new File(System.getProperty("standin.data", "stubs/server/data.json"));
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new StandInServer(port, JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot start from " + file.getAbsolutePath(), e);
        }
    }

    public String storeUrl() {
        return base + STORE;
    }

    public String gameUrl() {
        return base + GAME;
    }

    public String eventUrl() {
        return base + EVENT;
    }

    /**
     * The server config JSON as JS hands it to HttpManager.setConfigServer (ConfigServerBean's shape):
     * server_ip lists the store URL, then the game URL; res_ip, share_ip and event_ip point here too.
     */
    public String configJson() {
        JsonObject config = new JsonObject();
        config.addProperty("id", "stand-in");
        config.addProperty("min_version", "1.0.0");
        config.addProperty("max_version", "9.9.9");
        JsonArray servers = new JsonArray();
        servers.add(storeUrl());
        servers.add(gameUrl());
        config.add("server_ip", servers);
        config.addProperty("res_ip", base + RES);
        config.addProperty("share_ip", base + SHARE);
        config.addProperty("event_ip", eventUrl());
        return config.toString();
    }

    /**
     * Bodies received on a path, oldest first: the game API's decoded JSON, the others as sent. The
     * path may be a full URL, a path on this server ("/api/store/order/place.ctrl") or a path within
     * its API ("order/place.ctrl", "store/info.ctrl"); the event URL's is "api/v1/event".
     */
    public List<String> recorded(String path) {
        List<String> list = records.get(key(path));
        return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.startsWith(STORE)) {
                store(exchange, path.substring(STORE.length()), body);
            } else if (path.startsWith(GAME)) {
                game(exchange, path.substring(GAME.length()), body);
            } else if (path.equals(EVENT)) {
                record(path, new String(body, StandardCharsets.UTF_8));
                send(exchange, 200, "application/json;charset=UTF-8", "{\"code\":0,\"msg\":\"ok\"}");
            } else if (path.startsWith(SHARE) && campaign.isShareCode(path.substring(SHARE.length()))) {
                send(exchange, 200, "text/html;charset=UTF-8", "<html><body>" + path.substring(SHARE.length()) + "</body></html>");
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private void store(HttpExchange exchange, String path, byte[] raw) throws IOException {
        String text = new String(raw, StandardCharsets.UTF_8);
        record(path, text);
        JsonObject answer;
        Session session = session(exchange);
        if (session.lost) {
            answer = response(SESSION_LOST, "会员未登录", null);
        } else if (path.equals("internal/sec/check/img.ctrl")) {
            answer = campaign.checkImage(raw);
        } else if (path.equals("member/v2/info.ctrl")) {
            answer = campaign.memberInfo(session.member, exchange.getRemoteAddress().getAddress().getHostAddress());
        } else {
            JsonObject body;
            try {
                body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                body = null;
            }
            answer = body == null ? response(FAILED, "请求格式错误", null) : campaign.answer(path, body);
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        JsonObject envelope = new JsonObject();
        envelope.add("Response", answer);
        send(exchange, 200, "application/json;charset=UTF-8", envelope.toString());
    }

    private void game(HttpExchange exchange, String path, byte[] raw) throws IOException {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        JsonObject body = null;
        String decoded = text;
        try {
            decoded = text.isEmpty() ? "" : Game.decode(text);
            body = decoded.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(decoded).getAsJsonObject();
        } catch (RuntimeException e) {
            // recorded as sent, and answered as a request that cannot be read
        }
        record(path, decoded);
        JsonObject answer;
        Session session = session(exchange);
        if (session.lost) {
            answer = Game.answer(SESSION_LOST, "会员未登录", null);
        } else if (body == null) {
            answer = Game.answer(FAILED, "请求无法解码", null);
        } else {
            answer = game.answer(path, body, session.member);
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        send(exchange, 200, "text/plain;charset=UTF-8", Game.encode(answer.toString()));
    }

    /** The store API's answer: {"code","msg","sub_code","sub_msg","data"}. */
    static JsonObject response(int code, String subMsg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", code == OK ? "success" : "failed");
        answer.addProperty("sub_code", code == OK ? "" : String.valueOf(code));
        answer.addProperty("sub_msg", subMsg);
        answer.add("data", data);
        return answer;
    }

    private static final class Session {
        final boolean lost;
        final JsonObject member;

        Session(boolean lost, JsonObject member) {
            this.lost = lost;
            this.member = member;
        }
    }

    /**
     * Guest when the Cookie header is absent or empty; a member when the header, or one of its
     * "name=value" parts, is the cookie of one of data.json's sessions; otherwise the session is lost.
     */
    private Session session(HttpExchange exchange) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        String cookie = headers == null ? "" : String.join("; ", headers).trim();
        if (cookie.isEmpty()) {
            return new Session(false, null);
        }
        for (JsonElement element : data.getAsJsonArray("sessions")) {
            JsonObject session = element.getAsJsonObject();
            String known = session.get("cookie").getAsString();
            if (cookie.equals(known)) {
                return new Session(false, session);
            }
            for (String part : cookie.split(";")) {
                if (part.trim().equals(known)) {
                    return new Session(false, session);
                }
            }
        }
        return new Session(true, null);
    }

    private void record(String path, String body) {
        records.computeIfAbsent(key(path), k -> new CopyOnWriteArrayList<>()).add(body);
    }

    private static String key(String path) {
        String p = path;
        if (p.contains("://")) {
            p = URI.create(p).getPath();
        }
        p = p.replaceAll("/+", "/").replaceFirst("^/", "");
        if (p.startsWith(STORE)) {
            p = p.substring(STORE.length());
        } else if (p.startsWith(GAME)) {
            p = p.substring(GAME.length());
        }
        return p;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server alone on the port given (8090 when none) until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stand-in server running");
        System.out.println("  store API: " + server.storeUrl());
        System.out.println("  game API:  " + server.gameUrl());
        System.out.println("  events:    " + server.eventUrl());
        System.out.println("  config for HttpManager.setConfigServer: " + server.configJson());
        Thread.currentThread().join();
    }
}
