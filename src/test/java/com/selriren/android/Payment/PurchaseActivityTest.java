package com.selriren.android.Payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.R;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.PreferencesUtil;
import com.selriren.android.Utils.SharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;
import stubs.server.Servers;

/** The purchase screen started as SingleStudy starts it, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MakeMyExam.class)
public class PurchaseActivityTest {

    @Before
    public void signIn() throws Exception {
        for (int i = 0; ; i++) {
            try {
                Servers.startAll();
                break;
            } catch (java.net.BindException busy) {
                // another build's stand-in holds the port for a moment
                if (i == 120) throw busy;
                Thread.sleep(1000);
            }
        }
        SharedPreference.getInstance().putString("loggedInUser", "{\"id\":\"1\",\"name\":\"Asha Verma\",\"email\":\"asha@example.com\",\"mobile\":\"9876543210\"}");
        SharedPreference.getInstance().putString("igst", "1");
        // the app's manifest merge would start the Facebook SDK through its provider
        com.facebook.FacebookSdk.setApplicationId("0");
        com.facebook.FacebookSdk.setClientToken("0");
        com.facebook.FacebookSdk.setAutoLogAppEventsEnabled(false);
        com.facebook.FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    /** The course row of the stand-in's data as get_course_detail gives it, parsed as SingleStudy does. */
    static CourseDetail course(String id) {
        for (JsonElement e : ApiServer.data().getAsJsonArray("courses")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            if (row.get("id").getAsString().equals(id)) {
                JsonObject data = new JsonObject();
                data.add("tiles", row.remove("tiles"));
                row.addProperty("is_purchased", "0");
                data.add("course_detail", row);
                JsonObject root = new JsonObject();
                root.add("data", data);
                return new Gson().fromJson(root, CourseDetail.class);
            }
        }
        throw new IllegalArgumentException(id);
    }

    static PurchaseActivity start(String id, Intent extra) {
        CourseDetail detail = course(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class);
        intent.putExtra("single_study", detail);
        intent.putExtra("is_book", detail.getData().getCourseDetail().getCat_type());
        intent.putExtra("delivery_charge", detail.getData().getCourseDetail().getDelivery_charge());
        if (extra != null) {
            intent.putExtras(extra);
        }
        ActivityController<PurchaseActivity> controller = Robolectric.buildActivity(PurchaseActivity.class, intent).setup();
        settle(() -> false, 10);
        return controller.get();
    }

    /** Lets replies of the stand-in come back until the condition holds (at most rounds * 50 ms). */
    static void settle(BooleanSupplier done, int rounds) {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(PurchaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCourseWithItsPriceTaxAndTotal() {
        PurchaseActivity activity = start("101", null);
        assertEquals("Quantitative Aptitude Complete Course", text(activity, R.id.titleTxtCourse));
        assertEquals("₹ 999.00", text(activity, R.id.txtPriceValue));
        assertEquals("₹ 9.00", text(activity, R.id.cgstValue));
        assertEquals("₹ 1017.00", text(activity, R.id.txtGrandTotalValue));
        assertEquals("Proceed", text(activity, R.id.procceed));
    }

    @Test
    public void showsTheBookWithItsDeliveryCharge() {
        PurchaseActivity activity = start("102", null);
        assertEquals("General Studies Book", text(activity, R.id.titleTxtCourse));
        assertEquals("₹ 50.00", text(activity, R.id.deliveryChargeTV));
    }

    @Test
    public void aWrongCouponCodeShowsItsMessage() {
        PurchaseActivity activity = start("101", null);
        activity.findViewById(R.id.apply_coupon).performClick();
        settle(() -> false, 2);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) sheet.findViewById(R.id.coupon_edt)).setText("WRONG");
        sheet.findViewById(R.id.apply_coupon).performClick();
        assertEquals("Please enter valid coupon code", ShadowToast.getTextOfLatestToast());
    }
}
