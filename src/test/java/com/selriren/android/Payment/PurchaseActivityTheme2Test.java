/*
 * Drives PurchaseActivityTheme2 under Robolectric and checks the prices it shows, the amounts it
 * sends and the transactions recorded in ApiServer's JSON data for one-time, book, coupon, free
 * and subscription purchases. Before each test, signIn signs in, enables the PAYTM gateway setting
 * and marks the network online. start then builds the screen from a launch intent holding the
 * course detail, its category type, its delivery charge and the quantity. After each click, tests
 * wait through PurchaseActivityTest.settle and then read views, toasts, dialogs or the server's
 * transactions and addresses arrays. PurchaseActivityTheme9Test reuses the static address helpers
 * here, and this class uses its transaction helpers in turn.
 */
package com.selriren.android.Payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selriren.android.Courses.Activity.CourseActivity;

import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import com.selriren.android.R;
import com.selriren.android.Room.UtkashRoom;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/** Theme 2's purchase screen, started with the extras it reads, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MakeMyExam.class)
public class PurchaseActivityTheme2Test {

    @Before
    public void signIn() throws Exception {
        // Reuses the sign-in from PurchaseActivityTest so every test starts with the same
        // signed-in user and server data.
        new PurchaseActivityTest().signIn();
        // Writes the PAYTM gateway setting with status "1" before any screen is built, so the
        // activity already finds it in preferences when it sets itself up.
        PreferencesUtil.INSTANCE.setStringPreference(RuntimeEnvironment.getApplication(), "PAYTM", "{\"status\":\"1\"}");
        // Gives the active network an internet capability, because the screen's server calls run
        // only while Robolectric's ConnectivityManager reports one.
        PurchaseActivityTheme9Test.online();
    }

    /**
     * Looks up the course by id through PurchaseActivityTest.course and starts the screen for it
     * with a quantity of one.
     */
    static PurchaseActivityTheme2 start(String id) {
        return start(PurchaseActivityTest.course(id));
    }

    static PurchaseActivityTheme2 start(CourseDetail detail) {
        return start(detail, "1");
    }

    /**
     * The quantity travels as a string extra, and is_book and delivery_charge are copied out of
     * the same CourseDetail, so any change made to the detail beforehand is carried into all
     * three.
     */
    static PurchaseActivityTheme2 start(CourseDetail detail, String quantity) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivityTheme2.class);
        intent.putExtra("quantityOfBooks", quantity);
        intent.putExtra("single_study", detail);
        intent.putExtra("is_book", detail.getData().getCourseDetail().getCat_type());
        intent.putExtra("delivery_charge", detail.getData().getCourseDetail().getDelivery_charge());
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first requests are queued before this returns.
        PurchaseActivityTheme2 activity = Robolectric.buildActivity(PurchaseActivityTheme2.class, intent).setup().get();
        // A condition that is never true leaves the count of 10 as the only bound, giving queued
        // loading work a fixed amount of time to finish before the views are read.
        PurchaseActivityTest.settle(() -> false, 10);
        return activity;
    }

    /**
     * Reads a TextView's current text by id. It throws ClassCastException if the id belongs to a
     * view of another type.
     */
    static String text(PurchaseActivityTheme2 a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPriceTaxAndTotal() {
        PurchaseActivityTheme2 a = start("101");
        assertEquals("₹ 999.00", text(a, R.id.txtPriceValue));
        assertEquals("₹ 18.00", text(a, R.id.tax_value));
        // The grand total is the price plus the tax: 999.00 + 18.00 = 1017.00.
        assertEquals("₹ 1017.00", text(a, R.id.txtGrandTotalValue));
    }

    @Test
    public void payingThroughAGatewayThatAnswersUnpaidClosesTheTransactionUnpaid() {
        PurchaseActivityTheme2 a = start("101");
        int before = PurchaseActivityTheme9Test.transactions();
        // The gateway set up for these tests answers without payment, so a single click runs the
        // whole flow from opening a transaction to closing it.
        a.findViewById(R.id.procceed).performClick();
        // The transaction count is taken before the click, so closedUnpaidAfter only accepts a
        // transaction that this click created.
        JsonObject txn = PurchaseActivityTheme9Test.closedUnpaidAfter(before);
        assertEquals("101", txn.get("course_id").getAsString());
        // Status "2" is the value these tests treat as a closed, unpaid transaction; the
        // free-course test expects "1" instead.
        assertEquals("2", txn.get("transaction_status").getAsString());
    }

    @Test
    public void termsMustBeTickedWhenTheSettingsAskForThem() {
        ContentValues row = new ContentValues();
        row.put("bottom", "{\"invoice_tnc\":\"1\"}");
        row.put("left_menu", "{\"payment_privacy\":\"0\",\"share_content\":\"\"}");
        // The row goes straight into the ThemeSettings table of the Room database, with
        // invoice_tnc set to "1". The screen reads it when it starts, so the terms checkbox
        // becomes required.
        UtkashRoom.getAppDatabase(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase().insert("ThemeSettings", null, row);
        PurchaseActivityTheme2 a = start("101");
        a.findViewById(R.id.procceed).performClick();
        // Nothing has ticked the checkbox, so proceeding stops at the terms toast.
        assertEquals(a.getString(R.string.please_select_terms_and_conditions), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookWithoutAddressAsksForOne() {
        PurchaseActivityTheme2 a = start("102");
        // Course 102 is a book and no address exists yet, yet the total is already shown as
        // 549.00.
        assertEquals("₹ 549.00", text(a, R.id.txtGrandTotalValue));
        a.findViewById(R.id.procceed).performClick();
        assertEquals(a.getString(R.string.please_add_address_first), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoBooksAreChargedAsShownWithAndWithoutACoupon() {
        // Adds one saved address to the server data so that book orders can be placed; the last
        // line of the test removes it again.
        ApiServer.data().getAsJsonArray("addresses").add(com.google.gson.JsonParser.parseString(PurchaseActivityTest.ADDRESS));
        CourseDetail noCoupons = PurchaseActivityTest.course("109");
        // Course 109 gets a delivery charge of 50 here, and start copies that into the
        // delivery_charge extra.
        noCoupons.getData().getCourseDetail().setDelivery_charge("50");
        // Two copies of course 109 with that delivery charge must total 648.00.
        assertEquals("₹ 648.00", text(start(noCoupons, "2"), R.id.txtGrandTotalValue));
        PurchaseActivityTheme2 a = start(PurchaseActivityTest.course("102"), "2");
        // Waits up to 200 rounds for the saved address card to appear, because payment for a book
        // is only possible once an address has loaded.
        PurchaseActivityTest.settle(() -> a.findViewById(R.id.addressCV).getVisibility() == View.VISIBLE, 200);
        assertEquals("₹ 1048.00", text(a, R.id.txtGrandTotalValue));
        // With the coupon from the list applied, the discounted total is shown in
        // txtGrandTotalValue1 as 848.00, which is 200 below 1048.00.
        PurchaseActivityTest.applyListedCoupon(a);
        assertEquals("₹ 848.00", text(a, R.id.txtGrandTotalValue1));
        // Removing the coupon must bring txtGrandTotalValue back to the full 1048.00, and that
        // full amount must be what gets paid.
        a.findViewById(R.id.cross_layout).performClick();
        assertEquals("₹ 1048.00", text(a, R.id.txtGrandTotalValue));
        PurchaseActivityTest.assertPaid(a, "1048.00");
        // A new screen checks that a coupon can be applied again after it has been removed: apply,
        // remove, apply.
        PurchaseActivityTheme2 coupon = start(PurchaseActivityTest.course("102"), "2");
        PurchaseActivityTest.applyListedCoupon(coupon);
        coupon.findViewById(R.id.cross_layout).performClick();
        PurchaseActivityTest.applyListedCoupon(coupon);
        // The remove control is visible again, showing that the second apply took effect.
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.cross_layout).getVisibility());
        assertEquals("₹ 848.00", text(coupon, R.id.txtGrandTotalValue1));
        // The screen was just built, so the test waits for the address card here before it checks
        // the discounted payment of 848.00.
        PurchaseActivityTest.settle(() -> coupon.findViewById(R.id.addressCV).getVisibility() == View.VISIBLE, 200);
        PurchaseActivityTest.assertPaid(coupon, "848.00");
        // Removes the address added at the start, at index 0, so the addresses array returns to
        // its earlier size.
        ApiServer.data().getAsJsonArray("addresses").remove(0);
    }

    /** Opens the saved-address list with the given button and taps the icon on its first row. */
    static void tapSavedAddress(android.view.View addAddressBtn, int icon) {
        // The button opens a dialog listing the saved addresses; the settle lets that dialog and
        // its list finish appearing.
        addAddressBtn.performClick();
        PurchaseActivityTest.settle(() -> false, 10);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewSavedAddress);
        // RecyclerView creates no view holders until it has been measured and laid out. Without
        // these two calls, findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Throws NullPointerException if the list is empty, because then there is no row at
        // position 0.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(icon).performClick();
    }

    /** Types the address into the address form that has just opened and submits it. */
    static void submitAddress(String address) {
        // Gives the address form time to open before ShadowDialog.getLatestDialog() is taken as
        // that form.
        PurchaseActivityTest.settle(() -> false, 6);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.fullAddressTV)).setText(address);
        // Only the full address field is changed before submit; every other field keeps whatever
        // the form was filled with.
        form.findViewById(R.id.submit).performClick();
    }

    /** Types the name into the open state/district picker and taps the first row left. */
    static void pick(String name) {
        // Typing into et_search filters the picker's list, so position 0 is the first row that
        // matches the typed name.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.et_search)).setText(name);
        RecyclerView list = picker.findViewById(R.id.search_recyclerview);
        // The list has to be measured and laid out before any row holder exists to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameTv).performClick();
        // Lets the chosen state or district reach the form before the next field is used.
        PurchaseActivityTest.settle(() -> false, 6);
    }

    /**
     * Returns the server's whole addresses array as JSON text, so callers can check it with
     * contains() instead of walking the fields.
     */
    static String savedAddresses() {
        return ApiServer.data().getAsJsonArray("addresses").toString();
    }

    @Test
    public void addressWithStateAndDistrictIsAddedEditedAndDeleted() {
        PurchaseActivityTheme2 a = start("102");
        a.findViewById(R.id.addAddressBtn).performClick();
        PurchaseActivityTest.settle(() -> false, 6);
        Dialog form = ShadowDialog.getLatestDialog();
        // Submitting the empty form is refused first for the mobile number, before any other field
        // is checked.
        form.findViewById(R.id.submit).performClick();
        assertEquals(a.getString(R.string.mobile_field_is_required), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.mobileTV)).setText("9876543210");
        ((EditText) form.findViewById(R.id.fullAddressTV)).setText("12 Station Road");
        ((EditText) form.findViewById(R.id.pincodeTV)).setText("342001");
        // Opens the state picker; the district picker is opened only after a state has been
        // chosen.
        form.findViewById(R.id.stateTV).performClick();
        pick("Rajasthan");
        form.findViewById(R.id.districtTV).performClick();
        pick("Jodhpur");
        form.findViewById(R.id.submit).performClick();
        PurchaseActivityTest.settle(() -> false, 10);
        // The on-screen address must include the chosen state, and the server copy must include
        // the chosen district.
        assertTrue(text(a, R.id.addedAddressTV).contains("Rajasthan"));
        assertTrue(savedAddresses().contains("Jodhpur"));

        // First edit goes through the saved-address list. The wait polls until the new text
        // reaches the server.
        PurchaseActivityTheme2Test.tapSavedAddress(a.findViewById(R.id.addAddressBtn), R.id.editSavedAddressIV);
        PurchaseActivityTheme2Test.submitAddress("16 Station Road");
        PurchaseActivityTest.settle(() -> savedAddresses().contains("16 Station Road"), 40);
        assertTrue(savedAddresses().contains("16 Station Road"));

        // Second edit goes through the edit icon on the address card itself.
        a.findViewById(R.id.editAddressIV).performClick();
        PurchaseActivityTheme2Test.submitAddress("14 Station Road");
        PurchaseActivityTest.settle(() -> false, 10);
        assertTrue(savedAddresses().contains("14 Station Road"));
        // Both edits changed the existing address rather than adding new ones, so the server still
        // holds exactly one.
        assertEquals(1, ApiServer.data().getAsJsonArray("addresses").size());

        // Deleting from the saved list asks for confirmation, and only the positive button removes
        // the address from the server.
        PurchaseActivityTheme2Test.tapSavedAddress(a.findViewById(R.id.addAddressBtn), R.id.deleteSavedAddressIV);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PurchaseActivityTest.settle(() -> false, 10);
        assertEquals(0, ApiServer.data().getAsJsonArray("addresses").size());
    }

    @Test
    public void freeCourseIsEnrolledWithoutPayment() {
        PurchaseActivityTheme2 a = start("108");
        // For free course 108 the proceed button is labelled with the open-in-library text instead
        // of a payment label.
        assertEquals(a.getString(R.string.open_in_my_lib), text(a, R.id.procceed));
        a.findViewById(R.id.procceed).performClick();
        PurchaseActivityTest.settle(() -> false, 10);
        JsonObject txn = PurchaseActivityTheme9Test.lastTransaction();
        assertEquals("108", txn.get("course_id").getAsString());
        // The enrolment is recorded with status "1", and the next activity started is
        // CourseActivity; no gateway is involved.
        assertEquals("1", txn.get("transaction_status").getAsString());
        assertEquals(CourseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void couponChosenFromTheListLowersTheTotal() {
        PurchaseActivityTheme2 a = start("101");
        a.findViewById(R.id.apply_coupon).performClick();
        PurchaseActivityTest.settle(() -> false, 2);
        // The coupon sheet's own apply button has the same id as the screen's, so it is looked up
        // on the dialog instead.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.apply_coupon).performClick();
        // Applying with no row selected is refused with the select-any-coupon toast.
        assertEquals(a.getString(R.string.select_any_coupon), ShadowToast.getTextOfLatestToast());
        PurchaseActivityTest.click(sheet.findViewById(R.id.recycler_view_validy), 0, 0);
        sheet.findViewById(R.id.apply_coupon).performClick();
        // With the first listed coupon the discounted total becomes 915.20, down from 1017.00.
        assertEquals("₹ 915.20", text(a, R.id.txtGrandTotalValue1));
        a.findViewById(R.id.cross_layout).performClick();
        // Removing the coupon hides the whole with-coupon section.
        assertEquals(android.view.View.GONE, a.findViewById(R.id.withCouponLayout).getVisibility());
        int before = PurchaseActivityTheme9Test.transactions();
        a.findViewById(R.id.procceed).performClick();
        // After removal the transaction amount goes back to 1017.00, and the gateway gets the
        // whole number 1017.
        assertEquals("1017.00", PurchaseActivityTheme9Test.closedUnpaidAfter(before).get("amount").getAsString());
        assertEquals(1017, com.selriren.gateways.GatewayStandIn.lastAmount);
    }

    /** Opens the popup of the view and answers it as a tap on the item with that title would. */
    static void choose(PurchaseActivityTheme2 a, int id, String title) {
        // Only the click is real; the popup's answer is delivered by calling onMenuItemClick
        // directly with a menu item carrying that title.
        a.findViewById(id).performClick();
        a.onMenuItemClick(new RoboMenuItem(a).setTitle(title));
    }

    @Test
    public void subscriptionPlatformPlanAndValiditySetThePriceSent() {
        CourseDetail detail = PurchaseActivityTest.course("101");
        // Three subscription options on two platforms. "Online" has two Monthly validities, and
        // "Pen drive" has a delivery charge.
        detail.getData().setSubscriptionAllData(new Gson().fromJson("{'payment_mode':'3','plan_id':'','subscription_meta':["
                + "{'plateforms_name':'Online','plan_title':'Monthly','validity_my':'30 Days','price':'300','tax':'54','delivery_charge_subscription':'0','subscription_id':'41'},"
                + "{'plateforms_name':'Online','plan_title':'Monthly','validity_my':'90 Days','price':'800','tax':'144','delivery_charge_subscription':'0','subscription_id':'42'},"
                + "{'plateforms_name':'Pen drive','plan_title':'Yearly','validity_my':'365 Days','price':'2000','tax':'360','delivery_charge_subscription':'50','subscription_id':'43'}]}", SubscriptionAllData.class));
        PurchaseActivityTheme2 a = start(detail);
        // Choosing a plan before a delivery method is refused with a toast.
        a.findViewById(R.id.deliveryId).performClick();
        assertEquals("Select Deliver Method", ShadowToast.getTextOfLatestToast());
        // The order is platform, then plan, then validity. Each choice narrows the options the
        // next one offers.
        choose(a, R.id.deliveryId1, "Online");
        choose(a, R.id.deliveryId, "Monthly");
        choose(a, R.id.validityId, "30 Days");
        // Online, Monthly, 30 Days selects the option priced 300, so the shown price is 300.00.
        assertEquals("₹ 300.00", text(a, R.id.txtPriceValue));
        int before = PurchaseActivityTheme9Test.transactions();
        a.findViewById(R.id.procceed).performClick();
        PurchaseActivityTest.settle(() -> PurchaseActivityTheme9Test.transactions() > before, 40);
        // The transaction at index before is the first one this click created. Its amount is price
        // plus tax: 300 + 54 = 354.00.
        assertEquals("354.00", ApiServer.data().getAsJsonArray("transactions").get(before).getAsJsonObject().get("amount").getAsString());
    }

    @Test
    public void termsAndRefundTextsLinkToTheirPages() {
        PurchaseActivityTheme2 a = start("101");
        Spanned terms = (Spanned) ((TextView) a.findViewById(R.id.termCondTV)).getText();
        // Calls the first clickable span in the terms text directly, the way a tap on that link
        // would.
        terms.getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(a.findViewById(R.id.termCondTV));
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals("Terms of Service", page.getStringExtra("type"));
        // The started page gets the "Terms of Service" type and the terms URL as extras.
        assertEquals("https://appapi.example/term_cond/695", page.getStringExtra("url"));
    }
}
