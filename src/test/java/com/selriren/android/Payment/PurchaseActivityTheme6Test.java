/*
 * Drives PurchaseActivityTheme6 under Robolectric with a Razorpay gateway setting holding a status
 * and a key. start launches the screen with only the course detail extra, then reads the private
 * binding field by reflection so that tests can use its typed views directly. Tests check the fee
 * breakdown, a payment that ends unpaid, and coupon choice through the bottom sheet, using
 * ApiServer's JSON data and the transaction helpers of PurchaseActivityTheme9Test.
 */
package com.selriren.android.Payment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.selriren.android.R;

import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.PreferencesUtil;
import com.selriren.android.databinding.ActivityPurchagseTheme6Binding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.server.ApiServer;

/** Theme 6's purchase screen (Razorpay only), started with the course it reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MakeMyExam.class)
public class PurchaseActivityTheme6Test {

    /**
     * Both fields are set again by every call to start, so they always point at the screen built
     * last.
     */
    PurchaseActivityTheme6 activity;
    ActivityPurchagseTheme6Binding b;

    @Before
    public void signIn() throws Exception {
        new PurchaseActivityTest().signIn();
        // Written before any screen exists, so the Razorpay setting with its key is already in
        // place when the activity starts.
        PreferencesUtil.INSTANCE.setStringPreference(RuntimeEnvironment.getApplication(), "RZP", "{\"status\":\"1\",\"key\":\"rzp_test\"}");
    }

    void start(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivityTheme6.class);
        intent.putExtra("single_study", PurchaseActivityTest.course(id));
        activity = Robolectric.buildActivity(PurchaseActivityTheme6.class, intent).setup().get();
        // binding is a private field of the activity. Reflection is the only way in here, and this
        // throws NoSuchFieldException if the field is renamed.
        Field f = PurchaseActivityTheme6.class.getDeclaredField("binding");
        f.setAccessible(true);
        b = (ActivityPurchagseTheme6Binding) f.get(activity);
        PurchaseActivityTest.settle(() -> false, 10);
    }

    @Test
    public void showsFeeTaxSharesAndTotalAsMoney() throws Exception {
        start("101");
        assertEquals("₹ 999.00", b.courseFee.getText().toString());
        // The SGST share is half of the 18.00 between the fee and the total: 1017.00 - 999.00 =
        // 18.00, and half of that is 9.00.
        assertEquals("₹ 9.00", b.sgst.getText().toString());
        assertEquals("₹ 1017.00", b.total.getText().toString());
    }

    @Test
    public void razorpayAnsweringUnpaidClosesTheTransactionUnpaid() throws Exception {
        start("102");
        int before = PurchaseActivityTheme9Test.transactions();
        b.procceed.performClick();
        // Waits until the click has opened a new transaction, so the error that follows has a
        // transaction to close.
        PurchaseActivityTest.settle(() -> PurchaseActivityTheme9Test.transactions() > before, 40);
        activity.onPaymentError(0, "cancelled"); // what Razorpay's checkout answers when nothing is paid
        assertEquals("102", PurchaseActivityTheme9Test.closedUnpaidAfter(before).get("course_id").getAsString());
    }

    @Test
    public void noCouponMeansNoChooser() throws Exception {
        start("201");
        b.txtCouponApplied.performClick();
        // Course 201 has no coupons, so tapping the coupon entry shows a toast instead of the
        // chooser.
        assertEquals("Coupon Not Available", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponChosenFromTheListLowersTheTotal() throws Exception {
        for (String coupon : new String[]{"{'id':'41','coupon_title':'PREPAID15','coupon_type':'2','coupon_value':'15'", "{'id':'42','coupon_title':'PREPAID200','coupon_type':'1','coupon_value':'200'"}) {
            // Both coupons share the same target_type and end values and are limited to course
            // 103, the course started next.
            ApiServer.data().getAsJsonArray("coupons").add(JsonParser.parseString(coupon + ",'target_type':'2','end':'4102444800','course_ids':['103']}"));
        }
        start("103");
        b.txtCouponApplied.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Applying before a row is chosen is refused with the select-any-coupon toast.
        sheet.findViewById(R.id.apply_coupon).performClick();
        assertEquals(activity.getString(R.string.select_any_coupon), ShadowToast.getTextOfLatestToast());
        RecyclerView list = sheet.findViewById(R.id.recycler_view_validy);
        // Rows exist only after measure and layout. Without this, the holder at position 1 would
        // be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        sheet.findViewById(R.id.apply_coupon).performClick();
        // With the second listed coupon applied, the total shown becomes 1299.00.
        assertEquals("₹ 1299.00", b.total.getText().toString());
    }
}
