// A stand-in for the app's API server (it can't be had): a small HTTP server on this machine that
// decrypts each request body with the key shared with the app (src/main/res/values/settings_base.xml),
// keeps its data in memory seeded from stubs/server/data.json, and answers each endpoint with JSON
// computed from the request and that data. Start it in-process with ApiServer.start(port) or run main().
package stubs.server;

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
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ApiServer {

    public static final int DEFAULT_PORT = 8765;
    /** Path prefix of the app's endpoints; the rest (e.g. "users/send_verification_otp") picks the endpoint. */
    static final String PREFIX = "/index.php/data_model/";

    /** An endpoint: the decrypted request body and the caller's user id (header "userid") give the reply. */
    public interface Endpoint {
        JsonObject answer(JsonObject request, String userId);
    }

    /** Endpoint path (after PREFIX) to its handler. Each screen's endpoints register here. */
    static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();

    static {
        BaseEndpoints.register(ENDPOINTS);
        CourseEndpoints.register(ENDPOINTS);
        PaymentEndpoints.register(ENDPOINTS);
        LiveEndpoints.register(ENDPOINTS);
        BookEndpoints.register(ENDPOINTS);
    }

    /** The server's data (users, courses, tiles, coupons, addresses, states, cities, carts, transactions). */
    static JsonObject data;
    /** The Host header of the request being answered (host:port), for URLs back to this server. */
    static String host;

    private static HttpServer server;
    private static SecretKeySpec key;
    private static IvParameterSpec iv;

    private ApiServer() {
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        loadKey();
        data = JsonParser.parseString(new String(Files.readAllBytes(find("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.createContext("/s3/", LiveEndpoints::s3);
        server.createContext("/poll/", PollServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("API server stand-in listening on http://127.0.0.1:" + port + "/");
    }

    /** The in-memory data, e.g. for a test to read what a request changed. */
    public static JsonObject data() {
        return data;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status;
        JsonObject reply;
        Endpoint endpoint = path.startsWith(PREFIX) ? ENDPOINTS.get(path.substring(PREFIX.length())) : null;
        if (endpoint == null) {
            status = 404;
            reply = fail("Unknown endpoint " + path);
        } else {
            JsonObject request;
            try {
                request = JsonParser.parseString(decrypt(readAll(exchange.getRequestBody()))).getAsJsonObject();
            } catch (Exception e) {
                request = null;
            }
            if (request == null) {
                status = 400;
                reply = fail("Request could not be read");
            } else {
                String userId = exchange.getRequestHeaders().getFirst("userid");
                synchronized (ApiServer.class) {
                    host = exchange.getRequestHeaders().getFirst("Host");
                    reply = endpoint.answer(request, userId == null ? "" : userId);
                }
                status = 200;
            }
        }
        reply.addProperty("time", System.currentTimeMillis() / 1000);
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A reply with status "true", the message and (if not null) the data. */
    static JsonObject ok(String message, JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("message", message);
        reply.addProperty("auth_code", "");
        if (payload != null) {
            reply.add("data", payload);
        }
        return reply;
    }

    /** A reply with status "false" and the message. */
    static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", false);
        reply.addProperty("message", message);
        reply.addProperty("auth_code", "");
        return reply;
    }

    static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first row of the table whose field equals value, or null. */
    static JsonObject findBy(String tableName, String field, String value) {
        for (JsonElement row : table(tableName)) {
            if (value.equals(str(row.getAsJsonObject(), field))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** One more than the largest numeric id in the table. */
    static String nextId(String tableName) {
        long max = 0;
        for (JsonElement row : table(tableName)) {
            try {
                max = Math.max(max, Long.parseLong(str(row.getAsJsonObject(), "id")));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    static String decrypt(String body) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return new String(cipher.doFinal(Base64.getDecoder().decode(body.trim())), StandardCharsets.UTF_8);
    }

    private static void loadKey() throws IOException {
        String settings = new String(Files.readAllBytes(find("src/main/res/values/settings_base.xml")), StandardCharsets.UTF_8);
        key = new SecretKeySpec(setting(settings, "api_aes_key").getBytes(StandardCharsets.UTF_8), "AES");
        iv = new IvParameterSpec(setting(settings, "api_aes_iv").getBytes(StandardCharsets.UTF_8));
    }

    private static String setting(String xml, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"[^>]*>([^<]*)<").matcher(xml);
        if (!m.find()) {
            throw new IllegalStateException("Setting " + name + " not found");
        }
        return m.group(1).trim();
    }

    /** A project file, looked up from the working directory upwards. */
    private static Path find(String relative) throws IOException {
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            if (Files.exists(dir.resolve(relative))) {
                return dir.resolve(relative);
            }
            dir = dir.getParent();
        }
        throw new IOException(relative + " not found");
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
