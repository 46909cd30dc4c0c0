/*
 * Stand-in for the shopping-guide app's HTTP server, which can't be had.
 * Tests and the start command run it on 127.0.0.1 at a free port. It reads its goods, categories,
 * rounds, words and favourites from the classpath resource /stubserver/data.json and computes every
 * answer from that data and the request (filter, page, match, delete).
 *
 * Protocol: GET <base>?r=<route>&k=v... answers {"status":0,"msg":"","data":...};
 * a failure is {"status":<non-zero>,"msg":"..."}. GET /img/<name> serves a placeholder PNG.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class StubServer {

    public static final int PAGE_SIZE = 20;
    private static final double NINE_PRICE = 9.9;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A failed request: its status and message become the answer. */
    private static final class Failure extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> tokens = new HashMap<String, JsonObject>();
    private final SecureRandom random = new SecureRandom();

    private StubServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final StubServer stub = new StubServer(http, loadData());
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                stub.handle(exchange);
            }
        });
        http.start();
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        System.out.println(start(port).baseUrl());
    }

    // ---- plumbing ----

    private static JsonObject loadData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json");
        if (in == null) {
            throw new IOException("resource /stubserver/data.json not found");
        }
        try {
            return GSON.fromJson(new InputStreamReader(in, UTF8), JsonObject.class);
        } finally {
            in.close();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path != null && path.startsWith("/img/")) {
                serveImage(exchange, path.substring("/img/".length()));
                return;
            }
            JsonObject answer = new JsonObject();
            try {
                JsonElement result = answer(parseQuery(exchange.getRequestURI().getRawQuery()));
                answer.addProperty("status", 0);
                answer.addProperty("msg", "");
                answer.add("data", result);
            } catch (Failure f) {
                answer.addProperty("status", f.status);
                answer.addProperty("msg", f.getMessage());
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF8));
        } finally {
            exchange.close();
        }
    }

    private void serveImage(HttpExchange exchange, String name) throws IOException {
        InputStream in = name.isEmpty() || name.contains("/") || name.contains("..")
                ? null : StubServer.class.getResourceAsStream("/stubserver/img/" + name);
        if (in == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF8));
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        send(exchange, 200, "image/png", bytes.toByteArray());
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
        return params;
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(str(p, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---- routes ----

    private synchronized JsonElement answer(Map<String, String> p) throws Failure {
        String route = str(p, "r");
        int page = Math.max(1, num(p, "page", 1));
        final int cid = num(p, "cid", 0);
        switch (route) {
            case "user/login":
                return login(p);
            case "user/sign":
                return single("signed", new JsonPrimitive(user(p).get("signed").getAsInt()));
            case "user/msg": {
                int unread = 0;
                for (JsonElement m : user(p).getAsJsonArray("messages")) {
                    unread += m.getAsJsonObject().get("read").getAsBoolean() ? 0 : 1;
                }
                return single("unread", new JsonPrimitive(unread));
            }
            case "index/category":
                return data.getAsJsonArray("categories").deepCopy();
            case "index/goods":
                return pageOf(filter(g -> cid == 0 || g.get("cid").getAsInt() == cid), page);
            case "index/banner": {
                JsonArray out = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("banners")) {
                    out.add(withImage(e.getAsJsonObject()));
                }
                return out;
            }
            case "index/float-ad":
                return withImage(data.getAsJsonObject("float_ad"));
            case "index/search-word":
                return single("word", data.get("search_word"));
            case "ddq/rounds":
                return data.getAsJsonArray("rounds").deepCopy();
            case "ddq/goods": {
                final int round = num(p, "round", -1);
                return pageOf(filter(g -> g.get("round").getAsInt() == round), page);
            }
            case "ddq/goods-miu": {
                final String id = str(p, "goodsid");
                List<JsonObject> found = filter(g -> g.get("goods_id").getAsString().equals(id));
                if (found.isEmpty()) {
                    throw new Failure(2, id.isEmpty() ? "goodsid missing" : "unknown goods: " + id);
                }
                return single("url", new JsonPrimitive("https://item.shop.invalid/detail?id=" + id));
            }
            case "nine/nav":
                return data.getAsJsonArray("nine_nav").deepCopy();
            case "nine/category": {
                Set<Integer> cids = new HashSet<Integer>();
                for (JsonObject g : filter(StubServer::isNine)) {
                    cids.add(g.get("cid").getAsInt());
                }
                JsonArray out = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("categories")) {
                    if (cids.contains(c.getAsJsonObject().get("cid").getAsInt())) {
                        out.add(c.deepCopy());
                    }
                }
                return out;
            }
            case "nine/goods": {
                final String tag = str(p, "tag");
                return pageOf(filter(g -> isNine(g) && (cid == 0 || g.get("cid").getAsInt() == cid)
                        && (tag.isEmpty() || g.getAsJsonArray("tags").contains(new JsonPrimitive(tag)))), page);
            }
            case "favorite/list":
                return favorites(user(p), page);
            case "favorite/delete":
                return deleteFavorites(user(p), str(p, "ids"));
            case "search/hot":
                return data.getAsJsonArray("hot_words").deepCopy();
            case "search/category":
                return data.getAsJsonArray("search_categories").deepCopy();
            case "search/suggest":
                return suggest(str(p, "key_word").toLowerCase(Locale.ROOT));
            case "search/goods": {
                final String word = str(p, "key_word").toLowerCase(Locale.ROOT);
                final boolean inApp = num(p, "type", 0) != 1;
                return pageOf(filter(g -> (cid == 0 ? !word.isEmpty() && title(g).contains(word) : g.get("cid").getAsInt() == cid)
                        && (!inApp || g.get("coupon_value").getAsDouble() > 0)), page);
            }
            case "list/unpack-kouling":
                return unpack(p.containsKey("key_word") ? p.get("key_word") : "");
            default:
                throw new Failure(1, "unknown route: " + route);
        }
    }

    private JsonObject login(Map<String, String> p) throws Failure {
        String name = str(p, "name");
        JsonArray users = data.getAsJsonArray("users");
        JsonObject found = null;
        for (JsonElement u : users) {
            String un = u.getAsJsonObject().get("name").getAsString();
            if (name.isEmpty() ? found == null : un.equals(name)) {
                found = u.getAsJsonObject();
            }
        }
        if (found == null) {
            throw new Failure(3, "unknown user: " + name);
        }
        String token = String.format("%032x", new java.math.BigInteger(128, random));
        tokens.put(token, found);
        JsonObject out = single("token", new JsonPrimitive(token));
        out.add("name", found.get("name"));
        return out;
    }

    private JsonObject user(Map<String, String> p) throws Failure {
        JsonObject u = tokens.get(str(p, "token"));
        if (u == null) {
            throw new Failure(10001, "not signed in");
        }
        return u;
    }

    private JsonObject favorites(JsonObject user, int page) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        int invalid = 0;
        for (JsonElement f : user.getAsJsonArray("favorites")) {
            JsonObject fav = f.getAsJsonObject();
            JsonObject g = goodsById(fav.get("id").getAsInt());
            if (g != null) {
                JsonObject item = g.deepCopy();
                item.add("invalid", fav.get("invalid"));
                found.add(item);
                if (fav.get("invalid").getAsBoolean()) {
                    invalid++;
                }
            }
        }
        JsonObject out = pageOf(found, page);
        out.addProperty("invalid_num", invalid);
        return out;
    }

    private JsonObject deleteFavorites(JsonObject user, String ids) {
        Set<String> wanted = new HashSet<String>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                wanted.add(id.trim());
            }
        }
        JsonArray kept = new JsonArray();
        int deleted = 0;
        for (JsonElement f : user.getAsJsonArray("favorites")) {
            int id = f.getAsJsonObject().get("id").getAsInt();
            JsonObject g = goodsById(id);
            boolean hit = wanted.contains(String.valueOf(id))
                    || (g != null && wanted.contains(g.get("goods_id").getAsString()));
            if (hit) {
                deleted++;
            } else {
                kept.add(f);
            }
        }
        user.add("favorites", kept);
        return single("deleted", new JsonPrimitive(deleted));
    }

    private JsonObject suggest(String word) {
        Set<String> words = new LinkedHashSet<String>();
        if (!word.isEmpty()) {
            for (JsonObject g : goods()) {
                if (title(g).contains(word)) {
                    words.add(g.get("title").getAsString());
                }
            }
            for (JsonElement h : data.getAsJsonArray("hot_words")) {
                String name = h.getAsJsonObject().get("name").getAsString();
                if (name.toLowerCase(Locale.ROOT).contains(word)) {
                    words.add(name);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (String w : words) {
            if (list.size() < 10) {
                list.add(new JsonPrimitive(w));
            }
        }
        return single("list", list);
    }

    private JsonObject unpack(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("type", 1);
        for (JsonObject g : goods()) {
            String code = g.get("share_code").getAsString();
            if (!code.isEmpty() && text.contains(code)) {
                JsonObject info = new JsonObject();
                for (String key : new String[]{"goods_id", "id", "image", "title", "price", "coupon_value", "origin"}) {
                    info.add(key, g.get(key));
                }
                out.add("goods_info", info);
                return out;
            }
        }
        for (JsonElement c : data.getAsJsonArray("cut_links")) {
            JsonObject link = c.getAsJsonObject();
            if (text.contains(link.get("code").getAsString())) {
                out.addProperty("type", 2);
                out.add("jump", link.getAsJsonObject("jump").deepCopy());
                return out;
            }
        }
        return out;
    }

    // ---- goods helpers ----

    /** All goods in data order, each a copy with its image made absolute. */
    private List<JsonObject> goods() {
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonElement g : data.getAsJsonArray("goods")) {
            all.add(withImage(g.getAsJsonObject()));
        }
        return all;
    }

    private List<JsonObject> filter(Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject g : goods()) {
            if (test.test(g)) {
                found.add(g);
            }
        }
        return found;
    }

    private static boolean isNine(JsonObject g) {
        return g.get("price").getAsDouble() <= NINE_PRICE;
    }

    private JsonObject goodsById(final int id) {
        List<JsonObject> found = filter(g -> g.get("id").getAsInt() == id);
        return found.isEmpty() ? null : found.get(0);
    }

    private static String title(JsonObject g) {
        return g.get("title").getAsString().toLowerCase(Locale.ROOT);
    }

    private static JsonObject pageOf(List<JsonObject> items, int page) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < items.size() && i < page * PAGE_SIZE; i++) {
            list.add(items.get(i));
        }
        JsonObject out = single("list", list);
        out.addProperty("total", items.size());
        out.addProperty("page", page);
        return out;
    }

    private static JsonObject single(String key, JsonElement value) {
        JsonObject out = new JsonObject();
        out.add(key, value);
        return out;
    }

    private JsonObject withImage(JsonObject o) {
        JsonObject copy = o.deepCopy();
        if (copy.has("image")) {
            copy.addProperty("image", baseUrl() + "img/" + copy.get("image").getAsString());
        }
        return copy;
    }
}
