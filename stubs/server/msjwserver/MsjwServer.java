/*
 * Replacement for the app's server, which can't be had: a small HTTP server (JDK httpserver, Gson) over
 * the data in seed.json beside it, with users, sessions, requests and feedback kept in memory. It speaks
 * the app's protocol: the envelope {success, message, num, result}, DES3-encrypted "str"/"IEMI" calls
 * answered with an encrypted result, and a session per JSESSIONID cookie.
 * Run: mvn -q compile exec:java -Dexec.mainClass=msjwserver.MsjwServer [-Dmsjw.port=8080]
 */
package msjwserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class MsjwServer {

    /** A refusal: the envelope's num and message. */
    static class Refusal extends Exception {
        final String num;

        Refusal(String num, String message) {
            super(message);
            this.num = num;
        }
    }

    static class Session {
        String captcha;
        String user;
    }

    /** One request: its parameters (decrypted where the app encrypts them) and its session. */
    class Call {
        final Map<String, String> params;
        final HttpExchange exchange;

        Call(HttpExchange exchange, Map<String, String> params) {
            this.exchange = exchange;
            this.params = params;
        }

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        Session session(boolean create) {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    String[] pair = part.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals("JSESSIONID") && sessions.containsKey(pair[1])) {
                        return sessions.get(pair[1]);
                    }
                }
            }
            if (!create) {
                return null;
            }
            String id = UUID.randomUUID().toString().replace("-", "");
            Session session = new Session();
            sessions.put(id, session);
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
            return session;
        }

        /** The signed-in user of this session; num 1 when there is none. */
        JsonObject user() throws Refusal {
            Session session = session(false);
            if (session == null || session.user == null) {
                throw new Refusal("1", "请先登录");
            }
            return users.get(session.user);
        }
    }

    interface Endpoint {
        JsonElement handle(Call call) throws Refusal;
    }

    private static final Gson GSON = new Gson();
    private static final SimpleDateFormat SHOW = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private final HttpServer http;
    private final JsonObject seed;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final List<JsonObject> suqius = new ArrayList<>();
    /** Feedback and push bindings, as received. */
    public final List<JsonObject> feedback = new ArrayList<>();
    public final List<JsonObject> bindings = new ArrayList<>();
    private final Random random = new Random();

    private MsjwServer(int port) throws IOException {
        seed = JsonParser.parseReader(new InputStreamReader(
                MsjwServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("loginid").getAsString(), user.getAsJsonObject().deepCopy());
        }
        for (JsonElement request : seed.getAsJsonArray("suqiu")) {
            addSuqiu(request.getAsJsonObject().deepCopy());
        }
        registerAccount();
        registerHome();
        registerSuqiu();
        registerTraffic();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        http.start();
    }

    public static MsjwServer start(int port) throws IOException {
        return new MsjwServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        MsjwServer server = start(Integer.getInteger("msjw.port", 8080));
        System.out.println("server replacement listening on http://127.0.0.1:" + server.getPort() + "/");
    }

    // ---------------------------------------------------------------- protocol

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            if (path.startsWith("img/")) {
                send(exchange, 200, "image/png", image(path));
            } else if (path.startsWith("page/") || path.equals("gslk.html")) {
                send(exchange, 200, "text/html; charset=utf-8", html(path).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("highway/")) {
                sendJson(exchange, highway(path, params));
            } else if (endpoints.containsKey(path)) {
                sendJson(exchange, envelope(exchange, endpoints.get(path), params));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject envelope(HttpExchange exchange, Endpoint endpoint, Map<String, String> params) throws Exception {
        String key = params.get("IEMI");
        if (params.containsKey("str") && key != null) {
            JsonObject plain = JsonParser.parseString(des3(Cipher.DECRYPT_MODE, params.get("str"), key)).getAsJsonObject();
            params = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : plain.entrySet()) {
                params.put(entry.getKey(), entry.getValue().isJsonNull() ? null : entry.getValue().getAsString());
            }
        } else {
            key = null;
        }
        Call call = new Call(exchange, params);
        JsonObject answer = new JsonObject();
        try {
            String result = GSON.toJson(endpoint.handle(call)).replace("{host}", host(exchange));
            answer.addProperty("success", "true");
            answer.addProperty("message", "成功");
            answer.addProperty("num", "10000");
            if (key != null) {
                answer.addProperty("result", des3(Cipher.ENCRYPT_MODE, result, key));
            } else {
                answer.add("result", JsonParser.parseString(result));
            }
        } catch (Refusal refusal) {
            answer.addProperty("success", "false");
            answer.addProperty("message", refusal.getMessage());
            answer.addProperty("num", refusal.num);
        }
        return answer;
    }

    /** DESede/CBC/PKCS5Padding; the key is the first 8 characters three times, the IV those 8. */
    static String des3(int mode, String text, String key) throws Exception {
        byte[] part = key.substring(0, 8).getBytes(StandardCharsets.UTF_8);
        byte[] keyBytes = new byte[part.length * 3];
        for (int i = 0; i < 3; i++) {
            System.arraycopy(part, 0, keyBytes, i * part.length, part.length);
        }
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "DESede"), new IvParameterSpec(part));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static String host(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
    }

    private static void sendJson(HttpExchange exchange, JsonObject json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A plain solid PNG, its colour taken from its name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The web pages: 高速路况 lists each highway's events; the others show their name. */
    private String html(String path) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>");
        if (path.equals("gslk.html")) {
            html.append("高速路况</title></head><body><h3>高速路况</h3>");
            for (JsonElement line : seed.getAsJsonArray("highways")) {
                JsonObject road = line.getAsJsonObject();
                html.append("<h4>").append(road.get("lineNo").getAsString()).append(road.get("name").getAsString()).append("</h4>");
                JsonArray events = road.getAsJsonArray("events");
                html.append(events.size() == 0 ? "<p>畅通</p>" : "");
                for (JsonElement event : events) {
                    html.append("<p>").append(event.getAsJsonObject().get("trafficTip").getAsString()).append("</p>");
                }
            }
        } else {
            html.append(path).append("</title></head><body><p>").append(path);
        }
        return html.append("</body></html>").toString();
    }

    private static JsonArray filter(JsonArray items, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(field).getAsString().equals(value)) {
                out.add(item);
            }
        }
        return out;
    }

    private static JsonObject find(JsonArray items, String field, String value) throws Refusal {
        JsonArray found = filter(items, field, value);
        if (found.size() == 0) {
            throw new Refusal("3", "未找到相关信息");
        }
        return found.get(0).getAsJsonObject();
    }

    /** One page of items: {result: [...], pageSize: the number of rows on this page}. */
    private static JsonObject page(List<JsonElement> items, Call call) {
        int size = call.getInt("pagesize", 10);
        int from = (call.getInt("page", 1) - 1) * size;
        JsonArray rows = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, items.size()); i++) {
            rows.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("result", rows);
        page.addProperty("pageSize", rows.size());
        return page;
    }

    private static JsonObject object(String... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.addProperty(pairs[i], pairs[i + 1]);
        }
        return object;
    }

    private static String required(Call call, String name, String message) throws Refusal {
        if (call.get(name).isEmpty()) {
            throw new Refusal("9", message);
        }
        return call.get(name);
    }

    // ---------------------------------------------------------------- account

    private void registerAccount() {
        endpoints.put("user/imageCode", call -> {
            String chars = "abcdefghjkmnpqrstuvwxyz23456789";
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                code.append(chars.charAt(random.nextInt(chars.length())));
            }
            call.session(true).captcha = code.toString();
            return object("imagecode", code.toString());
        });
        endpoints.put("user/login", call -> {
            Session session = call.session(true);
            if (session.captcha == null || !session.captcha.equalsIgnoreCase(call.get("imagecode"))) {
                throw new Refusal("3", "验证码错误");
            }
            JsonObject user = users.get(call.get("loginid"));
            if (user == null || !user.get("pwd").getAsString().equals(call.get("pwd"))) {
                throw new Refusal("3", "手机号或密码错误");
            }
            session.user = call.get("loginid");
            return object("loginid", session.user);
        });
        endpoints.put("user/info", call -> {
            JsonObject user = call.user();
            JsonObject info = new JsonObject();
            for (String field : new String[] {"modeltype", "os", "facepath", "email", "name", "idcard", "loginid", "eid",
                    "ip", "city", "partyid", "gender"}) {
                info.addProperty(field, user.has(field) ? user.get(field).getAsString() : "");
            }
            info.add("cl", user.has("cl") ? user.get("cl") : object("id", "", "cph", "", "clsbh", "", "cltype", ""));
            info.add("jsz", user.has("jsz") ? user.get("jsz") : object("id", "", "jszhm", "", "dnbm", ""));
            return info;
        });
        endpoints.put("user/smsCode", call -> {
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(required(call, "loginid", "手机号不能为空"), code);
            return object("content", code);
        });
        endpoints.put("region/list", call -> filter(seed.getAsJsonArray("regions"), "parentid", call.get("parentid")));
        endpoints.put("user/register", call -> {
            String loginid = required(call, "telphone", "手机号不能为空");
            if (!smsCodes.containsKey(loginid) || !smsCodes.get(loginid).equals(call.get("code"))) {
                throw new Refusal("3", "验证码错误");
            }
            synchronized (users) {
                if (users.containsKey(loginid)) {
                    throw new Refusal("3", "该手机号已注册");
                }
                smsCodes.remove(loginid);
                JsonObject user = object("loginid", loginid, "pwd", required(call, "pwd", "密码不能为空"),
                        "city", call.get("city"), "ip", call.get("ip"), "os", call.get("os"), "modeltype", call.get("modeltype"));
                for (JsonElement region : filter(seed.getAsJsonArray("regions"), "cid", call.get("city"))) {
                    user.addProperty("cityname", region.getAsJsonObject().get("title").getAsString());
                }
                users.put(loginid, user);
            }
            return object("loginid", loginid);
        });
        endpoints.put("user/password", call -> {
            JsonObject user = call.user();
            if (!user.get("pwd").getAsString().equals(call.get("pwd"))) {
                throw new Refusal("3", "原密码错误");
            }
            user.addProperty("pwd", required(call, "newpwd", "新密码不能为空"));
            return new JsonObject();
        });
        endpoints.put("user/retrievePassword", call -> {
            JsonObject user = users.get(call.get("loginid"));
            if (user == null || !call.get("code").equals(smsCodes.get(call.get("loginid")))) {
                throw new Refusal("3", "验证码错误");
            }
            smsCodes.remove(call.get("loginid"));
            user.addProperty("pwd", required(call, "newpwd", "新密码不能为空"));
            return new JsonObject();
        });
        endpoints.put("user/exit", call -> {
            Session session = call.session(false);
            if (session != null) {
                session.user = null;
            }
            return new JsonObject();
        });
        endpoints.put("user/feedback", call -> {
            JsonObject entry = object("content", required(call, "content", "反馈意见不能为空"));
            Session session = call.session(false);
            entry.addProperty("loginid", session == null || session.user == null ? "" : session.user);
            synchronized (feedback) {
                feedback.add(entry);
            }
            return new JsonObject();
        });
        endpoints.put("user/bindBaidu", call -> {
            JsonObject user = call.user();
            JsonObject binding = object("bid", call.get("bid"), "cid", call.get("cid"), "deviceType", call.get("deviceType"),
                    "loginid", user.get("loginid").getAsString());
            synchronized (bindings) {
                bindings.add(binding);
            }
            return new JsonObject();
        });
        endpoints.put("user/saveCar", call -> {
            JsonObject user = call.user();
            JsonObject car = object("id", "1", "cph", required(call, "cph", "车牌号不能为空"),
                    "clsbh", required(call, "clsbh", "车辆识别代号不能为空"), "cltype", call.get("cltype"));
            user.add("cl", car);
            return car;
        });
        endpoints.put("user/saveJsz", call -> {
            JsonObject user = call.user();
            JsonObject jsz = object("id", "1", "jszhm", required(call, "jszhm", "驾驶证号不能为空"),
                    "dnbm", required(call, "dnbm", "档案编号不能为空"));
            user.add("jsz", jsz);
            return jsz;
        });
    }

    // ---------------------------------------------------------------- home, guides, laws, offices

    private void registerHome() {
        endpoints.put("home/banner", call -> seed.getAsJsonArray("banners"));
        endpoints.put("weibo/cityList", call -> seed.getAsJsonArray("weiboCities"));
        endpoints.put("weibo/list", call -> filter(seed.getAsJsonArray("weibo"), "cid", call.get("cid")));
        endpoints.put("weixin/list", call -> filter(seed.getAsJsonArray("weixin"), "cid", call.get("cid")));

        endpoints.put("fwdt/head", call -> names(seed.getAsJsonArray("fwdt")));
        endpoints.put("fwdt/region", call -> names(find(seed.getAsJsonArray("fwdt"), "cid", call.get("cid")).getAsJsonArray("regions")));
        endpoints.put("fwdt/list", call -> {
            for (JsonElement module : seed.getAsJsonArray("fwdt")) {
                for (JsonElement region : filter(module.getAsJsonObject().getAsJsonArray("regions"), "cid", call.get("cid"))) {
                    return region.getAsJsonObject().get("items");
                }
            }
            throw new Refusal("3", "未找到相关信息");
        });

        for (String kind : new String[] {"fwzn", "zcfg"}) {
            JsonArray types = seed.getAsJsonArray(kind);
            endpoints.put(kind + "/type", call -> names(types));
            endpoints.put(kind + "/detail", call -> page(articles(types, call.get("cid"), ""), call));
            endpoints.put(kind + "/info", call -> {
                for (JsonElement article : articles(types, null, "")) {
                    if (article.getAsJsonObject().get("infoid").getAsString().equals(call.get("infoid"))) {
                        return article;
                    }
                }
                throw new Refusal("3", "未找到相关信息");
            });
            endpoints.put(kind + "/search", call -> page(articles(types, null, call.get("content")), call));
        }

        endpoints.put("gajg/city", call -> {
            JsonArray cities = new JsonArray();
            for (JsonElement city : seed.getAsJsonArray("gajg")) {
                JsonObject c = city.getAsJsonObject();
                JsonObject out = object("cid", c.get("cid").getAsString(), "name", c.get("name").getAsString());
                out.addProperty("qx", GSON.toJson(c.get("districts")));
                cities.add(out);
            }
            return cities;
        });
        endpoints.put("gajg/tel", call -> {
            JsonArray offices = find(seed.getAsJsonArray("gajg"), "cid", call.get("cid")).getAsJsonArray("offices");
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement office : offices) {
                if (call.get("qid").isEmpty() || office.getAsJsonObject().get("qid").getAsString().equals(call.get("qid"))) {
                    found.add(office);
                }
            }
            return page(found, call);
        });
    }

    /** {cid, name} of each entry. */
    private static JsonArray names(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            JsonObject o = item.getAsJsonObject();
            out.add(object("cid", o.get("cid").getAsString(), "name", o.get("name").getAsString()));
        }
        return out;
    }

    /**
     * The articles of one category (or of all when cid is null) whose name or content holds every
     * word of the query; each gets its infoid (category and index) and a publishing date.
     */
    private static List<JsonElement> articles(JsonArray types, String cid, String query) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement type : types) {
            JsonObject t = type.getAsJsonObject();
            if (cid != null && !t.get("cid").getAsString().equals(cid)) {
                continue;
            }
            JsonArray articles = t.getAsJsonArray("articles");
            for (int i = 0; i < articles.size(); i++) {
                JsonObject article = articles.get(i).getAsJsonObject().deepCopy();
                String text = article.get("name").getAsString() + article.get("content").getAsString();
                boolean matches = true;
                for (String word : query.trim().split("\\s+")) {
                    matches &= text.contains(word);
                }
                if (matches) {
                    article.addProperty("infoid", t.get("cid").getAsString() + "-" + (i + 1));
                    article.addProperty("pubdate", String.format("2026-11-%02d", 28 - i));
                    out.add(article);
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- public requests

    private static final String[] PUBLIC_FIELDS = {"ID", "OPERATID", "TITLE", "MEMO", "FUNCTIONID", "FUNCTIONNAME", "DEPARTID",
            "DEPARTNAME", "TYPEID", "TYPENAME", "SITEID", "CREATEDATE", "CREATEDATESHOW", "REPLYFLAG", "REPLYSTATE",
            "REPLYCONTENT", "REPLYDATE", "REPLYDATESHOW"};
    private static final String[] PERSONAL_FIELDS = {"PERSONNAME", "TEL", "EMAIL", "CARDID", "ADDRESS"};

    /** Fills in what the server derives for a request: ids, names of its codes, dates and state. */
    private synchronized JsonObject addSuqiu(JsonObject request) {
        int id = suqius.size() + 1;
        request.addProperty("ID", String.valueOf(id));
        request.addProperty("OPERATID", String.format("MS%08d", id));
        request.addProperty("SITEID", "37");
        request.addProperty("FUNCTIONNAME", seed.getAsJsonObject("functions").get(request.get("FUNCTIONID").getAsString()).getAsString());
        for (JsonElement region : filter(seed.getAsJsonArray("regions"), "cid", request.get("DEPARTID").getAsString())) {
            request.addProperty("DEPARTNAME", region.getAsJsonObject().get("title").getAsString() + "市公安局");
        }
        for (JsonElement business : seed.getAsJsonArray("business")) {
            for (JsonElement type : filter(business.getAsJsonObject().getAsJsonArray("types"), "cid", request.get("TYPEID").getAsString())) {
                request.addProperty("TYPENAME", type.getAsJsonObject().get("title").getAsString());
            }
        }
        request.addProperty("CREATEDATESHOW", SHOW.format(new Date(request.get("CREATEDATE").getAsLong() * 1000)));
        boolean replied = request.has("REPLYDATE");
        request.addProperty("REPLYFLAG", replied ? "1" : "0");
        request.addProperty("REPLYSTATE", replied ? "已答复" : "待受理");
        if (replied) {
            request.addProperty("REPLYDATESHOW", SHOW.format(new Date(request.get("REPLYDATE").getAsLong() * 1000)));
        }
        suqius.add(0, request);
        return request;
    }

    private static JsonObject copy(JsonObject request, String[]... fieldSets) {
        JsonObject out = new JsonObject();
        for (String[] fields : fieldSets) {
            for (String field : fields) {
                if (request.has(field)) {
                    out.add(field, request.get(field));
                }
            }
        }
        return out;
    }

    private synchronized List<JsonElement> suqiuList(String owner, String title) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject request : suqius) {
            boolean mine = owner == null || owner.equals(request.has("owner") ? request.get("owner").getAsString() : null);
            if (mine && request.get("TITLE").getAsString().contains(title)) {
                out.add(copy(request, PUBLIC_FIELDS));
            }
        }
        return out;
    }

    private synchronized JsonObject suqiu(String id) throws Refusal {
        for (JsonObject request : suqius) {
            if (request.get("ID").getAsString().equals(id)) {
                return request;
            }
        }
        throw new Refusal("3", "未找到该诉求");
    }

    private void registerSuqiu() {
        endpoints.put("suqiu/list", call -> page(suqiuList(null, ""), call));
        endpoints.put("suqiu/search", call -> page(suqiuList(null, call.get("title")), call));
        endpoints.put("suqiu/detail", call -> copy(suqiu(call.get("id")), PUBLIC_FIELDS));
        endpoints.put("suqiu/userList", call -> page(suqiuList(call.user().get("loginid").getAsString(), ""), call));
        endpoints.put("suqiu/userDetail", call -> {
            JsonObject request = suqiu(call.get("id"));
            if (!call.user().get("loginid").equals(request.get("owner"))) {
                throw new Refusal("3", "未找到该诉求");
            }
            JsonObject detail = copy(request, PUBLIC_FIELDS, PERSONAL_FIELDS);
            // The app's detail bean takes these two as numbers it cannot fill; it shows the *SHOW texts.
            detail.remove("CREATEDATE");
            detail.remove("REPLYDATE");
            return detail;
        });
        endpoints.put("suqiu/business", call -> find(seed.getAsJsonArray("business"), "cid", call.get("cid")).get("types"));
        endpoints.put("suqiu/submit", call -> {
            JsonObject user = call.user();
            if (!seed.getAsJsonObject("functions").has(call.get("functionid"))) {
                throw new Refusal("9", "诉求类型错误");
            }
            JsonObject request = object("FUNCTIONID", call.get("functionid"), "PERSONNAME", required(call, "personname", "姓名不能为空"),
                    "TEL", required(call, "tel", "联系电话不能为空"), "EMAIL", call.get("email"), "CARDID", call.get("cardid"),
                    "ADDRESS", call.get("address"), "DEPARTID", required(call, "departid", "请选择地区"), "TYPEID", call.get("typeid"),
                    "TITLE", required(call, "title", "内容不能为空"), "MEMO", call.get("memo"),
                    "owner", user.get("loginid").getAsString());
            request.addProperty("CREATEDATE", System.currentTimeMillis() / 1000);
            return object("contentid", addSuqiu(request).get("ID").getAsString());
        });
    }

    // ---------------------------------------------------------------- traffic

    private static String shortCity(String city) {
        return city.replace("市", "");
    }

    private static int total(JsonObject spot) {
        int total = 0;
        for (Map.Entry<String, JsonElement> count : spot.getAsJsonObject("counts").entrySet()) {
            total += count.getValue().getAsInt();
        }
        return total;
    }

    /** Great-circle distance in kilometres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private void registerTraffic() {
        endpoints.put("weizhang/gf", call -> {
            String city = shortCity(call.get("city"));
            String type = call.get("title").equals("全部") ? "" : call.get("title");
            JsonArray spots = new JsonArray();
            JsonArray types = new JsonArray();
            types.add("全部");
            for (JsonElement element : filter(seed.getAsJsonArray("spots"), "city", city)) {
                JsonObject spot = element.getAsJsonObject();
                for (String t : spot.getAsJsonObject("counts").keySet()) {
                    if (!types.contains(new JsonPrimitive(t))) {
                        types.add(t);
                    }
                }
                if (type.isEmpty() || spot.getAsJsonObject("counts").has(type)) {
                    int nums = type.isEmpty() ? total(spot) : spot.getAsJsonObject("counts").get(type).getAsInt();
                    spots.add(object("nums", String.valueOf(nums), "title", type.isEmpty() ? "全部" : type, "city", city,
                            "desc", spot.get("wfdz").getAsString()));
                }
            }
            JsonObject result = new JsonObject();
            result.add("wzgf", spots);
            result.add("wzgfType", types);
            return result;
        });
        endpoints.put("weizhang/ldlx", call -> {
            JsonArray types = new JsonArray();
            for (JsonElement element : filter(seed.getAsJsonArray("spots"), "wfdz", call.get("wfdz"))) {
                if (!element.getAsJsonObject().get("city").getAsString().equals(shortCity(call.get("city")))) {
                    continue;
                }
                for (Map.Entry<String, JsonElement> count : element.getAsJsonObject().getAsJsonObject("counts").entrySet()) {
                    types.add(object("nums", count.getValue().getAsString(), "type", count.getKey(), "wfdz", call.get("wfdz")));
                }
            }
            return types;
        });
        endpoints.put("weizhang/fjgf", call -> {
            double lat = Double.parseDouble(call.get("lat"));
            double lng = Double.parseDouble(call.get("lng"));
            double within = Double.parseDouble(call.get("distince"));
            JsonArray near = new JsonArray();
            for (JsonElement element : seed.getAsJsonArray("spots")) {
                JsonObject spot = element.getAsJsonObject();
                if (distance(lat, lng, spot.get("lat").getAsDouble(), spot.get("lng").getAsDouble()) <= within) {
                    near.add(object("nums", String.valueOf(total(spot)), "city", spot.get("city").getAsString(),
                            "wfdz", spot.get("wfdz").getAsString(), "lat", spot.get("lat").getAsString(), "lng", spot.get("lng").getAsString()));
                }
            }
            return near;
        });
        endpoints.put("weizhang/useful", call -> object("IN_DATE", seed.get("wzDataDate").getAsString()));
        endpoints.put("weizhang/info", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement element : filter(seed.getAsJsonArray("violations"), "HPHM", call.get("HPHM").toUpperCase())) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                if (row.get("WFSJ").getAsString().compareTo(call.get("WFSJ")) >= 0) {
                    row.remove("HPHM");
                    row.remove("JSZHM");
                    row.addProperty("IN_DATE", seed.get("wzDataDate").getAsString());
                    rows.add(row);
                }
            }
            return rows;
        });
        endpoints.put("weizhang/chuli", call -> {
            JsonArray offices = new JsonArray();
            for (JsonElement office : filter(seed.getAsJsonArray("chuli"), "key", call.get("key"))) {
                JsonObject row = office.getAsJsonObject().deepCopy();
                row.remove("key");
                offices.add(row);
            }
            return offices;
        });
        endpoints.put("weizhang/jszPoints", call -> {
            call.user();
            int points = 0;
            JsonArray violations = filter(seed.getAsJsonArray("violations"), "JSZHM", call.get("jszhm"));
            for (JsonElement violation : violations) {
                points += violation.getAsJsonObject().get("WFJFS").getAsInt();
            }
            return object("jszhm", call.get("jszhm"), "points", String.valueOf(points), "count", String.valueOf(violations.size()));
        });
    }

    /** The highway service answers without the envelope, in the shapes the highway screens read. */
    private JsonObject highway(String path, Map<String, String> params) {
        JsonObject answer = new JsonObject();
        JsonArray highways = seed.getAsJsonArray("highways");
        if (path.equals("highway/search")) {
            JsonArray found = new JsonArray();
            for (JsonElement element : highways) {
                JsonObject road = element.getAsJsonObject();
                List<String> cities = new ArrayList<>();
                road.getAsJsonArray("cities").forEach(c -> cities.add(c.getAsString()));
                String from = shortCity(params.getOrDefault("ORIGIN", ""));
                String to = shortCity(params.getOrDefault("DESTINATION", ""));
                if (cities.contains(from) && cities.contains(to)) {
                    JsonObject line = object("distance", road.get("distance").getAsString(), "duration", road.get("duration").getAsString(),
                            "start_lat", road.get("start_lat").getAsString(), "start_lng", road.get("start_lng").getAsString(),
                            "end_lat", road.get("end_lat").getAsString(), "end_lng", road.get("end_lng").getAsString(),
                            "linecity", cities.get(0) + "-" + cities.get(cities.size() - 1), "lines_gaosu", road.get("lineNo").getAsString(),
                            "summary", road.get("lineNo").getAsString() + road.get("name").getAsString());
                    line.addProperty("id", road.get("id").getAsInt());
                    found.add(line);
                }
            }
            answer.addProperty("status", "0");
            answer.addProperty("desc", GSON.toJson(found));
        } else if (path.equals("highway/tollbooth")) {
            JsonArray rows = new JsonArray();
            for (JsonElement road : filter(highways, "lineNo", params.getOrDefault("road", ""))) {
                for (JsonElement booth : road.getAsJsonObject().getAsJsonArray("tollbooths")) {
                    JsonObject row = booth.getAsJsonObject().deepCopy();
                    row.addProperty("add_time", seed.get("wzDataDate").getAsString());
                    rows.add(row);
                }
            }
            answer.addProperty("errcode", "0");
            answer.add("rs", rows);
            answer.addProperty("desc", "ok");
        } else {
            JsonArray events = new JsonArray();
            for (JsonElement road : filter(highways, "lineNo", params.getOrDefault("lineNo", ""))) {
                events.addAll(road.getAsJsonObject().getAsJsonArray("events"));
            }
            answer.addProperty("status", "0");
            answer.add("desc", events);
        }
        return answer;
    }
}
