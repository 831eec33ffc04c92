/*
 * Robolectric tests that open PurchaseActivity with the extras a course screen passes
 * (single_study, is_book, delivery_charge), built from the stub server's course rows. They check
 * titles, prices, taxes and totals, coupons, EMI and subscription plans, book addresses, the terms
 * box, gateway handoff, free enrolment and the in-app release path. Before each test the servers
 * start, retrying while the port is busy, and a signed-in user and the igst flag are stored. After
 * each test the gateway's paid flag is cleared. settle pumps the main looper in 50 ms rounds so
 * replies come back, and start always settles for 10 rounds. Some tests add rows to
 * ApiServer.data() and remove them again at their end.
 */
package com.selriren.android.Payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import android.content.ContentValues;
import android.app.Dialog;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.Courses.Activity.CourseActivity;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import com.selriren.android.Room.UtkashRoom;
import com.selriren.android.TestRegisteration.RegisterationTest;
import com.selriren.android.Webview.WebViewActivty;
import com.selriren.gateways.GatewayStandIn;
import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.fakes.RoboMenuItem;
import com.selriren.android.Courses.Adapter.AddressAdapter;
import com.selriren.android.Model.AddressMaster;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
        // Retries only on BindException, once a second, and rethrows on the 121st failure. Any
        // other exception from startAll ends the loop and fails setup at once.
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
        // The user is written as raw JSON under loggedInUser so the activity starts with a
        // signed-in user. The igst flag is set to "1" for every test.
        SharedPreference.getInstance().putString("loggedInUser", "{\"id\":\"1\",\"name\":\"Asha Verma\",\"email\":\"asha@example.com\",\"mobile\":\"9876543210\"}");
        SharedPreference.getInstance().putString("igst", "1");
    }

    /** The course row of the stand-in's data as get_course_detail gives it, parsed as SingleStudy does. */
    static CourseDetail course(String id) {
        for (JsonElement e : ApiServer.data().getAsJsonArray("courses")) {
            // Works on a deep copy so the field removals and renames below leave the server's own
            // data untouched for later requests.
            JsonObject row = e.getAsJsonObject().deepCopy();
            if (row.get("id").getAsString().equals(id)) {
                JsonObject data = new JsonObject();
                // Moves tiles from the course row up to the data level, beside course_detail, as
                // CourseDetail expects.
                data.add("tiles", row.remove("tiles"));
                // Renames instalment to installment and stores it as the JSON text of its value,
                // so, for example, an array becomes a string property.
                if (row.has("instalment")) row.addProperty("installment", row.remove("instalment").toString());
                // Forces the course to read as not yet bought, so the purchase flow is shown.
                row.addProperty("is_purchased", "0");
                data.add("course_detail", row);
                JsonObject root = new JsonObject();
                root.add("data", data);
                return new Gson().fromJson(root, CourseDetail.class);
            }
        }
        // An id missing from the data fails with the id as the message.
        throw new IllegalArgumentException(id);
    }

    static PurchaseActivity start(String id, Intent extra) {
        return start(course(id), extra);
    }

    static PurchaseActivity start(CourseDetail detail, Intent extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class);
        intent.putExtra("single_study", detail);
        // is_book is taken from the course's cat_type, as the course screen passes it.
        intent.putExtra("is_book", detail.getData().getCourseDetail().getCat_type());
        intent.putExtra("delivery_charge", detail.getData().getCourseDetail().getDelivery_charge());
        if (extra != null) {
            // Extras from the caller's intent are added last, so they can add keys such as
            // quantityOfBooks or test_data, or override the three set above.
            intent.putExtras(extra);
        }
        ActivityController<PurchaseActivity> controller = Robolectric.buildActivity(PurchaseActivity.class, intent).setup();
        // The condition is always false, so all 10 rounds run, about 500 ms, letting the requests
        // sent at startup be answered before the activity is returned.
        settle(() -> false, 10);
        return controller.get();
    }

    /** Lets replies of the stand-in come back until the condition holds (at most rounds * 50 ms). */
    static void settle(BooleanSupplier done, int rounds) {
        // The condition is checked before each round, so a condition already true costs no wait.
        // Running out of rounds returns silently and leaves the failure to the caller's assertion.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Runs every task queued on the main looper, including the callbacks that the replies
            // posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(PurchaseActivity activity, int id) {
        // Assumes the view with this id is a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCourseWithItsPriceTaxAndTotal() {
        PurchaseActivity activity = start("101", null);
        assertEquals("Quantitative Aptitude Complete Course", text(activity, R.id.titleTxtCourse));
        assertEquals("₹ 999.00", text(activity, R.id.txtPriceValue));
        assertEquals("₹ 9.00", text(activity, R.id.cgstValue));
        // 1017.00 is the 999.00 price plus 18.00, twice the 9.00 shown on the cgst line.
        assertEquals("₹ 1017.00", text(activity, R.id.txtGrandTotalValue));
        assertEquals("Proceed", text(activity, R.id.procceed));
    }

    /** A default delivery address of the signed-in user, as the stand-in keeps it. */
    static final String ADDRESS = "{'id':'9','user_id':'1','is_default':'1','address':'{\\'name\\':\\'Asha\\',\\'address\\':\\'12 Station Road\\',\\'state\\':\\'Rajasthan\\',\\'district\\':\\'Jodhpur\\',\\'pincode\\':\\'342001\\'}'}";

    @Test
    public void showsTheBookWithItsDeliveryChargeAndChargesTwoCopies() {
        // Stores theme settings with invoice_tnc off, so an unticked terms box does not stop
        // proceeding.
        settings("0", "0");
        // Gives the user a default address so the book can be shipped. It is removed at the end of
        // the test.
        ApiServer.data().getAsJsonArray("addresses").add(JsonParser.parseString(ADDRESS));
        Intent two = new Intent();
        two.putExtra("quantityOfBooks", "2");
        PurchaseActivity activity = start("102", two);
        assertEquals("General Studies Book", text(activity, R.id.titleTxtCourse));
        assertEquals("₹ 50.00", text(activity, R.id.deliveryChargeTV));
        // The total for two copies with the 50.00 delivery charge is 1048.00.
        assertEquals("₹ 1048.00", text(activity, R.id.txtGrandTotalValue));
        // Waits until the address card shows, meaning the address list has loaded, before coupons
        // are applied.
        settle(() -> activity.findViewById(R.id.addressCV).getVisibility() == View.VISIBLE, 200);
        applyListedCoupon(activity);
        // The listed coupon lowers the total by 200.00, from 1048.00 to 848.00.
        assertEquals("₹ 848.00", text(activity, R.id.txtGrandTotalValue1));
        activity.findViewById(R.id.cross_layout).performClick();
        assertEquals("₹ 1048.00", text(activity, R.id.txtGrandTotalValue));
        // With the coupon removed, the gateway is asked for the full 1048.00.
        assertPaid(activity, "1048.00");
        // A fresh screen, so the typed-code path starts with no coupon applied.
        PurchaseActivity coupon = start("102", two);
        settle(() -> coupon.findViewById(R.id.addressCV).getVisibility() == View.VISIBLE, 200);
        coupon.findViewById(R.id.apply_coupon).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.coupon_edt)).setText("SAVE10");
        ShadowDialog.getLatestDialog().findViewById(R.id.apply_coupon).performClick();
        // SAVE10 takes 99.80 off the 1048.00 total.
        assertEquals("₹ 948.20", text(coupon, R.id.txtGrandTotalValue1));
        coupon.findViewById(R.id.cross_layout).performClick();
        // After the typed code is removed, the listed coupon is applied alone. The payment of
        // 848.00 matches the earlier listed-coupon total, so the two discounts do not add up.
        applyListedCoupon(coupon);
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.cross_layout).getVisibility());
        assertPaid(coupon, "848.00");
        // Restores the shared address list for later tests. This runs only if every assertion
        // above passed.
        ApiServer.data().getAsJsonArray("addresses").remove(0);
    }

    @Test
    public void aWrongCouponCodeShowsItsMessage() {
        PurchaseActivity activity = start("101", null);
        activity.findViewById(R.id.apply_coupon).performClick();
        // Two rounds let the coupon sheet appear before it is read as the latest dialog.
        settle(() -> false, 2);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) sheet.findViewById(R.id.coupon_edt)).setText("WRONG");
        sheet.findViewById(R.id.apply_coupon).performClick();
        assertEquals("Please enter valid coupon code", ShadowToast.getTextOfLatestToast());
    }

    @After
    public void unpaid() {
        // The paid flag is static, so it is reset after every test to keep a test that sets it
        // true from affecting the next.
        GatewayStandIn.paid = false;
    }

    /** The theme settings the app keeps after sign-in: invoice_tnc and the refund-policy menu entry. */
    static void settings(String invoiceTnc, String paymentPrivacy) {
        // Writes the two JSON settings columns straight into the ThemeSettings table through
        // Room's open helper. invoice_tnc "1" makes the terms row show, as
        // termsLinkOpensAndTheBoxMustBeTicked checks.
        ContentValues row = new ContentValues();
        row.put("bottom", "{\"invoice_tnc\":\"" + invoiceTnc + "\"}");
        row.put("left_menu", "{\"payment_privacy\":\"" + paymentPrivacy + "\",\"share_content\":\"Share\"}");
        UtkashRoom.getAppDatabase(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase().insert("ThemeSettings", null, row);
        PurchaseActivityTheme9Test.online();
    }

    /** Opens the coupon sheet and applies the first coupon of its list. */
    static void applyListedCoupon(android.app.Activity activity) {
        // Advances the main-looper clock by one second so tasks posted with a delay in that span
        // run before the coupon button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.apply_coupon).performClick();
        settle(() -> false, 2);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Taps the whole first row of the coupon list, since an id of 0 means the row itself.
        click(sheet.findViewById(R.id.recycler_view_validy), 0, 0);
        sheet.findViewById(R.id.apply_coupon).performClick();
    }

    static void click(RecyclerView list, int position, int id) {
        // The list is measured with unspecified sizes and laid out in a 1000 by 2000 px box so its
        // rows get view holders. Without this, findViewHolderForAdapterPosition returns null and
        // the next line throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? item : item.findViewById(id)).performClick();
    }

    static Intent started(PurchaseActivity activity) {
        // Consumes the next started intent and returns null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void couponsAreChosenStackedAndRemoved() {
        settings("0", "0");
        PurchaseActivity activity = start("101", null);
        assertEquals("Apply Coupon ?", text(activity, R.id.txt_coupon_applied));
        activity.findViewById(R.id.apply_coupon).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.coupon_edt)).setText("save10");
        sheet.findViewById(R.id.apply_coupon).performClick();
        assertEquals("₹ 899.10", text(activity, R.id.txtPricesValue));
        // 915.30 is 899.10 plus 16.20, which is 90% of the 18.00 of tax at full price.
        assertEquals("₹ 915.30", text(activity, R.id.txtGrandTotalValue1));
        // a second code stacked on the first through coupon_verification
        activity.findViewById(R.id.book_coupon_applied).performClick();
        sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.coupon_edt)).setText("FLAT100");
        // The second-code sheet uses the apply button, not apply_coupon.
        sheet.findViewById(R.id.apply).performClick();
        // Waits up to 40 rounds because the stacked code's total comes back from the server.
        settle(() -> text(activity, R.id.txtGrandTotalValue1).equals("₹ 813.50"), 40);
        assertEquals("₹ 813.50", text(activity, R.id.txtGrandTotalValue1));
        assertTrue(text(activity, R.id.coupon_applied_extra).contains("FLAT100"));
        // One tap on the cross removes both codes, hiding the coupon layout and restoring the
        // 1017.00 total.
        activity.findViewById(R.id.cross_layout).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.withCouponLayout).getVisibility());
        assertEquals("₹ 1017.00", text(activity, R.id.txtGrandTotalValue));
        assertEquals("Proceed", text(activity, R.id.procceed));
        applyListedCoupon(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cross_layout).getVisibility());
        activity.findViewById(R.id.cross_layout).performClick();
        assertPaid(activity, "1017.00");
    }

    /** Proceeds to the gateway and checks the transaction the stand-in opened and the gateway's amount are the total shown. */
    static void assertPaid(android.app.Activity activity, String total) {
        // Marks that gateway's setting as active before proceeding, so the payment goes to it.
        PreferencesUtil.INSTANCE.setStringPreference(RuntimeEnvironment.getApplication(), "PAYTM", "{\"status\":\"1\"}");
        // The transaction count taken before the click lets closedUnpaidAfter pick out the
        // transaction this payment opened.
        int before = PurchaseActivityTheme9Test.transactions();
        activity.findViewById(R.id.procceed).performClick();
        assertEquals(total, PurchaseActivityTheme9Test.closedUnpaidAfter(before).get("amount").getAsString());
        // The gateway gets the total rounded to a whole number, for example "848.00" becomes 848.
        assertEquals(Math.round(Float.parseFloat(total)), GatewayStandIn.lastAmount);
    }

    @Test
    public void emiPlansDetailsAndSubscriptionMenus() {
        PurchaseActivity activity = start("201", null);
        assertEquals("₹ 708.00", text(activity, R.id.txtGrandTotalValue));
        // Picking the second EMI plan sets the total to 472.00. The course price of 1416.00 is
        // three such payments.
        click(activity.findViewById(R.id.emiRecyclerList), 1, R.id.planName);
        assertEquals("₹ 472.00", text(activity, R.id.txtGrandTotalValue));
        assertEquals("₹ 1416.00", text(activity, R.id.priceTxtCourse));
        click(activity.findViewById(R.id.emiRecyclerList), 1, R.id.viewDetails);
        // The details dialog of that plan is titled with its number of instalments.
        assertEquals("3 instalments", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleTxt)).getText().toString());

        CourseDetail detail = course("108");
        // Subscription data is set on the parsed course before launch: two plans with the same
        // title and platform that differ only by validity.
        detail.getData().setSubscriptionAllData(new Gson().fromJson("{\"payment_mode\":\"3\",\"plan_id\":\"\",\"subscription_meta\":["
                + "{\"plan_title\":\"Basic\",\"plateforms_name\":\"App\",\"validity_my\":\"6 Months\",\"price\":\"500\",\"tax\":\"90\",\"delivery_charge_subscription\":\"0\",\"subscription_id\":\"11\"},"
                + "{\"plan_title\":\"Basic\",\"plateforms_name\":\"App\",\"validity_my\":\"12 Months\",\"price\":\"900\",\"tax\":\"162\",\"delivery_charge_subscription\":\"0\",\"subscription_id\":\"12\"}]}", SubscriptionAllData.class));
        PurchaseActivityTheme9Test.online();
        PurchaseActivity sub = start(detail, null);
        // Picks platform, plan and validity in that order. 590.00 is the 500 price plus 90 tax of
        // the 6-month plan.
        choose(sub, new int[]{R.id.deliveryId1, R.id.deliveryId, R.id.validityId}, "App", "Basic", "6 Months");
        assertEquals("6 Months", text(sub, R.id.validityId));
        assertEquals("₹ 590.00", text(sub, R.id.txtGrandTotalValue));

        // a book's plan without delivery, then one with it: the total counts this plan's charge
        CourseDetail book = course("102");
        book.getData().setSubscriptionAllData(new Gson().fromJson("{\"payment_mode\":\"3\",\"plan_id\":\"\",\"subscription_meta\":["
                + "{\"plan_title\":\"Basic\",\"plateforms_name\":\"App\",\"validity_my\":\"6 Months\",\"price\":\"500\",\"tax\":\"90\",\"delivery_charge_subscription\":\"0\",\"subscription_id\":\"11\"},"
                + "{\"plan_title\":\"Print\",\"plateforms_name\":\"App\",\"validity_my\":\"6 Months\",\"price\":\"700\",\"tax\":\"126\",\"delivery_charge_subscription\":\"40\",\"subscription_id\":\"13\"}]}", SubscriptionAllData.class));
        PurchaseActivity books = start(book, null);
        // The plan menu is opened twice, first choosing Basic and then Print. 866.00 is Print's
        // 700 price plus 126 tax plus its own 40 delivery charge.
        choose(books, new int[]{R.id.deliveryId1, R.id.deliveryId, R.id.deliveryId}, "App", "Basic", "Print");
        assertEquals("₹ 866.00", text(books, R.id.txtGrandTotalValue));
    }

    /** Opens each menu in turn and picks the given title in it. */
    static void choose(PurchaseActivity activity, int[] menus, String... choices) {
        // menus and choices must match in length. Fewer choices throws
        // ArrayIndexOutOfBoundsException, and extra choices are ignored.
        for (int i = 0; i < menus.length; i++) {
            activity.findViewById(menus[i]).performClick();
            // The popup itself is not tapped. The activity's listener gets a menu item directly,
            // so only the item's title matters.
            activity.onMenuItemClick(new RoboMenuItem(activity).setTitle(choices[i]));
        }
    }

    @Test
    public void bookAddressIsAddedEditedAndDeleted() {
        PurchaseActivity activity = start("102", null);
        activity.findViewById(R.id.addAddressBtn).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        settle(() -> false, 10);
        ((EditText) form.findViewById(R.id.mobileTV)).setText("9876543210");
        form.findViewById(R.id.submit).performClick();
        // Submitting with only a mobile number is refused with the required-address message.
        assertEquals(activity.getString(R.string.address_field_is_required), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.fullAddressTV)).setText("12 Station Road");
        form.findViewById(R.id.stateTV).performClick();
        // Picks the first state in the search list. The settle below lets its districts load
        // before the district list opens.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.search_recyclerview), 0, R.id.nameTv);
        settle(() -> false, 10);
        form.findViewById(R.id.districtTV).performClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.search_recyclerview), 0, R.id.nameTv);
        ((EditText) form.findViewById(R.id.cityTV)).setText("Jodhpur City");
        ((EditText) form.findViewById(R.id.pincodeTV)).setText("342001");
        form.findViewById(R.id.submit).performClick();
        // Waits for the address card to show once the save has been answered, then runs 10 more
        // rounds for any follow-up request.
        settle(() -> activity.findViewById(R.id.addressCV).getVisibility() == View.VISIBLE, 200);
        settle(() -> false, 10);
        // The address field is itself a JSON string, so it is parsed again to read state, district
        // and city.
        JsonObject saved = JsonParser.parseString(ApiServer.data().getAsJsonArray("addresses").get(0).getAsJsonObject().get("address").getAsString()).getAsJsonObject();
        assertEquals("Rajasthan", saved.get("state").getAsString());
        assertEquals("Jodhpur", saved.get("district").getAsString());
        assertEquals("Jodhpur City", saved.get("city").getAsString());

        activity.findViewById(R.id.editAddressIV).performClick();
        form = ShadowDialog.getLatestDialog();
        settle(() -> false, 10);
        // the saved state picked again brings its districts back
        form.findViewById(R.id.stateTV).performClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.search_recyclerview), 0, R.id.nameTv);
        // Waits on the activity's cities field until the districts of the state picked again have
        // arrived, since the district list would be empty before then.
        settle(() -> activity.cities != null && !activity.cities.getData().isEmpty(), 200);
        form.findViewById(R.id.districtTV).performClick();
        // Picks the second district this time. The saved row then contains Jaipur.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.search_recyclerview), 1, R.id.nameTv);
        ((EditText) form.findViewById(R.id.pincodeTV)).setText("");
        ((EditText) form.findViewById(R.id.pincodeTV)).setText("342002");
        form.findViewById(R.id.submit).performClick();
        // the list is fetched again after the save and its default shown
        settle(() -> text(activity, R.id.addedAddressTV).contains("342002"), 600);
        // Editing updates the address in place, so the list still holds one row.
        assertEquals(1, ApiServer.data().getAsJsonArray("addresses").size());
        assertTrue(ApiServer.data().getAsJsonArray("addresses").get(0).toString().contains("342002"));
        assertTrue(ApiServer.data().getAsJsonArray("addresses").get(0).toString().contains("Jaipur"));

        activity.findViewById(R.id.addAddressBtn).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewSavedAddress);
        // Waits until the saved-address list in the dialog has an adapter, which happens once the
        // list has been fetched.
        settle(() -> list.getAdapter() != null, 600);
        String id = ApiServer.data().getAsJsonArray("addresses").get(0).getAsJsonObject().get("id").getAsString();
        // what the list's bin does for its first row
        activity.deleteAddress(new java.util.ArrayList<>(java.util.List.of(new AddressMaster("", id, "1", true))), (AddressAdapter) list.getAdapter(), 0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the adapter is empty, after the confirmed deletion has been answered.
        settle(() -> list.getAdapter().getItemCount() == 0, 600);
        assertEquals(0, ApiServer.data().getAsJsonArray("addresses").size());
        // no theme settings are stored here; the deleted address is not shipped to
        PurchaseActivityTheme9Test.online();
        // Proceeding with no address shows the add-address message and opens no transaction, so
        // the count is unchanged.
        int before = PurchaseActivityTheme9Test.transactions();
        activity.findViewById(R.id.procceed).performClick();
        assertEquals(activity.getString(R.string.please_add_address_first), ShadowToast.getTextOfLatestToast());
        assertEquals(before, PurchaseActivityTheme9Test.transactions());
    }

    @Test
    public void termsLinkOpensAndTheBoxMustBeTicked() {
        // invoice_tnc "1" shows the terms row, and its box starts unticked.
        settings("1", "0");
        PurchaseActivity activity = start("101", null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.checkTncRL).getVisibility());
        TextView terms = activity.findViewById(R.id.termCondTV);
        ((Spannable) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        // Tapping the link span starts WebViewActivty with the terms URL as the url extra.
        Intent web = started(activity);
        assertEquals(WebViewActivty.class.getName(), web.getComponent().getClassName());
        assertEquals("https://api.learnhub.example/term_cond/695", web.getStringExtra("url"));
        // Proceeding with the box unticked is refused with a toast.
        activity.findViewById(R.id.procceed).performClick();
        assertEquals(activity.getString(R.string.please_select_terms_and_conditions), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneTimeAfterEmiChargesTheFullPrice() {
        settings("0", "0");
        // Adds course 201 to the first coupon's course list for this test. The last line removes
        // it again.
        com.google.gson.JsonArray courses = ApiServer.data().getAsJsonArray("coupons").get(0).getAsJsonObject().getAsJsonArray("course_ids");
        courses.add("201");
        PurchaseActivity activity = start("201", null);
        // Switches to EMI and picks the second plan, giving a 472.00 total. Switching back to
        // one-time restores the full 1416.00, which is what the gateway receives.
        activity.findViewById(R.id.emiPayBtnCvr).performClick();
        click(activity.findViewById(R.id.emiRecyclerList), 1, R.id.planName);
        assertEquals("₹ 472.00", text(activity, R.id.txtGrandTotalValue));
        activity.findViewById(R.id.oneTimePayBtnCvr).performClick();
        assertEquals("₹ 1416.00", text(activity, R.id.txtGrandTotalValue));
        assertPaid(activity, "1416.00");
        courses.remove(courses.size() - 1);
    }

    @Test
    public void payingOpensAndClosesTheTransaction() {
        settings("0", "0");
        // One gateway's status is "0" and another's is "1". The payment is expected to go to the
        // one with status "1".
        PreferencesUtil.INSTANCE.setStringPreference(RuntimeEnvironment.getApplication(), "RZP", "{\"status\":\"0\"}");
        PreferencesUtil.INSTANCE.setStringPreference(RuntimeEnvironment.getApplication(), "PAYTM", "{\"status\":\"1\"}");
        PurchaseActivity activity = start("101", null);
        int before = PurchaseActivityTheme9Test.transactions();
        activity.findViewById(R.id.procceed).performClick();
        // The opened transaction is closed unpaid for the 1017.00 total, and a failure toast
        // follows.
        JsonObject txn = PurchaseActivityTheme9Test.closedUnpaidAfter(before);
        assertEquals("PAYTM", GatewayStandIn.lastGateway);
        assertEquals("1017.00", txn.get("amount").getAsString());
        settle(() -> "Payment failed".equals(ShadowToast.getTextOfLatestToast()), 200);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());

        // With the paid flag set, a second payment's transaction ends with status "1".
        GatewayStandIn.paid = true;
        PurchaseActivity again = start("101", null);
        again.findViewById(R.id.procceed).performClick();
        settle(() -> "1".equals(PurchaseActivityTheme9Test.lastTransaction().get("transaction_status").getAsString()), 40);
        assertEquals("1", PurchaseActivityTheme9Test.lastTransaction().get("transaction_status").getAsString());
    }

    @Test
    public void freeCourseEnrolsAndTestCourseGoesToRegistration() {
        settings("0", "0");
        // A free course shows the open-in-library label. Proceeding finishes the screen and starts
        // CourseActivity.
        PurchaseActivity activity = start("108", null);
        assertEquals(activity.getString(R.string.open_in_my_lib), text(activity, R.id.procceed));
        activity.findViewById(R.id.procceed).performClick();
        settle(() -> activity.isFinishing(), 40);
        assertEquals(CourseActivity.class.getName(), started(activity).getComponent().getClassName());

        Intent extra = new Intent();
        // With test_data and test_id present, the screen finishes during setup and starts
        // RegisterationTest without any tap.
        extra.putExtra("test_data", "{}");
        extra.putExtra("test_id", "5");
        PurchaseActivity test = start("111", extra);
        assertTrue(test.isFinishing());
        assertEquals(RegisterationTest.class.getName(), started(test).getComponent().getClassName());
    }

    @Test
    public void inAppReleaseReachesThePlayPurchaseFlowAndIsAnsweredUnpaid() {
        settings("0", "0");
        // The in_release flag routes proceeding to the in-app purchase flow. Its unpaid answer
        // shows a toast and opens no server transaction. The finally block removes the flag even
        // when an assertion fails.
        SharedPreference.getInstance().putString("in_release", "1");
        try {
            PurchaseActivity activity = start("111", null);
            int before = PurchaseActivityTheme9Test.transactions();
            activity.findViewById(R.id.procceed).performClick();
            settle(() -> "No purchase was made".equals(ShadowToast.getTextOfLatestToast()), 100);
            assertEquals("No purchase was made", ShadowToast.getTextOfLatestToast());
            assertEquals(before, PurchaseActivityTheme9Test.transactions());
        } finally {
            SharedPreference.getInstance().remove("in_release");
        }
    }
}
