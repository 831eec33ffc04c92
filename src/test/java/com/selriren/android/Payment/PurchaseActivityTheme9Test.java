/*
 * Drives PurchaseActivityTheme9 under Robolectric and checks its price and tax breakdown,
 * instalment plans, typed coupons, book orders with addresses, free enrolment, subscription choice
 * and the terms link. start builds the screen from the same intent extras as the theme 2 tests and
 * reads its private binding by reflection. Each start replaces activity and b, so a test that
 * starts several screens checks only the newest one. The static helpers online, transactions,
 * closedUnpaidAfter and lastTransaction read Robolectric's network service and ApiServer's
 * transactions array, and the theme 2 and theme 6 tests use them too.
 */
package com.selriren.android.Payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selriren.android.Payment.PurchaseActivityTheme2Test.pick;
import static com.selriren.android.Payment.PurchaseActivityTheme2Test.savedAddresses;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selriren.android.Courses.Activity.CourseActivity;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import com.selriren.android.R;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.PreferencesUtil;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.databinding.ActivityPurchaseTheme9Binding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.server.ApiServer;

/** Theme 9's purchase screen, started with the extras it reads, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MakeMyExam.class)
public class PurchaseActivityTheme9Test {

    /**
     * Reassigned by every start, together with b, so asserts always refer to the last screen
     * built.
     */
    PurchaseActivityTheme9 activity;
    ActivityPurchaseTheme9Binding b;

    @Before
    public void signIn() throws Exception {
        new PurchaseActivityTest().signIn();
        PreferencesUtil.INSTANCE.setStringPreference(RuntimeEnvironment.getApplication(), "PAYTM", "{\"status\":\"1\"}");
        // Marks the network online before any screen is created, so the screen's requests are not
        // blocked when it starts.
        online();
    }

    static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Creates a capabilities object with the internet capability and attaches it to the active
        // network, so a check for internet access on that network succeeds.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    void start(String id) throws Exception {
        start(PurchaseActivityTest.course(id));
    }

    void start(CourseDetail detail) throws Exception {
        start(detail, "1");
    }

    /**
     * The same extras as PurchaseActivityTheme2Test.start, so both themes get identical input for
     * the same course and quantity.
     */
    void start(CourseDetail detail, String quantity) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivityTheme9.class);
        intent.putExtra("quantityOfBooks", quantity);
        intent.putExtra("single_study", detail);
        intent.putExtra("is_book", detail.getData().getCourseDetail().getCat_type());
        intent.putExtra("delivery_charge", detail.getData().getCourseDetail().getDelivery_charge());
        activity = Robolectric.buildActivity(PurchaseActivityTheme9.class, intent).setup().get();
        // Reflection reaches the private binding field, and this throws NoSuchFieldException if
        // the field is renamed.
        Field f = PurchaseActivityTheme9.class.getDeclaredField("binding");
        f.setAccessible(true);
        b = (ActivityPurchaseTheme9Binding) f.get(activity);
        PurchaseActivityTest.settle(() -> false, 10);
    }

    /**
     * The count of transactions the server holds, taken before a click so that later checks know
     * which entries are new.
     */
    static int transactions() {
        return ApiServer.data().getAsJsonArray("transactions").size();
    }

    /** Waits until a transaction newer than the first `before` is closed unpaid, and gives it. */
    static JsonObject closedUnpaidAfter(int before) {
        // Both conditions are needed: a count above before alone could match a transaction that is
        // still open, and the status alone could match an older closed transaction.
        PurchaseActivityTest.settle(() -> transactions() > before && "2".equals(lastTransaction().get("transaction_status").getAsString()), 40);
        return lastTransaction();
    }

    static JsonObject lastTransaction() {
        // The newest transaction is the one at index size - 1; this throws
        // IndexOutOfBoundsException while the array is empty.
        return ApiServer.data().getAsJsonArray("transactions").get(ApiServer.data().getAsJsonArray("transactions").size() - 1).getAsJsonObject();
    }

    @Test
    public void oneTimePaymentShowsPriceTaxSplitAndTotal() throws Exception {
        start("101");
        assertEquals("₹ 999.00", b.txtPriceValue.getText().toString());
        assertEquals("₹ 9.00", b.sgstValue.getText().toString());
        assertEquals("₹ 1017.00", b.txtGrandTotalValue.getText().toString());
        // A one-time course shows no instalment option.
        assertEquals(View.GONE, b.emiOptionsId.getVisibility());
    }

    @Test
    public void choosingTheSecondInstalmentPlanKeepsIt() throws Exception {
        start("201");
        b.emiOptionsId.performClick();
        // Opening the instalment options for course 201 shows a plan total of 1416.00.
        assertEquals("₹ 1416.00", b.totalAmtEmi.getText().toString());
        b.emiRecyclerList.measure(0, 0);
        b.emiRecyclerList.layout(0, 0, 1000, 1000);
        // Rows exist only after measure and layout. Position 1 is the second plan.
        b.emiRecyclerList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("₹ 472.00", b.priceTxtCourseEmi.getText().toString());
        assertEquals("₹ 1416.00", b.totalAmtEmi.getText().toString());
        // The second plan shows 472.00 per instalment, keeps the total at 1416.00 and has a
        // validity of 90 Days.
        assertEquals("90 Days", b.validityEmi.getText().toString());
    }

    @Test
    public void typedCouponLowersTheTotal() throws Exception {
        // The preference is written before the activity is built, so it is already set when the
        // screen lays out its coupon entry.
        SharedPreference.getInstance().putString("user_coupon_to_apply", "1");
        start("101");
        b.enterCouponId.setText("SAVE10");
        b.applyCoupon.performClick();
        PurchaseActivityTest.settle(() -> false, 20);
        // SAVE10 brings the total from 1017.00 down to 915.30 and shows the applied-coupon view.
        assertEquals("₹ 915.30", b.txtGrandTotalValue.getText().toString());
        assertEquals(View.VISIBLE, b.couponApplied.getVisibility());
        int before = transactions();
        b.procceed.performClick();
        assertEquals("915.30", closedUnpaidAfter(before).get("amount").getAsString());
        // The transaction records 915.30, while the gateway receives the whole number 915, without
        // the 0.30.
        assertEquals(915, com.selriren.gateways.GatewayStandIn.lastAmount);
    }

    @Test
    public void payingThroughAGatewayThatAnswersUnpaidClosesTheTransactionUnpaid() throws Exception {
        start("101");
        int before = transactions();
        b.procceed.performClick();
        JsonObject txn = closedUnpaidAfter(before);
        assertEquals("101", txn.get("course_id").getAsString());
        assertEquals("2", txn.get("transaction_status").getAsString());
    }

    @Test
    public void bookWithoutAddressAsksForOne() throws Exception {
        start("102");
        assertEquals("₹ 549.00", b.txtGrandTotalValue.getText().toString());
        b.procceed.performClick();
        assertEquals(activity.getString(R.string.please_add_address_first), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoBooksAreChargedAsShownWithAndWithoutACoupon() throws Exception {
        ApiServer.data().getAsJsonArray("addresses").add(com.google.gson.JsonParser.parseString(PurchaseActivityTest.ADDRESS));
        CourseDetail noCoupons = PurchaseActivityTest.course("109");
        noCoupons.getData().getCourseDetail().setDelivery_charge("50");
        // Unlike the theme 2 test, this one also sets payment mode "0" on course 109 before
        // starting it.
        noCoupons.getData().getCourseDetail().setPayment_mode("0");
        start(noCoupons, "2");
        assertEquals("₹ 648.00", b.txtGrandTotalValue.getText().toString());
        // Starts a new screen, which replaces activity and b, then waits for the saved address
        // card before checking the total.
        start(PurchaseActivityTest.course("102"), "2");
        PurchaseActivityTest.settle(() -> b.addressCV.getVisibility() == View.VISIBLE, 200);
        assertEquals("₹ 1048.00", b.txtGrandTotalValue.getText().toString());
        PurchaseActivityTest.assertPaid(activity, "1048.00");
        SharedPreference.getInstance().putString("user_coupon_to_apply", "1");
        start(PurchaseActivityTest.course("102"), "2");
        b.enterCouponId.setText("SAVE10");
        b.applyCoupon.performClick();
        // Waits for both the discounted total and the address card, because either one may still
        // be loading when the coupon is applied.
        PurchaseActivityTest.settle(() -> b.txtGrandTotalValue.getText().toString().equals("₹ 948.20") && b.addressCV.getVisibility() == View.VISIBLE, 200);
        assertEquals("₹ 948.20", b.txtGrandTotalValue.getText().toString());
        PurchaseActivityTest.assertPaid(activity, "948.20");
        // Removes the address added at the start, so the addresses array returns to its earlier
        // size.
        ApiServer.data().getAsJsonArray("addresses").remove(0);
    }

    @Test
    public void emptyCouponCodeIsRefused() throws Exception {
        SharedPreference.getInstance().putString("user_coupon_to_apply", "1");
        start("101");
        b.applyCoupon.performClick();
        // With the coupon field enabled, applying an empty code is refused before any server call.
        assertEquals("Please Enter Coupon Code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressWithStateAndDistrictIsAddedEditedAndDeleted() throws Exception {
        start("102");
        b.addAddressBtn.performClick();
        PurchaseActivityTest.settle(() -> false, 6);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.fullAddressTV)).setText("12 Station Road");
        ((EditText) form.findViewById(R.id.pincodeTV)).setText("342001");
        ((EditText) form.findViewById(R.id.mobileTV)).setText("9876543210");
        // Tapping the district before a state has been chosen must show the
        // please-select-state-first toast.
        form.findViewById(R.id.districtTV).performClick();
        assertEquals(activity.getString(R.string.please_select_state_first), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.stateTV).performClick();
        pick("Rajasthan");
        form.findViewById(R.id.districtTV).performClick();
        pick("Jodhpur");
        form.findViewById(R.id.submit).performClick();
        PurchaseActivityTest.settle(() -> false, 10);
        assertTrue(b.addedAddressTV.getText().toString().contains("Rajasthan"));
        assertTrue(savedAddresses().contains("Jodhpur"));

        // The same add, edit twice and delete sequence as theme 2, using that class's helpers on
        // this screen's buttons.
        PurchaseActivityTheme2Test.tapSavedAddress(b.addAddressBtn, R.id.editSavedAddressIV);
        PurchaseActivityTheme2Test.submitAddress("16 Station Road");
        PurchaseActivityTest.settle(() -> savedAddresses().contains("16 Station Road"), 40);
        assertTrue(savedAddresses().contains("16 Station Road"));

        b.editAddressIV.performClick();
        PurchaseActivityTheme2Test.submitAddress("14 Station Road");
        PurchaseActivityTest.settle(() -> false, 10);
        assertTrue(savedAddresses().contains("14 Station Road"));
        // Both edits changed the existing address instead of adding one, so the server still holds
        // exactly one.
        assertEquals(1, ApiServer.data().getAsJsonArray("addresses").size());

        PurchaseActivityTheme2Test.tapSavedAddress(b.addAddressBtn, R.id.deleteSavedAddressIV);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the delete is confirmed, the server's addresses array is empty.
        PurchaseActivityTest.settle(() -> false, 10);
        assertEquals(0, ApiServer.data().getAsJsonArray("addresses").size());
    }

    @Test
    public void freeCourseIsEnrolledWithoutPayment() throws Exception {
        start("108");
        assertEquals(activity.getString(R.string.open_in_my_lib), b.procceed.getText().toString());
        b.procceed.performClick();
        PurchaseActivityTest.settle(() -> false, 10);
        JsonObject txn = lastTransaction();
        assertEquals("108", txn.get("course_id").getAsString());
        assertEquals("1", txn.get("transaction_status").getAsString());
        // A free enrolment is recorded with status "1" and opens CourseActivity, where paid tests
        // would reach a gateway instead.
        assertEquals(CourseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks the view to open its popup, then delivers the chosen item by calling onMenuItemClick
     * with a menu item carrying that title.
     */
    void choose(View view, String title) {
        view.performClick();
        activity.onMenuItemClick(new RoboMenuItem(activity).setTitle(title));
    }

    @Test
    public void subscriptionPlatformPlanAndValiditySetThePriceSent() throws Exception {
        CourseDetail detail = PurchaseActivityTest.course("101");
        // Payment mode "3" goes on both the course detail and the subscription data, and the
        // screen then shows the subscription section.
        detail.getData().getCourseDetail().setPayment_mode("3");
        detail.getData().setSubscriptionAllData(new Gson().fromJson("{'payment_mode':'3','plan_id':'','subscription_meta':["
                + "{'plateforms_name':'Online','plan_title':'Monthly','validity_my':'30 Days','price':'300','tax':'54','delivery_charge_subscription':'0','subscription_id':'41'},"
                + "{'plateforms_name':'Online','plan_title':'Monthly','validity_my':'90 Days','price':'800','tax':'144','delivery_charge_subscription':'0','subscription_id':'42'}]}", SubscriptionAllData.class));
        start(detail);
        assertEquals(View.VISIBLE, b.subscriptionSectionId.getVisibility());
        choose(b.deliveryId1, "Online");
        choose(b.deliveryId, "Monthly");
        // The order is platform, then plan, then validity. Online, Monthly, 30 Days selects the
        // option priced 300.
        choose(b.validityId, "30 Days");
        assertEquals("₹ 300.00", b.txtPriceValue.getText().toString());
        int before = transactions();
        b.procceed.performClick();
        PurchaseActivityTest.settle(() -> transactions() > before, 40);
        // The first transaction after before is the one this click created. Its amount is price
        // plus tax: 300 + 54 = 354.00.
        assertEquals("354.00", ApiServer.data().getAsJsonArray("transactions").get(before).getAsJsonObject().get("amount").getAsString());
    }

    @Test
    public void termsTextLinksToItsPage() throws Exception {
        start("101");
        Spanned terms = (Spanned) b.termCondTV.getText();
        // Calls the first clickable span in the terms text directly, as a tap on that link would.
        terms.getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(b.termCondTV);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("Terms of Service", page.getStringExtra("type"));
        assertEquals("https://appapi.example/term_cond/695", page.getStringExtra("url"));
    }
}
