// Part of the API server stand-in (see ApiServer): the live class / video screen's endpoints
// (player/LiveStreamingYoutube): content meta, the user's timestamp bookmarks, the whole-video bookmark and the
// view-time report, answered from stubs/server/live_data.json; and the file store chat attachments and notes
// are kept in (PUT/GET under /s3/).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.ApiServer.fail;
import static stubs.server.ApiServer.ok;
import static stubs.server.ApiServer.str;

public final class LiveEndpoints {

    /** The live screen's data: videos (meta, index, notes, polls, chat settings), bookmarks, view reports. */
    static JsonObject data;
    /** The file store: path under /s3/ to the stored bytes. */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private LiveEndpoints() {
    }

    static void register(Map<String, ApiServer.Endpoint> endpoints) {
        try (InputStream in = LiveEndpoints.class.getResourceAsStream("/live_data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            data = new JsonObject();
        }
        FILES.put("notes/lesson.pdf", samplePdf());
        endpoints.put("poll/get_content_meta", LiveEndpoints::contentMeta);
        endpoints.put("poll/add_video_index", LiveEndpoints::addVideoIndex);
        endpoints.put("poll/delete_video_index", LiveEndpoints::deleteVideoIndex);
        endpoints.put("course/create_bookmark", LiveEndpoints::createBookmark);
        endpoints.put("course/user_video_view_data", LiveEndpoints::videoViewData);
        endpoints.put("poll/create_poll", LiveEndpoints::createPoll);
    }

    /** The live data, e.g. for a test to read what a request changed. */
    public static JsonObject data() {
        return data;
    }

    static JsonArray table(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    static JsonObject video(String id) {
        for (JsonElement e : table("videos")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** {user_id, token=video id, course_id}: index, the user's bookmarks, notes, polls, chat settings, video settings. */
    static JsonObject contentMeta(JsonObject request, String userId) {
        JsonObject video = video(str(request, "token"));
        if (video == null) return fail("No data found");
        String user = str(request, "user_id").isEmpty() ? userId : str(request, "user_id");
        JsonObject payload = new JsonObject();
        payload.add("index", video.get("index").deepCopy());
        JsonArray bookmarks = new JsonArray();
        for (JsonElement e : table("video_index")) {
            JsonObject b = e.getAsJsonObject();
            if (user.equals(str(b, "user_id")) && str(video, "id").equals(str(b, "video_id"))) bookmarks.add(b.deepCopy());
        }
        payload.add("bookmark", bookmarks);
        payload.add("pdf", video.get("pdf").deepCopy());
        payload.add("poll", video.get("poll").deepCopy());
        payload.add("live_chat", video.get("live_chat").deepCopy());
        JsonObject meta = new JsonObject();
        meta.addProperty("p_chat_user", str(video, "p_chat_user"));
        meta.addProperty("video_length", str(video, "video_length"));
        JsonObject settings = new JsonObject();
        settings.addProperty("public_chat", str(video, "public_chat"));
        settings.addProperty("vod_chat", str(video, "vod_chat"));
        meta.add("data", settings);
        payload.add("video", meta);
        return ok("Content meta", payload);
    }

    /** {video_id, time, info}: stores a timestamp bookmark of the user and answers it with its id. */
    static JsonObject addVideoIndex(JsonObject request, String userId) {
        if (video(str(request, "video_id")) == null) return fail("No data found");
        if (str(request, "time").isEmpty() || str(request, "info").isEmpty()) return fail("Time and title are required");
        long max = 0;
        for (JsonElement e : table("video_index")) max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "id")));
        JsonObject b = new JsonObject();
        b.addProperty("id", String.valueOf(max + 1));
        b.addProperty("user_id", userId);
        b.addProperty("video_id", str(request, "video_id"));
        b.addProperty("time", str(request, "time"));
        b.addProperty("info", str(request, "info"));
        table("video_index").add(b);
        return ok("Bookmark added", b.deepCopy());
    }

    /** {index_id}: removes one of the user's timestamp bookmarks. */
    static JsonObject deleteVideoIndex(JsonObject request, String userId) {
        JsonArray index = table("video_index");
        for (int i = 0; i < index.size(); i++) {
            JsonObject b = index.get(i).getAsJsonObject();
            if (str(request, "index_id").equals(str(b, "id")) && userId.equals(str(b, "user_id"))) {
                index.remove(i);
                return ok("Bookmark deleted", null);
            }
        }
        return fail("Bookmark not found");
    }

    /** {content_id, is_unbookmarked ("1" removes), content_type}: the whole-video bookmark of the user. */
    static JsonObject createBookmark(JsonObject request, String userId) {
        JsonArray marks = table("content_bookmarks");
        for (int i = 0; i < marks.size(); i++) {
            JsonObject m = marks.get(i).getAsJsonObject();
            if (userId.equals(str(m, "user_id")) && str(request, "content_id").equals(str(m, "content_id"))) marks.remove(i--);
        }
        if ("1".equals(str(request, "is_unbookmarked"))) return ok("Bookmark removed", null);
        JsonObject m = new JsonObject();
        m.addProperty("user_id", userId);
        m.addProperty("content_id", str(request, "content_id"));
        m.addProperty("content_type", str(request, "content_type"));
        marks.add(m);
        return ok("Bookmarked", null);
    }

    /**
     * {question, option_1..6, answer, delay (s), validity (s), video_id}: stores the poll and, as the backend does,
     * writes its body to the chat database under <chat node>/Poll/<key> (delay as the epoch second it opens,
     * counts at 0); answers poll_id, poll_key and delay.
     */
    static JsonObject createPoll(JsonObject request, String userId) {
        JsonObject video = video(str(request, "video_id"));
        if (video == null) return fail("No data found");
        if (str(request, "question").trim().isEmpty()) return fail("Please enter the question");
        if (str(request, "option_1").isEmpty() || str(request, "option_2").isEmpty()) return fail("A poll needs two options");
        long opensAt = System.currentTimeMillis() / 1000 + parseLong(str(request, "delay"));
        String pollId = String.valueOf(table("polls").size() + 1);
        java.util.Map<String, Object> poll = new java.util.LinkedHashMap<>();
        poll.put("poll_id", pollId);
        poll.put("question", str(request, "question"));
        for (int i = 1; i <= 4; i++) {
            if (!str(request, "option_" + i).isEmpty()) poll.put("option_" + i, str(request, "option_" + i));
            poll.put("attempt_" + i, 0L);
        }
        poll.put("answer", str(request, "answer"));
        poll.put("delay", String.valueOf(opensAt));
        poll.put("validity", str(request, "validity"));
        poll.put("my_answer", "0");
        poll.put("created", String.valueOf(System.currentTimeMillis() / 1000));
        com.google.firebase.database.DatabaseReference node = com.google.firebase.database.FirebaseDatabase
                .getInstance(setting("firebase_db_url")).getReference()
                .child("695/chat_master/" + str(video.getAsJsonObject("live_chat"), "chat_node") + "/Poll").push();
        node.setValue(poll);
        JsonObject row = new com.google.gson.Gson().toJsonTree(poll).getAsJsonObject();
        row.addProperty("poll_key", node.getKey());
        table("polls").add(row);
        JsonObject payload = new JsonObject();
        payload.addProperty("poll_id", pollId);
        payload.addProperty("poll_key", node.getKey());
        payload.addProperty("delay", String.valueOf(opensAt));
        return ok("Poll created", payload);
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A setting of the app (src/main/res/values/strings_live.xml). */
    static String setting(String name) {
        try {
            java.nio.file.Path dir = java.nio.file.Paths.get("").toAbsolutePath();
            while (dir != null && !java.nio.file.Files.exists(dir.resolve("src/main/res/values/strings_live.xml"))) dir = dir.getParent();
            String xml = new String(java.nio.file.Files.readAllBytes(dir.resolve("src/main/res/values/strings_live.xml")), StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"" + name + "\"[^>]*>([^<]*)<").matcher(xml);
            return m.find() ? m.group(1).trim() : "";
        } catch (IOException | NullPointerException e) {
            return "";
        }
    }

    /** The view-time report (user, video, course, tile, type, times); kept for reading. */
    static JsonObject videoViewData(JsonObject request, String userId) {
        table("video_views").add(request.deepCopy());
        return ok("Saved", null);
    }

    /** The file store: PUT keeps the body under its path, GET returns it. */
    static void s3(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/s3/".length());
        int status;
        byte[] body;
        if ("PUT".equals(exchange.getRequestMethod()) || "POST".equals(exchange.getRequestMethod())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(out);
            }
            FILES.put(path, out.toByteArray());
            status = 200;
            body = new byte[0];
        } else {
            body = FILES.get(path);
            status = body == null ? 404 : 200;
            if (body == null) body = new byte[0];
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    /** A one-page PDF, the notes of the sample videos. */
    static byte[] samplePdf() {
        return ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >> endobj\n"
                + "trailer << /Root 1 0 R >>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);
    }
}
