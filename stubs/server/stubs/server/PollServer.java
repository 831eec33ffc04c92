// A stand-in for the live class's poll and doubt server (it can't be had): liveChat.pollSocketUrl
// (http://127.0.0.1:8765/poll/, a context of the ApiServer stand-in). Plain JSON bodies (MakeMyExamForPoll).
// Keeps polls, answers, leaderboards and doubts in memory (doubts seeded from live_data.json) and publishes
// the MQTT messages the app reads on the class's setting node: {"type":"poll","message":<poll>} (with the
// time it opens; the app holds it back until then), and {"type":"publishDoubt"|"unPublishDoubt","message":...}.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.ApiServer.str;

public final class PollServer {

    /** Poll id to the poll: its body, counts (attempt1..4) and answers (user id to {name, attempted, timeleft}). */
    static final Map<String, JsonObject> POLLS = new LinkedHashMap<>();
    static final Map<String, Map<String, JsonObject>> ANSWERS = new LinkedHashMap<>();
    /** Video id to the doubts' publish state. */
    static final Map<String, String> DOUBT_STATE = new LinkedHashMap<>();

    private PollServer() {
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/poll/".length());
        JsonObject reply;
        try (InputStream in = exchange.getRequestBody()) {
            JsonObject request = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (ApiServer.class) {
                switch (path) {
                    case "manage_poll": reply = managePoll(request); break;
                    case "get_doubts": reply = getDoubts(request); break;
                    case "submit_doubts": reply = submitDoubts(request); break;
                    case "publish_doubts": reply = publishDoubts(request); break;
                    default: reply = message("", "Unknown endpoint " + path);
                }
            }
        } catch (RuntimeException e) {
            reply = message("", "Request could not be read");
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject message(String type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("message", message);
        return o;
    }

    static boolean isOperator(JsonObject video, String userId) {
        return Arrays.asList(str(video, "p_chat_user").split(",")).contains(userId);
    }

    static JsonObject managePoll(JsonObject request) {
        String type = str(request, "type");
        JsonObject video = LiveEndpoints.video(str(request, "video_id"));
        if (video == null) return message(type, "No data found");
        switch (type) {
            case "CREATE_POLL": {
                if (!isOperator(video, str(request, "id"))) return message(type, "You don't have access for this");
                JsonObject d = request.getAsJsonObject("data");
                if (d == null || str(d, "question").trim().isEmpty()) return message(type, "Please enter the question");
                if (str(d, "option_1").isEmpty() || str(d, "option_2").isEmpty()) return message(type, "A poll needs two options");
                long delay = LiveEndpoints.parseLong(str(d, "delay"));
                JsonObject poll = new JsonObject();
                String id = String.valueOf(POLLS.size() + 1);
                poll.addProperty("id", id);
                poll.addProperty("poll_id", id);
                poll.addProperty("firebase_id", id);
                poll.addProperty("question", str(d, "question"));
                for (int i = 1; i <= 4; i++) if (!str(d, "option_" + i).isEmpty()) poll.addProperty("option_" + i, str(d, "option_" + i));
                poll.addProperty("answer", str(d, "answer"));
                poll.addProperty("my_answer", "0");
                long opensAt = System.currentTimeMillis() / 1000 + delay;
                poll.addProperty("delay", String.valueOf(opensAt));
                poll.addProperty("validity", str(d, "validity"));
                // the app waits validTill - now - validity seconds before showing it to a student
                poll.addProperty("validTill", String.valueOf(opensAt + LiveEndpoints.parseLong(str(d, "validity"))));
                poll.addProperty("rendomkey", id);
                poll.addProperty("status", "1");
                poll.addProperty("videoId", str(request, "video_id"));
                poll.addProperty("created", String.valueOf(System.currentTimeMillis() / 1000));
                poll.addProperty("name", str(request, "name"));
                poll.addProperty("video_id", str(request, "video_id"));
                poll.addProperty("is_active", "1");
                for (int i = 1; i <= 4; i++) poll.addProperty("attempt" + i, "0");
                POLLS.put(id, poll);
                ANSWERS.put(id, new LinkedHashMap<>());
                JsonObject out = new JsonObject();
                out.addProperty("type", "poll");
                out.add("message", poll.deepCopy());
                publish(str(request, "setting_node"), out);
                return message(type, "Poll created");
            }
            case "UPDATE_POLL": {
                JsonObject poll = POLLS.get(str(request, "poll_id"));
                if (poll == null) return message(type, "Poll not found");
                Map<String, JsonObject> answers = ANSWERS.get(str(request, "poll_id"));
                if (answers.containsKey(str(request, "user_id"))) return message(type, "Already answered");
                String attempt = "attempt" + str(request, "attempted");
                if (!poll.has(attempt)) return message(type, "Please select any answer");
                poll.addProperty(attempt, String.valueOf(Long.parseLong(str(poll, attempt)) + 1));
                answers.put(str(request, "user_id"), request.deepCopy());
                return message(type, "Answer submitted");
            }
            case "GET_POLL": {
                JsonObject poll = POLLS.get(str(request, "poll_id"));
                if (poll == null) return message(type, "Poll not found");
                JsonObject data = new JsonObject();
                data.addProperty("type", type);
                data.add("message", poll.deepCopy());
                JsonObject out = new JsonObject();
                out.addProperty("type", type);
                out.add("data", data);
                return out;
            }
            case "GET_LEADERBOARD": {
                JsonObject poll = POLLS.get(str(request, "poll_id"));
                Map<String, JsonObject> answers = ANSWERS.get(str(request, "poll_id"));
                if (poll == null && !str(request, "poll_id").isEmpty()) {
                    // a Firebase-mode poll: the body create_poll wrote to the chat database, and the answers the app
                    // stored under it (users/<id>: {id, name, answer, timeleft})
                    poll = firebasePoll(video, str(request, "poll_id"));
                    answers = new LinkedHashMap<>();
                    if (poll != null && poll.has("users")) {
                        for (Map.Entry<String, JsonElement> u : poll.getAsJsonObject("users").entrySet()) {
                            JsonObject a = u.getValue().getAsJsonObject().deepCopy();
                            a.addProperty("user_id", str(a, "id"));
                            a.addProperty("attempted", str(a, "answer"));
                            answers.put(u.getKey(), a);
                        }
                    }
                }
                if (poll == null) return message(type, "Poll not found");
                // right answers, fastest (most time left) first
                List<JsonObject> right = new ArrayList<>();
                for (JsonObject a : answers.values()) {
                    if (str(a, "attempted").equals(str(poll, "answer"))) right.add(a);
                }
                right.sort((x, y) -> Long.compare(LiveEndpoints.parseLong(str(y, "timeleft")), LiveEndpoints.parseLong(str(x, "timeleft"))));
                JsonArray ranks = new JsonArray();
                for (JsonObject a : right) {
                    JsonObject r = new JsonObject();
                    r.addProperty("user_id", str(a, "user_id"));
                    r.addProperty("name", str(a, "name"));
                    r.addProperty("timeleft", str(a, "timeleft"));
                    r.addProperty("rank", String.valueOf(ranks.size() + 1));
                    ranks.add(r);
                }
                JsonObject out = new JsonObject();
                out.addProperty("type", type);
                out.add("data", ranks);
                return out;
            }
            default:
                return message(type, "Unknown poll request");
        }
    }

    /** The chat database's node 695/chat_master/<chat node>/Poll/<key>, read as the app's listeners read it. */
    static JsonObject firebasePoll(JsonObject video, String key) {
        java.util.concurrent.CompletableFuture<Object> value = new java.util.concurrent.CompletableFuture<>();
        com.google.firebase.database.FirebaseDatabase.getInstance(LiveEndpoints.setting("firebase_db_url")).getReference()
                .child("695/chat_master/" + str(video.getAsJsonObject("live_chat"), "chat_node") + "/Poll/" + key)
                .addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                    @Override public void onDataChange(com.google.firebase.database.DataSnapshot s) { value.complete(s.getValue()); }
                    @Override public void onCancelled(com.google.firebase.database.DatabaseError e) { value.complete(null); }
                });
        try {
            Object v = value.get(10, java.util.concurrent.TimeUnit.SECONDS);
            return v instanceof Map ? new com.google.gson.Gson().toJsonTree(v).getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    static JsonArray doubts(String videoId) {
        JsonArray all = LiveEndpoints.table("doubts");
        JsonArray out = new JsonArray();
        for (JsonElement e : all) if (videoId.equals(str(e.getAsJsonObject(), "video_id"))) out.add(e);
        return out;
    }

    /** {user_id, video_id}: {state, data:[doubt with is_upVoted for this user], message}. */
    static JsonObject getDoubts(JsonObject request) {
        if (LiveEndpoints.video(str(request, "video_id")) == null) return message("", "No data found");
        JsonArray data = new JsonArray();
        for (JsonElement e : doubts(str(request, "video_id"))) {
            JsonObject d = e.getAsJsonObject();
            JsonObject shown = new JsonObject();
            for (String k : new String[]{"id", "user_id", "name", "message"}) shown.addProperty(k, str(d, k));
            JsonArray voters = d.has("voters") ? d.getAsJsonArray("voters") : new JsonArray();
            shown.addProperty("upvote_count", String.valueOf(voters.size()));
            shown.addProperty("is_upVoted", voters.toString().contains("\"" + str(request, "user_id") + "\"") ? "1" : "0");
            data.add(shown);
        }
        JsonObject out = message("", data.size() == 0 ? "No doubt found" : "Doubts");
        out.addProperty("state", DOUBT_STATE.getOrDefault(str(request, "video_id"), "unPublishDoubt"));
        out.add("data", data);
        return out;
    }

    /** {user_id, video_id, upvoted_key (comma list of doubt ids)}: up-votes each once. */
    static JsonObject submitDoubts(JsonObject request) {
        if (!"publishDoubt".equals(DOUBT_STATE.get(str(request, "video_id")))) return message("", "Doubt submission is closed");
        List<String> keys = Arrays.asList(str(request, "upvoted_key").split(","));
        int n = 0;
        for (JsonElement e : doubts(str(request, "video_id"))) {
            JsonObject d = e.getAsJsonObject();
            if (!d.has("voters")) d.add("voters", new JsonArray());
            JsonArray voters = d.getAsJsonArray("voters");
            if (keys.contains(str(d, "id")) && !voters.toString().contains("\"" + str(request, "user_id") + "\"")) {
                voters.add(str(request, "user_id"));
                n++;
            }
        }
        return message("", n == 0 ? "Please select atleast one doubt" : "Doubts submitted successfully");
    }

    /** {type: publishDoubt|unPublishDoubt, id (operator), name, video_id, setting_node}: sets the state, tells the class. */
    static JsonObject publishDoubts(JsonObject request) {
        String type = str(request, "type");
        JsonObject video = LiveEndpoints.video(str(request, "video_id"));
        if (video == null) return message("error", "No data found");
        if (!isOperator(video, str(request, "id"))) return message("error", "You don't have access for this");
        if (!type.equals("publishDoubt") && !type.equals("unPublishDoubt")) return message("error", "Unknown operation");
        DOUBT_STATE.put(str(request, "video_id"), type);
        JsonObject out = message(type, type.equals("publishDoubt") ? "Doubts are published, up-vote yours" : "Doubts are closed");
        publish(str(request, "setting_node"), out);
        return out;
    }

    static void publish(String topic, JsonObject message) {
        if (topic.isEmpty()) return;
        try {
            MqttClient c = new MqttClient("tcp://127.0.0.1:" + LiveBroker.PORT, "poll_server_" + System.nanoTime(), new MemoryPersistence());
            c.connect();
            c.publish(topic, message.toString().getBytes(StandardCharsets.UTF_8), 2, false);
            c.disconnect();
            c.close();
        } catch (Exception e) {
            System.err.println("poll server: could not publish to " + topic + ": " + e);
        }
    }
}
