// Part of the API server stand-in (see ApiServer): the endpoints of the course detail screen
// (Courses/Fragment/SingleStudy), answered from the courses, tiles and users of data.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubs.server.ApiServer.fail;
import static stubs.server.ApiServer.findBy;
import static stubs.server.ApiServer.nextId;
import static stubs.server.ApiServer.ok;
import static stubs.server.ApiServer.str;
import static stubs.server.ApiServer.table;

final class CourseEndpoints {

    /** Entries per page of a layer-3 content list. */
    static final int PAGE_SIZE = 3;

    private CourseEndpoints() {
    }

    static void register(Map<String, ApiServer.Endpoint> endpoints) {
        ApiServer.Endpoint baseDetail = endpoints.get("course_deprecated/get_course_detail");
        endpoints.put("course_deprecated/get_course_detail", (request, userId) -> courseDetail(baseDetail, request, userId));
        endpoints.put("course/get_master_data", CourseEndpoints::masterData);
        endpoints.put("course/post_course_review", CourseEndpoints::postReview);
        endpoints.put("course/course_review_list", CourseEndpoints::reviewList);
        endpoints.put("course/activate_course", CourseEndpoints::activateCourse);
        endpoints.put("cart/addToCart", CourseEndpoints::addToCart);
        endpoints.put("cart/cartcount", CourseEndpoints::cartCount);
        endpoints.put("payment/payment_profile", CourseEndpoints::paymentProfile);
        endpoints.put("master_hit/get_states", (request, userId) -> ok("States", table("states").deepCopy()));
        endpoints.put("master_hit/get_cities", CourseEndpoints::cities);
    }

    /** The base detail, plus the course's instalment plan and the user's activation of it. */
    static JsonObject courseDetail(ApiServer.Endpoint base, JsonObject request, String userId) {
        JsonObject reply = base.answer(request, userId);
        if (!reply.has("data")) {
            return reply;
        }
        JsonObject payload = reply.getAsJsonObject("data");
        JsonObject course = findBy("courses", "id", str(request, "course_id"));
        payload.add("instalment", course.has("instalment") ? course.get("instalment").deepCopy() : new JsonObject());
        if (activated(userId, str(course, "id"))) {
            payload.getAsJsonObject("course_detail").addProperty("is_activated", "1");
        }
        return reply;
    }

    /**
     * {tile_id, type, revert_api, course_id, parent_id, layer, page, keyWord}: a tile's entries
     * ("items" of the tile; tile "0" is every content tile of the course). Layer 3 is paged and
     * filtered by keyWord; overview and faq tiles answer their meta.
     */
    static JsonObject masterData(JsonObject request, String userId) {
        JsonObject course = findBy("courses", "id", str(request, "course_id"));
        if (course == null) {
            return fail("Course not found");
        }
        String tileId = str(request, "tile_id");
        JsonArray items = new JsonArray();
        JsonObject tile = null;
        for (JsonElement element : course.getAsJsonArray("tiles")) {
            JsonObject t = element.getAsJsonObject();
            if (tileId.equals(str(t, "id")) || ("0".equals(tileId) && "content".equals(str(t, "type")))) {
                tile = t;
                if (t.has("items")) {
                    items.addAll(t.getAsJsonArray("items"));
                }
            }
        }
        if (tile == null) {
            return fail("No data found");
        }
        String type = str(request, "type");
        if ("overview".equals(type) || "faq".equals(type)) {
            JsonElement meta = com.google.gson.JsonParser.parseString(str(tile, "meta").isEmpty() ? "{}" : str(tile, "meta"));
            return ok("Data", "faq".equals(type) && meta.getAsJsonObject().has("list") ? meta.getAsJsonObject().get("list") : meta);
        }
        JsonArray list = new JsonArray();
        String keyword = str(request, "keyWord").toLowerCase();
        for (JsonElement item : items) {
            if (str(item.getAsJsonObject(), "title").toLowerCase().contains(keyword)) {
                list.add(item);
            }
        }
        if ("3".equals(str(request, "layer"))) {
            int page = Math.max(1, Integer.parseInt(str(request, "page").isEmpty() ? "1" : str(request, "page")));
            JsonArray pageList = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
                pageList.add(list.get(i));
            }
            list = pageList;
        }
        if (list.size() == 0) {
            return fail("No data found");
        }
        JsonObject payload = new JsonObject();
        payload.add("list", list);
        return ok("Data", payload);
    }

    /** {course_id, rating, message}: the user's review of the course. */
    static JsonObject postReview(JsonObject request, String userId) {
        if (findBy("courses", "id", str(request, "course_id")) == null) {
            return fail("Course not found");
        }
        JsonObject user = findBy("users", "id", userId);
        JsonObject review = new JsonObject();
        review.addProperty("id", nextId("course_reviews"));
        review.addProperty("course_id", str(request, "course_id"));
        review.addProperty("name", user == null ? "User" : str(user, "name"));
        review.addProperty("rating", str(request, "rating"));
        review.addProperty("text", str(request, "message"));
        table("course_reviews").add(review);
        return ok("Thank you for your review", null);
    }

    /** {course_id}: the course's reviews, newest first. */
    static JsonObject reviewList(JsonObject request, String userId) {
        JsonArray reviews = new JsonArray();
        for (JsonElement row : table("course_reviews")) {
            if (str(row.getAsJsonObject(), "course_id").equals(str(request, "course_id"))) {
                reviews.add(row);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = reviews.size() - 1; i >= 0; i--) {
            newestFirst.add(reviews.get(i));
        }
        return ok("Reviews", newestFirst);
    }

    /** {course_id, activation_key}: a licence check; the stand-in holds no key, so every key is refused as a wrong one. */
    static JsonObject activateCourse(JsonObject request, String userId) {
        return fail("Invalid activation key");
    }

    /** The KYC form of a bought course ({txn_id, name, dob, state, city, …}): activates it. */
    static JsonObject paymentProfile(JsonObject request, String userId) {
        JsonObject txn = findBy("transactions", "id", str(request, "txn_id"));
        if (txn == null || !userId.equals(str(txn, "user_id"))) {
            return fail("Transaction not found");
        }
        if (str(request, "name").isEmpty() || str(request, "mobile").isEmpty()) {
            return fail("Please fill the form");
        }
        activate(userId, str(txn, "course_id"));
        return ok("Profile saved", null);
    }

    /** {course_id, course_name, quantity, course_price, delivery_charge}: adds to the user's cart. */
    static JsonObject addToCart(JsonObject request, String userId) {
        JsonObject course = findBy("courses", "id", str(request, "course_id"));
        if (course == null) {
            return fail("Course not found");
        }
        for (JsonElement row : table("carts")) {
            JsonObject item = row.getAsJsonObject();
            if (userId.equals(str(item, "user_id")) && str(course, "id").equals(str(item, "course_id"))) {
                item.addProperty("quantity", str(request, "quantity"));
                return ok("Cart updated", null);
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", nextId("carts"));
        item.addProperty("user_id", userId);
        item.addProperty("course_id", str(course, "id"));
        item.addProperty("quantity", str(request, "quantity"));
        table("carts").add(item);
        return ok("Added to cart", null);
    }

    /** {user_id}: how many items the user's cart holds. */
    static JsonObject cartCount(JsonObject request, String userId) {
        int count = 0;
        for (JsonElement row : table("carts")) {
            if (str(request, "user_id").equals(str(row.getAsJsonObject(), "user_id"))) {
                count++;
            }
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("total_count", String.valueOf(count));
        return ok("Cart count", payload);
    }

    /** {state_id}: the state's cities. */
    static JsonObject cities(JsonObject request, String userId) {
        JsonArray cities = new JsonArray();
        for (JsonElement row : table("cities")) {
            if (str(row.getAsJsonObject(), "state_id").equals(str(request, "state_id"))) {
                cities.add(row);
            }
        }
        return cities.size() == 0 ? fail("No city found") : ok("Cities", cities);
    }

    static boolean activated(String userId, String courseId) {
        for (JsonElement row : table("activations")) {
            if (userId.equals(str(row.getAsJsonObject(), "user_id")) && courseId.equals(str(row.getAsJsonObject(), "course_id"))) {
                return true;
            }
        }
        return false;
    }

    static void activate(String userId, String courseId) {
        if (!activated(userId, courseId)) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            row.addProperty("course_id", courseId);
            table("activations").add(row);
        }
    }
}
