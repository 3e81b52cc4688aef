// Stand-in for the app's back end (the real server can't be had here): a small in-memory HTTP server.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<Integer, String> MSG = new HashMap<>();

    static {
        for (String e : ("200 成功,-1 系统故障,-2 账号过期,-4 账号为空,-5 客户端类型不存在,1001 手机号格式错误,1002 手机号已存在,"
                + "1003 手机名或密码为空,1004 账号不存在,1005 账号或密码错误,2003 订单地址信息为空,2006 订单不存在,3002 充值密码错误,"
                + "3003 充值帐号不存在,3004 充值密码已使用,4001 平台参数为空,4002 版本类型参数为空,5001 用户注册信息有误").split(",")) {
            String[] kv = e.split(" ");
            MSG.put(Integer.valueOf(kv[0]), kv[1]);
        }
    }

    @SuppressWarnings("serial")
    private static final class Fail extends RuntimeException {
        final int code;
        Fail(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private static final class User {
        long userId;
        String name, mdn, passwd, referrerCode;
        JsonObject address;
        double balance;
        final List<JsonObject> trades = new ArrayList<>();
    }

    /** One request: its query parameters (a missing one reads as "") and the base URL of pictures. */
    private static final class Req {
        final Map<String, String> q = new HashMap<>();
        final String picBase;

        Req(HttpExchange ex) {
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], UTF_8));
            }
            picBase = "http://" + ex.getRequestHeaders().getFirst("Host") + "/pictures/";
        }

        String p(String name) {
            return q.getOrDefault(name, "");
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Path pictures;
    private final JsonObject data; // data.json; a used card gets "used": true
    private final Map<String, User> users = new HashMap<>(), sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private long nextUserId = 1;

    private BackendServer(int port, String dir) throws IOException {
        pictures = Path.of(dir, "pictures");
        data = JsonParser.parseString(Files.readString(Path.of(dir, "data.json"), UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port, String dir) {
        try {
            return new BackendServer(port, dir);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start server on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The feedback kept so far ("<phone>: <text>" when the sender was logged in). */
    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    public static void main(String[] args) {
        String dir = args.length > 0 ? args[0] : "stubs/server";
        start(8088, dir);
        start(8089, dir);
        System.out.println("Backend stand-in listening on 8088 and 8089, data from " + dir);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.matches("/pictures/[\\w.-]+") && Files.isRegularFile(pictures.resolve(path.substring(10)))) {
                send(ex, 200, "image/png", Files.readAllBytes(pictures.resolve(path.substring(10))));
                return;
            }
            JsonObject out;
            int code = 200;
            try {
                out = dispatch(path, new Req(ex));
            } catch (Fail f) {
                out = status(f.code);
            } catch (RuntimeException e) {
                out = status(-1);
                code = 500;
            }
            answer(ex, out == null ? 404 : code, out == null ? status(-1) : out);
        }
    }

    private static void answer(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    /** A JSON object from key, value, key, value, ... */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static JsonObject status(int code) {
        return obj("stateVO", obj("code", code, "msg", MSG.get(code)));
    }

    /** A success answer with extra key, value pairs. */
    private static JsonObject ok(Object... kv) {
        return merge(status(200), obj(kv));
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        from.entrySet().forEach(e -> into.add(e.getKey(), e.getValue()));
        return into;
    }

    private synchronized JsonObject dispatch(String path, Req r) {
        switch (path.startsWith("/api/") && path.endsWith(".json") ? path.substring(5, path.length() - 5) : "") {
            case "user/login": return login(r);
            case "user/validateCode": return validateCode(r);
            case "user/regist": return regist(r);
            case "user/findPasswd": return findPasswd(r);
            case "start/init": return init(r);
            case "address/save": return saveAddress(r);
            case "price/list": return priceList(r);
            case "card/use": return useCard(r);
            case "card/tradeList": return tradeList(r);
            case "order/orderList": return orderList(r);
            case "order/orderDetail": return orderDetail(r);
            case "feedback/save": return saveFeedback(r);
            default: return null;
        }
    }

    private static void check(boolean bad, int code) {
        if (bad) {
            throw new Fail(code);
        }
    }

    private static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static String str(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    /** The given keys of src as strings; "key*" names a picture (made a URL), "key$" an amount (made money). */
    private static JsonObject pick(JsonObject src, String base, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            String key = k.replaceAll("[*$]", "");
            JsonElement v = src.get(key);
            o.addProperty(key, k.endsWith("*") ? base + v.getAsString() : k.endsWith("$") ? money(v.getAsDouble()) : v.getAsString());
        }
        return o;
    }

    private static JsonArray pickAll(JsonArray src, String base, String... keys) {
        JsonArray out = new JsonArray();
        src.forEach(e -> out.add(pick(e.getAsJsonObject(), base, keys)));
        return out;
    }

    private User sessionUser(Req r) {
        check(r.p("sessionId").isEmpty(), -4);
        User u = sessions.get(r.p("sessionId"));
        check(u == null, -2);
        return u;
    }

    private JsonObject loggedIn(User u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u);
        JsonObject o = ok("sessionId", sid, "userVO", obj("userId", u.userId, "name", u.name, "mdn", u.mdn,
                "avatarUrl", "", "referrerCode", u.referrerCode, "birthday", "", "sex", ""));
        if (u.address != null) {
            o.add("addressVO", u.address.deepCopy());
        }
        return o;
    }

    private JsonObject login(Req r) {
        String mdn = r.p("userName"), pw = r.p("passwd");
        check(mdn.isEmpty() || pw.isEmpty(), 1003);
        User u = users.get(mdn);
        check(u == null, 1004);
        check(!u.passwd.equals(pw), 1005);
        check(!"user".equals(r.p("clientType")), -5);
        return loggedIn(u);
    }

    private JsonObject validateCode(Req r) {
        String mdn = r.p("mdn");
        check(!mdn.matches("1[3-9]\\d{9}"), 1001);
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(mdn, code);
        SmsGateway.send(mdn, "验证码 " + code);
        return ok();
    }

    /** Checks the code sent to the phone and uses it up. */
    private boolean takeCode(String mdn, String code) {
        return !code.isEmpty() && codes.remove(mdn, code);
    }

    private JsonObject regist(Req r) {
        String mdn = r.p("mdn"), name = r.p("name"), pw = r.p("passwd");
        check(!mdn.matches("1[3-9]\\d{9}"), 1001);
        check(users.containsKey(mdn), 1002);
        check(name.isEmpty() || pw.isEmpty() || !takeCode(mdn, r.p("validateCode")), 5001);
        User u = new User();
        u.userId = nextUserId++;
        u.name = name;
        u.mdn = mdn;
        u.passwd = pw;
        u.referrerCode = String.format("%06X", RANDOM.nextInt(0x1000000));
        users.put(mdn, u);
        return loggedIn(u);
    }

    private JsonObject findPasswd(Req r) {
        User u = users.get(r.p("mdn"));
        check(u == null, 1004);
        check(r.p("passwd").isEmpty() || !takeCode(u.mdn, r.p("validateCode")), 5001);
        u.passwd = r.p("passwd");
        return ok();
    }

    private JsonObject init(Req r) {
        check(r.p("platform").isEmpty(), 4001);
        check(r.p("version").isEmpty(), 4002);
        JsonObject in = data.getAsJsonObject("init");
        return merge(ok("activityList", pickAll(in.getAsJsonArray("activityList"), r.picBase, "picUrl*", "linkUrl")),
                pick(in, r.picBase, "serviceTelphone", "tradeIntroduce", "umengShareContent", "loadingImg*"));
    }

    private JsonObject saveAddress(Req r) {
        User u = sessionUser(r);
        check(r.p("address").isEmpty(), 2003);
        u.address = obj("name", r.p("name"), "mdn", r.p("mdn"), "address", r.p("address"),
                "latitude", r.p("latitude"), "longitude", r.p("longitude"));
        return ok();
    }

    private JsonObject priceList(Req r) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("priceGroups")) {
            JsonObject g = pick(e.getAsJsonObject(), "", "typeName");
            g.add("priceList", pickAll(e.getAsJsonObject().getAsJsonArray("items"), "", "name", "price$"));
            groups.add(g);
        }
        return ok("price", groups, "priceDesc", str(data, "priceDesc"));
    }

    private JsonObject useCard(Req r) {
        User u = sessionUser(r);
        List<JsonObject> found = find("cards", "code", r.p("code"));
        check(found.isEmpty(), 3003);
        JsonObject c = found.get(0);
        check(!str(c, "passwd").equals(r.p("passwd")), 3002);
        check(c.has("used"), 3004);
        c.addProperty("used", true);
        String amount = money(c.get("amount").getAsDouble());
        u.balance += c.get("amount").getAsDouble();
        u.trades.add(0, obj("code", str(c, "code"), "amount", amount, "balance", money(u.balance),
                "createDate", LocalDateTime.now().format(TIME)));
        return ok("recharge", amount, "balance", money(u.balance));
    }

    private JsonObject tradeList(Req r) {
        JsonArray list = new JsonArray();
        sessionUser(r).trades.forEach(t -> list.add(t.deepCopy()));
        return ok("tradeList", list);
    }

    /** The objects of a data.json array whose key has the given value. */
    private List<JsonObject> find(String array, String key, String value) {
        return data.getAsJsonArray(array).asList().stream().map(JsonElement::getAsJsonObject)
                .filter(o -> value.equals(str(o, key))).toList();
    }

    private static JsonObject orderHead(JsonObject src) {
        return obj("orderId", str(src, "orderId"), "state", src.get("state").getAsInt(), "createDate", str(src, "createDate"));
    }

    private JsonObject orderList(Req r) {
        JsonArray list = new JsonArray();
        find("orders", "mdn", sessionUser(r).mdn).forEach(src -> list.add(orderHead(src)));
        return ok("orderList", list);
    }

    private JsonObject orderDetail(Req r) {
        User u = sessionUser(r);
        List<JsonObject> found = find("orders", "orderId", r.p("orderId"));
        check(found.isEmpty() || !str(found.get(0), "mdn").equals(u.mdn), 2006);
        JsonObject src = found.get(0);
        JsonObject vo = orderHead(src);
        vo.add("orderItemList", pickAll(src.getAsJsonArray("items"), "", "name", "barCode", "price$"));
        return ok("orderVO", vo,
                "addressVO", obj("name", u.name, "mdn", u.mdn, "address", u.address == null ? "" : str(u.address, "address")),
                "logisticsVO", pick(src.getAsJsonObject("logistics"), r.picBase, "name", "mdn", "avatarUrl*", "score"));
    }

    private JsonObject saveFeedback(Req r) {
        check(r.p("content").isEmpty(), 5001);
        User u = sessions.get(r.p("sessionId"));
        feedback.add(u == null ? r.p("content") : u.mdn + ": " + r.p("content"));
        return ok();
    }
}
