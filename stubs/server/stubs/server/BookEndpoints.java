// Part of the API server stand-in (see ApiServer): the book store's course list and the bag (cart) endpoints.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubs.server.ApiServer.fail;
import static stubs.server.ApiServer.findBy;
import static stubs.server.ApiServer.ok;
import static stubs.server.ApiServer.str;
import static stubs.server.ApiServer.table;

final class BookEndpoints {

    /** Courses per page of get_courses. */
    static final int LIMIT = 10;
    /** Seconds before the app may fetch the course list again (pull to refresh). */
    static final long INTERVAL = 300;

    private BookEndpoints() {
    }

    static void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("course/get_courses", BookEndpoints::getCourses);
        endpoints.put("cart/get_cart", BookEndpoints::getCart);
        endpoints.put("cart/remove_cart_item", BookEndpoints::removeCartItem);
        endpoints.put("cart/update_cart_quantity", BookEndpoints::updateCartQuantity);
    }

    /** {course_type, sub_cat, lang, page}: one page (LIMIT a page) of the courses of the sub category. */
    static JsonObject getCourses(JsonObject request, String userId) {
        String subCat = str(request, "sub_cat");
        int page;
        try {
            page = Math.max(1, Integer.parseInt(str(request, "page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray matching = new JsonArray();
        for (JsonElement row : table("courses")) {
            JsonObject course = row.getAsJsonObject();
            if (subCat.isEmpty() || subCat.equals(str(course, "sub_cat"))) {
                JsonObject item = course.deepCopy();
                item.remove("tiles");
                matching.add(item);
            }
        }
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * LIMIT; i < Math.min(matching.size(), page * LIMIT); i++) {
            pageItems.add(matching.get(i));
        }
        JsonObject reply = ok(pageItems.size() == 0 ? "No data found" : "Courses", pageItems);
        reply.addProperty("limit", LIMIT);
        reply.addProperty("interval", INTERVAL);
        reply.addProperty("cd_time", System.currentTimeMillis() / 1000);
        return reply;
    }

    /** The signed-in user's bag: each cart row with its course's name, prices and stock. */
    static JsonObject getCart(JsonObject request, String userId) {
        JsonArray items = new JsonArray();
        for (JsonElement row : table("carts")) {
            JsonObject cart = row.getAsJsonObject();
            JsonObject course = findBy("courses", "id", str(cart, "course_id"));
            if (!userId.equals(str(cart, "user_id")) || course == null) {
                continue;
            }
            int quantity = Integer.parseInt(str(cart, "quantity"));
            JsonObject item = new JsonObject();
            item.addProperty("id", str(cart, "id"));
            item.addProperty("courseName", str(course, "title"));
            item.addProperty("quantity", String.valueOf(quantity));
            item.addProperty("totalPrice", String.valueOf(Double.parseDouble(str(course, "mrp")) * quantity));
            item.addProperty("mrp", str(course, "mrp"));
            item.addProperty("userRated", str(course, "user_rated"));
            item.addProperty("desc_header_image", str(course, "desc_header_image"));
            item.addProperty("stocks", str(course, "stocks"));
            items.add(item);
        }
        return items.size() == 0 ? fail("Your bag is empty") : ok("Cart", items);
    }

    /** {id}: takes the cart row out of the user's bag. */
    static JsonObject removeCartItem(JsonObject request, String userId) {
        JsonObject cart = ownCart(str(request, "id"), userId);
        if (cart == null) {
            return fail("Item not found in your bag");
        }
        table("carts").remove(cart);
        return ok("Item removed from your bag", null);
    }

    /** {id, quantity}: sets the quantity of the cart row, within 1 and the course's stock. */
    static JsonObject updateCartQuantity(JsonObject request, String userId) {
        JsonObject cart = ownCart(str(request, "id"), userId);
        if (cart == null) {
            return fail("Item not found in your bag");
        }
        JsonObject course = findBy("courses", "id", str(cart, "course_id"));
        int quantity;
        try {
            quantity = Integer.parseInt(str(request, "quantity"));
        } catch (NumberFormatException e) {
            return fail("Invalid quantity");
        }
        if (quantity < 1 || course == null || quantity > Integer.parseInt(str(course, "stocks"))) {
            return fail("No more quantity available");
        }
        cart.addProperty("quantity", String.valueOf(quantity));
        return ok("Quantity updated", null);
    }

    private static JsonObject ownCart(String id, String userId) {
        JsonObject cart = findBy("carts", "id", id);
        return cart != null && userId.equals(str(cart, "user_id")) ? cart : null;
    }
}
