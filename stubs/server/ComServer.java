// Stand-in for the comserver, the common SDK's own server (server config, login check, order number,
// online report, phone number). It answers each request from its own data in the JSON shapes
// CommonManger parses: one uid per channel account, a fresh token and time per login, a new order
// number per order, and a pay limit per order.
// Start: new ComServer(port).start() in a test, or java ComServer [port] (default 18080) with
// org.json (android-all) on the classpath.
package com.obvifen.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ComServer {
    public static final int DEFAULT_PORT = 18080;

    /** The games it serves. */
    public final List<String> gameIds = new ArrayList<>(Collections.singletonList("1001"));
    /** Highest price one order may have; a dearer one is refused with code 3. */
    public int payLimit = 50000;
    /** What a login answers about the user. */
    public String antiAddiction = "1";
    public String userType = "1";
    public String boardType = "1";
    public String giftQualification = "1";
    /** Every order, online report and phone number received, newest last. */
    public final List<JSONObject> orders = Collections.synchronizedList(new ArrayList<>());
    public final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<>());
    public final List<JSONObject> phones = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, String> uids = new ConcurrentHashMap<>();
    private final AtomicInteger nextUid = new AtomicInteger(10001);
    private final AtomicInteger nextOrder = new AtomicInteger(1);
    private final HttpServer server;

    public ComServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public ComServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(body.startsWith("data=") ? body.substring(5) : body);
            switch (exchange.getRequestURI().getPath()) {
                case "/config":
                    answer = config();
                    break;
                case "/login":
                    answer = login(data);
                    break;
                case "/payno":
                    answer = payNo(data);
                    break;
                case "/online":
                    reports.add(data);
                    answer = result(0, "ok").toString();
                    break;
                case "/phone":
                    phones.add(data);
                    answer = result(0, "ok").toString();
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        } catch (Exception e) {
            answer = result(1, "bad request: " + e.getMessage()).toString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JSONObject result(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private String config() throws Exception {
        return result(0, "ok").put("log_url", "").put("logcat_url", "")
                .put("logcatEnable", "false").put("obvifenPayEnable", "false").toString();
    }

    private boolean knownGame(JSONObject data) {
        JSONObject info = data.optJSONObject("qdCommonSdkInfo");
        return info != null && gameIds.contains(info.optString("game_id"));
    }

    /** The channel account (ditchSdkData.channel_uid with its token) gets its comserver uid. */
    private String login(JSONObject data) throws Exception {
        if (!knownGame(data)) {
            return result(4, "unknown game").toString();
        }
        JSONObject channel = data.optJSONObject("ditchSdkData");
        String account = channel == null ? "" : channel.optString("channel_uid");
        if (account.isEmpty() || channel.optString("token").isEmpty()) {
            return result(2, "channel account or token missing").toString();
        }
        String uid = uids.computeIfAbsent(account, a -> String.valueOf(nextUid.getAndIncrement()));
        JSONObject user = new JSONObject()
                .put("comsdk_token", UUID.randomUUID().toString().replace("-", ""))
                .put("comsdk_time", String.valueOf(System.currentTimeMillis() / 1000))
                .put("sdk_uid", account)
                .put("anti_addiction", antiAddiction)
                .put("user_type", userType)
                .put("board_type", boardType)
                .put("gift_qualification", giftQualification)
                .put("open_pview", "close")
                .put("web_type", "0");
        return result(0, "ok").put("uid", uid).put("data", user).toString();
    }

    /** An order of a known user gets a new number unless its price is over payLimit. */
    private String payNo(JSONObject data) throws Exception {
        JSONObject order = data.getJSONObject("cpData");
        orders.add(order);
        if (!knownGame(data) || !uids.containsValue(order.optString("platformUserId"))) {
            return result(1, "unknown game or user").toString();
        }
        if (order.optInt("price") > payLimit) {
            return result(3, "单笔充值不能超过" + payLimit).put("type", 1).toString();
        }
        String payNo = String.format("P%d%06d", System.currentTimeMillis() / 1000, nextOrder.getAndIncrement());
        JSONObject no = new JSONObject().put("comsdk_payNo", payNo)
                .put("comsdk_ext1", "").put("comsdk_ext2", "").put("comsdk_ext3", "");
        return result(0, "ok").put("data", no).toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new ComServer(port).start();
        System.out.println("comserver stand-in on http://127.0.0.1:" + port);
    }
}
