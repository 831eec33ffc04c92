// Part of the API server stand-in (see ApiServer): the purchase screen's endpoints (coupons, addresses,
// transactions, free enrolment, admit card, Play product code). Prices and discounts are computed from
// the course and coupon rows of data.json; no money moves here.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import static stubs.server.ApiServer.fail;
import static stubs.server.ApiServer.findBy;
import static stubs.server.ApiServer.nextId;
import static stubs.server.ApiServer.ok;
import static stubs.server.ApiServer.str;
import static stubs.server.ApiServer.table;

final class PaymentEndpoints {

    private PaymentEndpoints() {
    }

    static void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("coupon/get_coupon_over_course", PaymentEndpoints::couponsOverCourse);
        endpoints.put("coupon/coupon_verification", PaymentEndpoints::verifyCoupon);
        endpoints.put("payment/apply_coupon", PaymentEndpoints::applyCoupon);
        endpoints.put("payment/f_payment", PaymentEndpoints::fPayment);
        endpoints.put("Payment/admit_card", PaymentEndpoints::admitCard);
        endpoints.put("payment/get_user_address", PaymentEndpoints::addresses);
        endpoints.put("payment/save_user_address", PaymentEndpoints::saveAddress);
        endpoints.put("payment/delete_user_address", PaymentEndpoints::deleteAddress);
        endpoints.put("course/get_course_code", PaymentEndpoints::courseCode);
        endpoints.put("payment/in_app_purchase", PaymentEndpoints::inAppPurchase);
        // shared with the course screen
        endpoints.put("payment/free_transaction", PaymentEndpoints::freeTransaction);
    }

    static double num(JsonObject row, String name) {
        try {
            return Double.parseDouble(str(row, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static boolean appliesTo(JsonObject coupon, String courseId) {
        if (num(coupon, "end") * 1000 < System.currentTimeMillis()) {
            return false;
        }
        for (JsonElement id : coupon.getAsJsonArray("course_ids")) {
            if (id.getAsString().equals(courseId)) {
                return true;
            }
        }
        return false;
    }

    static double discountOf(JsonObject coupon, double mrp) {
        double value = num(coupon, "coupon_value");
        double discount = "2".equals(str(coupon, "coupon_type")) ? mrp * value / 100 : value;
        return Math.min(discount, mrp);
    }

    /** The course priced with the coupons applied: mrp after discount, tax scaled with it, final = mrp + tax. */
    static JsonObject priced(JsonObject course, JsonObject coupon, JsonObject extra) {
        double mrp = num(course, "mrp");
        double discount = discountOf(coupon, mrp);
        if (extra != null) {
            discount = Math.min(mrp, discount + discountOf(extra, mrp - discount));
        }
        double after = mrp - discount;
        double tax = mrp == 0 ? 0 : num(course, "tax") * after / mrp;
        JsonObject row = new JsonObject();
        row.addProperty("id", str(course, "id"));
        row.addProperty("title", str(course, "title"));
        row.addProperty("cover_image", str(course, "cover_image"));
        row.addProperty("mrp", money(after));
        row.addProperty("tax", money(tax));
        row.addProperty("discount", money(discount));
        row.addProperty("final_mrp", money(after + tax));
        row.addProperty("validity", str(course, "validity"));
        JsonObject c = new JsonObject();
        for (String f : new String[]{"id", "coupon_title", "coupon_type", "coupon_value", "target_type"}) {
            c.addProperty(f, str(coupon, f));
        }
        row.add("coupon", c);
        return row;
    }

    static JsonObject couponByCode(String code, String courseId) {
        for (JsonElement e : table("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (str(coupon, "coupon_title").equalsIgnoreCase(code.trim()) && appliesTo(coupon, courseId)) {
                return coupon;
            }
        }
        return null;
    }

    /** {course_id, parent_id}: every live coupon of the course, priced. */
    static JsonObject couponsOverCourse(JsonObject request, String userId) {
        JsonObject course = findBy("courses", "id", str(request, "course_id"));
        if (course == null) {
            return fail("Course not found");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : table("coupons")) {
            if (appliesTo(e.getAsJsonObject(), str(course, "id"))) {
                list.add(priced(course, e.getAsJsonObject(), null));
            }
        }
        if (list.size() == 0) {
            // a plain "no coupon" answer: the screen reads an auth_code as a session reply and would skip the prices
            JsonObject none = fail("No coupon available");
            none.remove("auth_code");
            return none;
        }
        return ok("Coupons", list);
    }

    /** {course_id, coupon_code, external_coupon?}: the course priced with the code (and a second, stacked code). */
    static JsonObject verifyCoupon(JsonObject request, String userId) {
        JsonObject course = findBy("courses", "id", str(request, "course_id"));
        String courseId = course == null ? "" : str(course, "id");
        JsonObject coupon = couponByCode(str(request, "coupon_code"), courseId);
        if (course == null || coupon == null) {
            return fail("Invalid coupon code");
        }
        JsonObject extra = null;
        if (!str(request, "external_coupon").isEmpty()) {
            extra = couponByCode(str(request, "external_coupon"), courseId);
            if (extra == null || extra == coupon) {
                return fail("Invalid coupon code");
            }
        }
        JsonArray list = new JsonArray();
        list.add(priced(course, coupon, extra));
        return ok("Coupon applied", list);
    }

    /** {course_id, coupon_code}: the coupon itself (type and value). */
    static JsonObject applyCoupon(JsonObject request, String userId) {
        JsonObject coupon = couponByCode(str(request, "coupon_code"), str(request, "course_id"));
        if (coupon == null) {
            return fail("Invalid coupon code");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", str(coupon, "id"));
        data.addProperty("coupon_type", str(coupon, "coupon_type"));
        data.addProperty("coupon_value", str(coupon, "coupon_value"));
        return ok("Coupon applied", data);
    }

    /**
     * Type 1 opens a transaction (status 0) for the course at the price sent; type 2 closes it: status 1
     * with the gateway's transaction id, or 2 for a failed payment.
     */
    static JsonObject fPayment(JsonObject request, String userId) {
        if ("1".equals(str(request, "type"))) {
            JsonObject course = findBy("courses", "id", str(request, "course_id"));
            if (course == null) {
                return fail("Course not found");
            }
            int quantity = str(request, "quantity").isEmpty() ? 1 : Integer.parseInt(str(request, "quantity"));
            double amount = (num(request, "course_price") + num(request, "tax")) * quantity + num(request, "delivery_charge");
            JsonObject txn = new JsonObject();
            txn.addProperty("id", nextId("transactions"));
            txn.addProperty("user_id", userId);
            txn.addProperty("course_id", str(course, "id"));
            txn.addProperty("transaction_status", "0");
            txn.addProperty("amount", money(amount));
            txn.addProperty("pay_via", str(request, "pay_via"));
            txn.addProperty("coupon_applied", str(request, "coupon_applied"));
            txn.addProperty("quantity", String.valueOf(quantity));
            txn.addProperty("address", str(request, "address"));
            table("transactions").add(txn);
            JsonObject data = new JsonObject();
            data.addProperty("pre_transaction_id", str(txn, "id"));
            data.addProperty("txnToken", "token_" + str(txn, "id"));
            return ok("Transaction started", data);
        }
        JsonObject txn = findBy("transactions", "id", str(request, "pre_transaction_id"));
        if (txn == null || !userId.equals(str(txn, "user_id"))) {
            return fail("Transaction not found");
        }
        boolean paid = "1".equals(str(request, "transaction_status")) && !str(request, "post_transaction_id").isEmpty();
        txn.addProperty("transaction_status", paid ? "1" : "2");
        txn.addProperty("post_transaction_id", str(request, "post_transaction_id"));
        return paid ? ok("Payment successful", null) : fail("Payment failed");
    }

    /** {txn_id}: the admit card of a paid test course, a PDF written from the transaction into the file store. */
    static JsonObject admitCard(JsonObject request, String userId) {
        JsonObject txn = findBy("transactions", "post_transaction_id", str(request, "txn_id"));
        if (txn == null || !"1".equals(str(txn, "transaction_status"))) {
            return fail("No admit card");
        }
        JsonObject course = findBy("courses", "id", str(txn, "course_id"));
        JsonObject user = findBy("users", "id", str(txn, "user_id"));
        String text = ("Admit card: " + (user == null ? "" : str(user, "name")) + ", " + (course == null ? "" : str(course, "title"))
                + ", transaction " + str(txn, "post_transaction_id")).replaceAll("[()\\\\]", "");
        String content = "BT /F1 10 Tf 20 100 Td (" + text + ") Tj ET";
        String path = "admit_card/" + str(txn, "id") + ".pdf";
        LiveEndpoints.FILES.put(path, ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 400 200] /Contents 4 0 R"
                + " /Resources << /Font << /F1 << /Type /Font /Subtype /Type1 /BaseFont /Helvetica >> >> >> >> endobj\n"
                + "4 0 obj << /Length " + content.length() + " >> stream\n" + content + "\nendstream endobj\n"
                + "trailer << /Root 1 0 R >>\n%%EOF\n").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        return ok("Admit card", new com.google.gson.JsonPrimitive("http://" + ApiServer.host + "/s3/" + path));
    }

    static JsonArray addressesOf(String userId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : table("addresses")) {
            if (userId.equals(str(e.getAsJsonObject(), "user_id"))) {
                list.add(e);
            }
        }
        return list;
    }

    static JsonObject addresses(JsonObject request, String userId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : addressesOf(userId)) {
            JsonObject row = new JsonObject();
            for (String f : new String[]{"id", "address", "is_default"}) {
                row.addProperty(f, str(e.getAsJsonObject(), f));
            }
            list.add(row);
        }
        return ok("Addresses", list);
    }

    /** {address (JSON), id?, is_default}: adds or (with id) updates the user's address. */
    static JsonObject saveAddress(JsonObject request, String userId) {
        JsonObject address;
        try {
            address = JsonParser.parseString(str(request, "address")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("Address could not be read");
        }
        if (str(address, "name").isEmpty() || str(address, "address").isEmpty() || str(address, "pincode").isEmpty()) {
            return fail("Name, address and pin code are required");
        }
        JsonObject row = str(request, "id").isEmpty() ? null : findBy("addresses", "id", str(request, "id"));
        if (row != null && !userId.equals(str(row, "user_id"))) {
            return fail("Address not found");
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", nextId("addresses"));
            row.addProperty("user_id", userId);
            table("addresses").add(row);
        }
        boolean isDefault = "1".equals(str(request, "is_default"));
        if (isDefault) {
            for (JsonElement e : addressesOf(userId)) {
                e.getAsJsonObject().addProperty("is_default", "0");
            }
        }
        row.addProperty("address", str(request, "address"));
        row.addProperty("is_default", isDefault ? "1" : "0");
        JsonObject data = new JsonObject();
        data.addProperty("address_id", str(row, "id"));
        return ok("Address saved", data);
    }

    static JsonObject deleteAddress(JsonObject request, String userId) {
        for (Iterator<JsonElement> it = table("addresses").iterator(); it.hasNext(); ) {
            JsonObject row = it.next().getAsJsonObject();
            if (str(row, "id").equals(str(request, "id")) && userId.equals(str(row, "user_id"))) {
                it.remove();
                return ok("Address deleted", null);
            }
        }
        return fail("Address not found");
    }

    static JsonObject courseCode(JsonObject request, String userId) {
        JsonObject course = findBy("courses", "id", str(request, "course_id"));
        if (course == null || str(course, "course_code").isEmpty()) {
            return fail("No Play product for this course");
        }
        JsonObject data = new JsonObject();
        data.addProperty("course_code", str(course, "course_code"));
        return ok("Course code", data);
    }

    /** {course_id, course_price, product_id}: a Play purchase the app has consumed; enrols the user. */
    static JsonObject inAppPurchase(JsonObject request, String userId) {
        JsonObject course = findBy("courses", "id", str(request, "course_id"));
        if (course == null || !str(course, "course_code").equals(str(request, "product_id"))) {
            return fail("Unknown product");
        }
        enrol(userId, str(course, "id"), str(request, "course_price"), "play");
        return ok("Purchase successful", null);
    }

    static void enrol(String userId, String courseId, String amount, String via) {
        JsonObject txn = new JsonObject();
        txn.addProperty("id", nextId("transactions"));
        txn.addProperty("user_id", userId);
        txn.addProperty("course_id", courseId);
        txn.addProperty("transaction_status", "1");
        txn.addProperty("amount", amount);
        txn.addProperty("pay_via", via);
        table("transactions").add(txn);
    }

    /** {course_id, coupon_applied, parent_id}: enrols without payment only when the price (after the coupon) is under 1. */
    static JsonObject freeTransaction(JsonObject request, String userId) {
        JsonObject course = findBy("courses", "id", str(request, "course_id"));
        if (course == null) {
            return fail("Course not found");
        }
        double total = num(course, "mrp") + num(course, "tax");
        JsonObject coupon = findBy("coupons", "id", str(request, "coupon_applied"));
        if (coupon != null && appliesTo(coupon, str(course, "id"))) {
            total = num(priced(course, coupon, null), "final_mrp");
        }
        if (total >= 1) {
            return fail("This course is not free");
        }
        enrol(userId, str(course, "id"), "0", "free");
        return ok("Course added to your library", null);
    }
}
