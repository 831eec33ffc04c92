/*
 * Drives MyBagActivity against the cart data of ApiServer. Each test seeds two carts, opens the
 * bag and waits until both rows are laid out. It then taps the quantity and delete buttons and
 * checks the row views, the toasts and the server's cart list. waitFor() polls with the main
 * looper idled, so posted work runs while it waits.
 */
package com.selriren.android.book_theme_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selriren.android.R;
import com.selriren.android.book_theme_2.activity.MyBagActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BagCartTest {

    @Before
    public void bag() throws Exception {
        stubs.server.Servers.startAll();
        // The empty user id matches the user_id "" of the seeded carts.
        com.selriren.android.Utils.MakeMyExam.setUserId("");
        // ApiServer.data() is one shared JSON store; carts added here are removed in emptyBag(),
        // so the next test again starts from two rows.
        JsonArray carts = ApiServer.data().getAsJsonArray("carts");
        // Cart 1 holds course 302 with quantity 2 and cart 2 holds course 301 with quantity 1,
        // shown as rows 0 and 1.
        carts.add(cart("1", "302", "2"));
        carts.add(cart("2", "301", "1"));
    }

    @After
    public void emptyBag() {
        ApiServer.data().add("carts", new JsonArray());
    }

    private static JsonObject cart(String id, String courseId, String quantity) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("user_id", "");
        row.addProperty("course_id", courseId);
        row.addProperty("quantity", quantity);
        return row;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // A timeout does not fail here; it returns and leaves the failure to the assertion that
        // follows.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static RecyclerView openBag() throws InterruptedException {
        MyBagActivity bag = Robolectric.buildActivity(MyBagActivity.class).setup().get();
        RecyclerView rows = bag.findViewById(R.id.cartRV);
        // Both counts are awaited because the tests reach rows through getChildAt, which needs
        // laid-out children and not just adapter items.
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        return rows;
    }

    private static TextView count(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cartCountText);
    }

    private static String price(RecyclerView rows, int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cartPrice)).getText().toString();
    }

    @Test
    public void quantityRisesToTheStockThenNoMore() throws Exception {
        RecyclerView rows = openBag();
        // Row 0 is course 302, shown with the title "Reasoning Workbook".
        assertEquals("Reasoning Workbook", ((TextView) rows.getChildAt(0).findViewById(R.id.cartTitle)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.addButton).performClick();
        // a quick second tap, before the list is laid out again, is not counted
        rows.getChildAt(0).findViewById(R.id.addButton).performClick();
        ShadowLooper.idleMainLooper();
        // The starting 2 plus the one counted tap gives 3.
        assertEquals("3", count(rows, 0).getText().toString());
        // The new quantity must also reach the server's first cart before the price is checked.
        waitFor(() -> "3".equals(ApiServer.data().getAsJsonArray("carts").get(0).getAsJsonObject().get("quantity").getAsString()));
        waitFor(() -> price(rows, 0).endsWith("598.5"));
        assertTrue(price(rows, 0), price(rows, 0).endsWith("598.5"));
        // At 3 a further tap is refused with a toast and the count stays, so 3 is the limit for
        // this course.
        rows.getChildAt(0).findViewById(R.id.addButton).performClick();
        assertEquals("No more quantity available", ShadowToast.getTextOfLatestToast());
        assertEquals("3", count(rows, 0).getText().toString());
        rows.getChildAt(0).findViewById(R.id.subtractButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2", count(rows, 0).getText().toString());
    }

    @Test
    public void belowOneDeletesAndOfflineDeleteShowsNoInternet() throws Exception {
        RecyclerView rows = openBag();
        // Cart 2 has quantity 1, so subtracting goes below one and deletes it, both from the list
        // and from the server's carts.
        rows.getChildAt(1).findViewById(R.id.subtractButton).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, ApiServer.data().getAsJsonArray("carts").size());

        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With the default network inactive and every network cleared, the app sees no connection.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        shadowOf(connectivity).clearAllNetworks();
        ShadowLooper.idleMainLooper();
        // The delete icon opens a confirm dialog; confirming while offline shows the toast and
        // keeps the row.
        rows.getChildAt(0).findViewById(R.id.deleteId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.deleteBtn).performClick();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
