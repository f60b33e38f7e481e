// Stand-in for the customer-service server that com.alvelia.sdk talks to (service QQ number,
// service switch, SVIP and message-count checks, and the chat, questionnaire and SVIP pages).
// It checks each request's md5 sign the way the SDK makes it and answers from its own data.
// Start: new AlveliaServer(port).start() in a test, or java AlveliaServer [port] (default 18090)
// with org.json (android-all) on the classpath.
package com.alvelia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AlveliaServer {
    public static final int DEFAULT_PORT = 18090;

    /** One game's data; tests may change the fields. */
    public static class Game {
        public String key;
        public String qq = "800100200";
        /** 0: plain QQ chat, else business QQ. */
        public int qqType = 1;
        public int showSupSystem = 1;
        public int showSvip = 1;
        public int isAuth = 1;
        /** Seconds until the client should ask for the message count again. */
        public int timeInterval = 300;
        /** Unread messages per role id; a role not listed has none. */
        public final Map<String, Integer> messages = new ConcurrentHashMap<>();

        public Game(String key) {
            this.key = key;
        }
    }

    /** Games by game id. */
    public final Map<String, Game> games = new ConcurrentHashMap<>();
    /** When true, "data" is sent as a JSON array holding the object, as older server builds did. */
    public volatile boolean dataAsArray;

    private final HttpServer server;

    public AlveliaServer(int port) throws IOException {
        games.put("1001", new Game("a1b2c3d4e5f60718"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new AlveliaServer(port).start();
        System.out.println("AlveliaServer on http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/page/") && "GET".equals(ex.getRequestMethod())) {
                page(ex, path.substring(6), parse(ex.getRequestURI().getRawQuery()));
            } else if (path.startsWith("/api/") && "POST".equals(ex.getRequestMethod())) {
                String body;
                try (InputStream in = ex.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                send(ex, 200, "application/json", api(path.substring(5), parse(body)).toString());
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", e.toString());
        }
    }

    /** Answers get_qq, switch, svip and message in the shape {"code","msg","data"}. */
    private JSONObject api(String name, Map<String, String> p) throws Exception {
        String[] signed;
        switch (name) {
            case "get_qq":
            case "switch":
                signed = new String[]{"game_id", "platform_id", "ditch_id"};
                break;
            case "svip":
                signed = new String[]{"game_id", "platform_id", "server_id", "role_id", "user_number"};
                break;
            case "message":
                signed = new String[]{"game_id", "platform_id", "ditch_id", "role_id", "user_number"};
                break;
            default:
                return new JSONObject().put("code", -2).put("msg", "unknown request " + name);
        }
        Game game = games.get(p.getOrDefault("game_id", ""));
        String refused = check(game, p, signed);
        if (refused != null) {
            return new JSONObject().put("code", 0).put("msg", refused);
        }
        JSONObject data = new JSONObject();
        if (name.equals("get_qq")) {
            data.put("qq", game.qq).put("type", game.qqType);
        } else if (name.equals("switch")) {
            data.put("show_sup_system", game.showSupSystem);
        } else if (name.equals("svip")) {
            data.put("show_svip", game.showSvip).put("is_auth", game.isAuth);
        } else {
            data.put("show_point", game.messages.getOrDefault(p.get("role_id"), 0))
                    .put("time_interval", game.timeInterval)
                    .put("next_time", System.currentTimeMillis() / 1000 + game.timeInterval);
        }
        return new JSONObject().put("code", 1).put("msg", "ok")
                .put("data", dataAsArray ? new JSONArray().put(data) : data);
    }

    /** Serves chat, ques and svip pages for the role in the signed query. */
    private void page(HttpExchange ex, String name, Map<String, String> p) throws Exception {
        Game game = games.get(p.getOrDefault("game_id", ""));
        String refused = check(game, p, new String[]{"game_id", "platform_id", "ditch_id", "server_id",
                "role_id", "user_number", "u_name", "role_level", "vip"});
        if (refused == null && !name.matches("chat|ques|svip")) {
            refused = "unknown page " + name;
        }
        if (refused != null) {
            send(ex, 403, "text/html", "<html><body><p>" + esc(refused) + "</p></body></html>");
            return;
        }
        String role = esc(p.getOrDefault("u_name", "")) + " (level " + esc(p.getOrDefault("role_level", ""))
                + ", vip " + esc(p.getOrDefault("vip", "")) + ")";
        String content = name.equals("chat") ? "<p>Messages: " + game.messages.getOrDefault(p.get("role_id"), 0) + "</p>"
                : name.equals("ques") ? "<form method=\"post\"><textarea name=\"question\"></textarea>"
                        + "<input type=\"file\" accept=\"image/*\" name=\"picture\"><input type=\"submit\"></form>"
                : "<p>SVIP " + (game.showSvip == 1 ? "open" : "closed") + "</p>";
        send(ex, 200, "text/html", "<html><body><h1>" + name + "</h1><p>" + role + "</p>" + content + "</body></html>");
    }

    /** Null when the game is known and sign = md5(signed params in order + key), else the reason. */
    private static String check(Game game, Map<String, String> p, String[] signed) throws Exception {
        if (game == null) {
            return "unknown game";
        }
        StringBuilder src = new StringBuilder();
        for (String name : signed) {
            src.append(p.getOrDefault(name, ""));
        }
        src.append(game.key);
        return md5(src.toString()).equals(p.get("sign")) ? null : "sign error";
    }

    private static String md5(String src) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static Map<String, String> parse(String form) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
