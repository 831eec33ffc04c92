// Part of the API server stand-in (see ApiServer): the sign-in and course-detail endpoints.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

import static stubs.server.ApiServer.fail;
import static stubs.server.ApiServer.findBy;
import static stubs.server.ApiServer.nextId;
import static stubs.server.ApiServer.ok;
import static stubs.server.ApiServer.str;
import static stubs.server.ApiServer.table;

final class BaseEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private BaseEndpoints() {
    }

    static void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("users/send_verification_otp", BaseEndpoints::sendVerificationOtp);
        endpoints.put("users/get_user_detail", BaseEndpoints::getUserDetail);
        endpoints.put("course_deprecated/get_course_detail", BaseEndpoints::getCourseDetail);
    }

    /**
     * {mobile, otp, is_registration, resend, device_token}: with an empty otp, a new OTP for the number
     * (a new user for an unknown number), kept with the user and printed to the console as the SMS
     * would carry it; with an otp, the user's record if it matches the kept one (used up then).
     */
    static JsonObject sendVerificationOtp(JsonObject request, String userId) {
        String mobile = str(request, "mobile");
        if (!mobile.matches("[0-9]{6,15}")) {
            return fail("Please enter a valid mobile number");
        }
        JsonObject user = findBy("users", "mobile", mobile);
        if (user != null && "0".equals(str(user, "status"))) {
            return fail("This account is blocked, please contact support");
        }
        String otp = str(request, "otp");
        if (!otp.isEmpty()) {
            if (user == null || !otp.equals(str(user, "otp"))) {
                return fail("The OTP is not correct, please check it and try again");
            }
            user.remove("otp");
            JsonObject record = user.deepCopy();
            record.remove("device_token");
            return ok("Signed in", record);
        }
        if (user == null) {
            if (!"1".equals(str(request, "is_registration"))) {
                return fail("No account is registered with " + mobile);
            }
            user = new JsonObject();
            user.addProperty("id", nextId("users"));
            user.addProperty("mobile", mobile);
            user.addProperty("name", "");
            user.addProperty("email", "");
            table("users").add(user);
        }
        user.addProperty("otp", String.format("%06d", RANDOM.nextInt(1000000)));
        System.out.println("API server stand-in: OTP for " + mobile + " is " + str(user, "otp"));
        user.addProperty("device_token", str(request, "device_token"));
        JsonObject payload = new JsonObject();
        payload.addProperty("mobile", mobile);
        payload.addProperty("is_registered", str(user, "name").isEmpty() ? "0" : "1");
        return ok("OTP sent to " + mobile, payload);
    }

    /** {mobile}: whether a user has that number. */
    static JsonObject getUserDetail(JsonObject request, String userId) {
        JsonObject user = findBy("users", "mobile", str(request, "mobile"));
        if (user == null) {
            return fail("No user found");
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("id", str(user, "id"));
        payload.addProperty("name", str(user, "name"));
        payload.addProperty("mobile", str(user, "mobile"));
        return ok("User found", payload);
    }

    /**
     * {course_id, parent_id}: the course's detail and tiles. is_purchased comes from the user's
     * successful transactions for the course.
     */
    static JsonObject getCourseDetail(JsonObject request, String userId) {
        JsonObject course = findBy("courses", "id", str(request, "course_id"));
        if (course == null) {
            return fail("Course not found");
        }
        JsonObject detail = course.deepCopy();
        detail.remove("tiles");
        detail.addProperty("is_purchased", purchased(userId, str(course, "id")) ? "1" : "0");
        JsonObject payload = new JsonObject();
        payload.add("course_detail", detail);
        payload.add("tiles", course.has("tiles") ? course.getAsJsonArray("tiles").deepCopy() : new JsonArray());
        payload.addProperty("igst", str(course, "igst").isEmpty() ? "0" : str(course, "igst"));
        return ok("Course detail", payload);
    }

    static boolean purchased(String userId, String courseId) {
        for (JsonElement row : table("transactions")) {
            JsonObject txn = row.getAsJsonObject();
            if (userId.equals(str(txn, "user_id")) && courseId.equals(str(txn, "course_id")) && "1".equals(str(txn, "transaction_status"))) {
                return true;
            }
        }
        return false;
    }
}
