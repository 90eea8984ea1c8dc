/*
 * STAND-IN for the app maker's backend gateway, which can't be had here. A plain in-memory server
 * on a loopback port that speaks the gateway protocol as net/HttpUtil and net/OkHttpHelper send
 * and read it: POST "gateway?" (and "token?") with {"ParamList":[{"servicekey":K,"jsonobjparam":
 * "<JSON text>",...}]}, answered with {"code":200,"result":true,"data":...} or, on a refusal,
 * another code with the message in "data". Its records are seeded from backend-data.json beside
 * this file; GET "upload/..." serves the placeholder pictures and clip in upload/ beside it, and a file
 * put there with PUT "upload/..." (the VOD upload stand-in's videos), which it keeps in memory. Each
 * area adds the servicekeys its jobs send, as CustomerKeys does.
 */
package com.brasaro.yufuhui.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    /** Answers one servicekey; throws Refusal for an error reply. */
    public interface Handler {
        JsonElement handle(Call call);
    }

    /** An error reply: the code goes to "code", the message (or the data given) to "data". */
    public static class Refusal extends RuntimeException {
        public final int code;
        public final JsonElement data;

        public Refusal(int code, String message) {
            this(code, message, null);
        }

        public Refusal(int code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** One request: its trimmed servicekey and its parsed jsonobjparam. */
    public static final class Call {
        public final String key;
        public final JsonObject param;
        public final Store store;
        public final BackendServer server;

        Call(String key, JsonObject param, BackendServer server) {
            this.key = key;
            this.param = param;
            this.store = server.store;
            this.server = server;
        }

        /** The field as text, or null when absent. */
        public String str(String name) {
            return Store.text(param.get(name));
        }

        public long num(String name, long fallback) {
            String text = str(name);
            if (text == null || text.isEmpty()) {
                return fallback;
            }
            try {
                return (long) Double.parseDouble(text);
            } catch (NumberFormatException e) {
                throw new Refusal(400, name + " 格式错误");
            }
        }

        /** The customer whose Token the request carries, or null when it carries none. */
        public JsonObject caller() {
            String token = str("Token");
            return token == null || token.isEmpty() ? null : store.find("customers", "Token", token);
        }

        /**
         * The id of the customer the field names; when it names none (absent, empty or 0) the
         * request means its caller: its CustomerId, else the customer of its Token (null if none).
         */
        public String target(String field) {
            String id = str(field);
            if (id != null && !id.isEmpty() && !"0".equals(id)) {
                return id;
            }
            id = str("CustomerId");
            if (id != null && !id.isEmpty() && !"0".equals(id)) {
                return id;
            }
            JsonObject caller = caller();
            return caller == null ? null : Store.text(caller.get("CustomerId"));
        }

        /** The logged-in customer; a call without a valid Token is refused. */
        public JsonObject customer() {
            JsonObject customer = caller();
            if (customer == null) {
                throw new Refusal(401, "请先登录");
            }
            return customer;
        }
    }

    public static final String DATA_PROPERTY = "yufuhui.backend.data";
    public static final String DATA_FILE = "stubs/com/brasaro/yufuhui/backend/backend-data.json";

    /** How the data names the stand-in's own address, which it has only once it has started. */
    public static final String SELF = "{server}";

    public final Store store;
    /** The folder of the data file, whose upload/ folder holds the pictures the stand-in serves. */
    private File pictures;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** The files put under upload/ while the stand-in runs, by path. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone; the stand-in's SMS gateway prints it instead. */
    public final Map<String, String> smsCodes = new HashMap<>();
    private HttpServer http;

    public BackendServer(Store store) {
        this.store = store;
        CustomerKeys.register(this);
        CounselorKeys.register(this);
        HomeMallKeys.register(this);
        SeckillKeys.register(this);
        TradeKeys.register(this);
        SocialKeys.register(this);
        LiveKeys.register(this);
        PayKeys.register(this);
        StoreKeys.register(this);
        AccountKeys.register(this);
        MallKeys.register(this);
        AuctionKeys.register(this);
        // Each area registers its keys here: XxxKeys.register(this);
    }

    /** Registers the handler of a servicekey; returns the one it replaces, or null. */
    public Handler on(String servicekey, Handler handler) {
        return handlers.put(servicekey, handler);
    }

    /** Starts a server with fresh records from the data file on 127.0.0.1 (port 0: any free one). */
    public static BackendServer start(int port) throws IOException {
        File data = new File(System.getProperty(DATA_PROPERTY, DATA_FILE));
        BackendServer server = new BackendServer(Store.load(data));
        server.pictures = data.getParentFile();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        // an ad's picture and a video's file served beside the data are named "{server}upload/...":
        // the full address the stand-in has once it runs, as the app hands such an address on unchanged
        for (String[] named : new String[][]{{"ads", "ImgUrl"}, {"videos", "FileUrl"}}) {
            for (JsonObject row : server.store.table(named[0])) {
                String file = Store.text(row.get(named[1]));
                if (file != null && file.startsWith(SELF)) {
                    row.addProperty(named[1], server.url() + file.substring(SELF.length()));
                }
            }
        }
        return server;
    }

    /** The base URL the app's RetrofitService is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("backend stand-in at " + server.url());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("PUT".equals(exchange.getRequestMethod()) && path.startsWith("/upload/")) {
            try (InputStream in = exchange.getRequestBody()) {
                uploads.put(path, in.readAllBytes());
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/upload/")) {
            File picture = new File(pictures, path);
            byte[] bytes = uploads.containsKey(path) ? uploads.get(path)
                    : picture.isFile() ? Files.readAllBytes(picture.toPath()) : new byte[0];
            String type = URLConnection.guessContentTypeFromName(path);
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            exchange.sendResponseHeaders(bytes.length > 0 ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        JsonObject reply;
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply = error(405, "POST only");
        } else {
            reply = answer(exchange.getRequestURI().getPath(), read(exchange.getRequestBody()));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply to one POST body sent to path ("/gateway", "/token" or a pay service's "/notify"). */
    public JsonObject answer(String path, String body) {
        if (path.endsWith("/token")) {
            return error(503, "token service is not part of the stand-in");
        }
        if (path.endsWith("/notify")) {
            return PayKeys.notify(this, body);
        }
        if (!path.endsWith("/gateway")) {
            return error(404, "no such endpoint " + path);
        }
        try {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject()
                    .getAsJsonArray("ParamList").get(0).getAsJsonObject();
            String key = Store.text(request.get("servicekey"));
            String param = Store.text(request.get("jsonobjparam"));
            Call call = new Call(key == null ? "" : key.trim(),
                    param == null ? new JsonObject() : JsonParser.parseString(param).getAsJsonObject(), this);
            Handler handler = handlers.get(call.key);
            if (handler == null) {
                return error(404, "unknown servicekey: " + call.key);
            }
            checkToken(call);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("result", true);
            JsonElement data = handler.handle(call);
            reply.add("data", data == null ? JsonNull.INSTANCE : data);
            // servertime is Unix seconds, as the callers compare it with the records' Unix times.
            reply.addProperty("servertime", System.currentTimeMillis() / 1000);
            return reply;
        } catch (Refusal refusal) {
            JsonObject reply = error(refusal.code, refusal.getMessage());
            if (refusal.data != null) {
                reply.add("data", refusal.data);
            }
            return reply;
        } catch (RuntimeException e) {
            return error(400, "bad request: " + e);
        }
    }

    /** A Token that belongs to no customer, or to another one than CustomerId, is refused. */
    private void checkToken(Call call) {
        String token = call.str("Token");
        if (token == null || token.isEmpty()) {
            return;
        }
        JsonObject customer = call.caller();
        String id = call.str("CustomerId");
        if (customer == null || (id != null && !Store.same(customer.get("CustomerId"), id))) {
            throw new Refusal(401, "授权认证失败");
        }
    }

    static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("result", false);
        reply.add("data", new JsonPrimitive(message));
        reply.addProperty("ResponseMessage", message);
        return reply;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
