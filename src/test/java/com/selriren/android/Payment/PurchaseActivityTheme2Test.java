package com.selriren.android.Payment;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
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
import org.robolectric.shadows.ShadowToast;

/** Theme 2's purchase screen, started with the extras it reads, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MakeMyExam.class)
public class PurchaseActivityTheme2Test {

    @Before
    public void signIn() throws Exception {
        new PurchaseActivityTest().signIn();
        PreferencesUtil.INSTANCE.setStringPreference(RuntimeEnvironment.getApplication(), "PAYTM", "{\"status\":\"1\"}");
        PurchaseActivityTheme9Test.online();
    }

    static PurchaseActivityTheme2 start(String id) {
        CourseDetail detail = PurchaseActivityTest.course(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivityTheme2.class);
        intent.putExtra("single_study", detail);
        intent.putExtra("is_book", detail.getData().getCourseDetail().getCat_type());
        intent.putExtra("delivery_charge", detail.getData().getCourseDetail().getDelivery_charge());
        PurchaseActivityTheme2 activity = Robolectric.buildActivity(PurchaseActivityTheme2.class, intent).setup().get();
        PurchaseActivityTest.settle(() -> false, 10);
        return activity;
    }

    static String text(PurchaseActivityTheme2 a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPriceTaxAndTotal() {
        PurchaseActivityTheme2 a = start("101");
        assertEquals("₹ 999.00", text(a, R.id.txtPriceValue));
        assertEquals("₹ 18.00", text(a, R.id.tax_value));
        assertEquals("₹ 1017.00", text(a, R.id.txtGrandTotalValue));
    }

    @Test
    public void payingThroughAGatewayThatAnswersUnpaidClosesTheTransactionUnpaid() {
        PurchaseActivityTheme2 a = start("101");
        int before = PurchaseActivityTheme9Test.transactions();
        a.findViewById(R.id.procceed).performClick();
        JsonObject txn = PurchaseActivityTheme9Test.closedUnpaidAfter(before);
        assertEquals("101", txn.get("course_id").getAsString());
        assertEquals("2", txn.get("transaction_status").getAsString());
    }

    @Test
    public void termsMustBeTickedWhenTheSettingsAskForThem() {
        ContentValues row = new ContentValues();
        row.put("bottom", "{\"invoice_tnc\":\"1\"}");
        row.put("left_menu", "{\"payment_privacy\":\"0\",\"share_content\":\"\"}");
        UtkashRoom.getAppDatabase(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase().insert("ThemeSettings", null, row);
        PurchaseActivityTheme2 a = start("101");
        a.findViewById(R.id.procceed).performClick();
        assertEquals(a.getString(R.string.please_select_terms_and_conditions), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookWithoutAddressAsksForOne() {
        PurchaseActivityTheme2 a = start("102");
        a.findViewById(R.id.procceed).performClick();
        assertEquals(a.getString(R.string.please_add_address_first), ShadowToast.getTextOfLatestToast());
    }
}
