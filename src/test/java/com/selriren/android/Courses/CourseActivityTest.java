/*
 * These Robolectric tests drive CourseActivity end to end. Each test seeds ApiServer data if it
 * needs to, opens the screen with open(), then polls with waitUntil, which idles the main looper
 * and lays the window out until a text or state appears. Visible text is read through texts and
 * shows, and taps go through clickText, which climbs from a text view to its nearest clickable
 * ancestor. The order matters: data added with bought() or to "carts" must be in place before
 * open() runs. ApiServer stays up for the whole class, and signIn resets the user, network and
 * screen preferences before every test.
 */
package com.selriren.android.Courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.Courses.Activity.CourseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.User;
import com.selriren.android.Payment.PurchaseActivity;
import com.selriren.android.PurchaseHistory.activity.InstallmentDetailActivity;
import com.selriren.android.R;
import com.selriren.android.Room.UtkashRoom;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.folder.activity.FolderActivity;
import com.selriren.android.Zoom.Activity.RattingActivity;
import com.selriren.android.book_theme_2.activity.MyBagActivity;
import com.selriren.android.table.CourseDetailTable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;

/** The course detail screen's jobs, run from CourseActivity against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MakeMyExam.class)
public class CourseActivityTest {

    /**
     * Started once for the class on its default port. courseDetailErrorShowsTheNoDataView stops it
     * and restarts it on the same port in its finally block.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.DEFAULT_PORT);
    }

    /**
     * Stops the server after the last test of the class, releasing the port.
     */
    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /**
     * Runs before each test, so no test inherits another's sign-in, network or preference state.
     */
    @Before
    public void signIn() {
        // User id "1" matches the user_id of the transactions and cart lines that tests add to
        // ApiServer data.
        MakeMyExam.setUserId("1");
        SharedPreference.getInstance().setLoggedInUser(new Gson().fromJson("{\"id\":\"1\"}", User.class));
        // Robolectric's shadows give the active network the INTERNET capability, so a capability
        // check on it finds internet access.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        // Removes these keys so flags set by one test, such as is_cart in
        // freeEnrolAddToCartAndTheCartButton, do not carry into the next test.
        for (String key : new String[]{"is_cart", "is_rating", "share_content", "cart_count", "enroll_now", "same_content_view"}) {
            SharedPreference.getInstance().remove(key);
        }
    }

    /**
     * Builds the extras every test opens the screen with: a single, non-combo course with an empty
     * parent id and a placeholder title "Course <id>". The tests wait for the real title from the
     * server, which differs from that placeholder.
     */
    static CourseActivity open(String courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class)
                .putExtra("frag_type", "single_study").putExtra("course_id_main", courseId).putExtra("course_parent_id", "")
                .putExtra("content_type_1", "").putExtra("is_combo", false).putExtra("course_name", "Course " + courseId);
        // setup() moves the activity through create, start and resume until it is visible, so it
        // is live when returned.
        return Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
    }

    /** Test data: the signed-in user's paid transaction (id txnId) for the course. */
    static void bought(String txnId, String courseId) {
        // Appends a paid transaction (transaction_status "1") for user "1". Tests call this before
        // open(), and bought("1", "101") is what makes course 101 open with the buy layout gone.
        ApiServer.data().getAsJsonArray("transactions").add(new Gson().fromJson(
                "{\"id\":\"" + txnId + "\",\"user_id\":\"1\",\"course_id\":\"" + courseId + "\",\"transaction_status\":\"1\"}", JsonObject.class));
    }

    /** Lets replies arrive (at most 10 s) until the condition holds, laying the screen out each time. */
    static void waitUntil(CourseActivity activity, BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit. On timeout the method returns quietly, and the
        // caller's next assert reports the failure.
        for (int i = 0; i < 200; i++) {
            // Runs queued main-thread tasks, such as delivered replies, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            // RecyclerView creates its rows only during layout, so without this step list texts
            // would never be found.
            layout(activity);
            if (condition.getAsBoolean()) return;
            // Real sleep, so that work off the main thread can post its results before the next
            // idle.
            Thread.sleep(50);
        }
    }

    static void layout(CourseActivity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact 1080x1920 specs give every view a real size, so lists bind and attach their rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Joins every visible, non-empty text under view in depth-first order, one per line.
     */
    static String texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return String.join("\n", out);
    }

    private static void collect(View view, List<String> out) {
        // A view that is INVISIBLE or GONE hides its whole subtree, so hidden text never counts as
        // shown.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    static String screen(CourseActivity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * This is a substring match, so shows(a, "Lesson 1") would also be true if only "Lesson 10"
     * were visible.
     */
    static boolean shows(CourseActivity activity, String text) {
        return screen(activity).contains(text);
    }

    static Intent nextStarted(CourseActivity activity) {
        // Robolectric removes the intent it returns, so each call consumes one started activity
        // and a second call moves on to the next.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads an attached cart row as "<title> <count>", for example "General Studies Book 1".
     * Position counts attached children, so the list must be laid out first.
     */
    static String row(RecyclerView rows, int position) {
        View item = rows.getChildAt(position);
        return ((TextView) item.findViewById(R.id.cartTitle)).getText() + " " + ((TextView) item.findViewById(R.id.cartCountText)).getText();
    }

    static View find(CourseActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void opensACourseFromTheServerThenFromTheLocalStore() throws Exception {
        // Course 103 comes from the server and is stored in Room. Reopening it shows the title
        // after a single layout. Course 101, once bought, hides the buy layout, and free course
        // 108 shows the library button instead of Buy now.
        CourseActivity activity = open("103");
        waitUntil(activity, () -> shows(activity, "Reasoning Masterclass"));
        assertTrue(shows(activity, "Validity: 180 Days"));
        assertTrue(shows(activity, "★ 4.0"));
        assertEquals(View.VISIBLE, find(activity, R.id.id_lay_by_theme2).getVisibility());
        assertTrue(((TextView) find(activity, R.id.id_lay_by_theme2).findViewById(R.id.priceTV)).getText().toString().contains("1499"));
        // A Room row keyed "103_103" for user "1" shows that the reply was stored.
        assertFalse(UtkashRoom.getAppDatabase(activity).getCourseDetaildata().getcoursedetail("103_103", "1").isEmpty());

        // There is no waitUntil here: the title must already be present after one layout, which
        // the stored copy supplies without waiting for a reply.
        CourseActivity cached = open("103");
        layout(cached);
        assertTrue(shows(cached, "Reasoning Masterclass"));

        bought("1", "101");
        CourseActivity bought = open("101");
        waitUntil(bought, () -> shows(bought, "Quantitative Aptitude Complete Course"));
        assertEquals(View.GONE, find(bought, R.id.id_lay_by_theme2).getVisibility());

        CourseActivity free = open("108");
        waitUntil(free, () -> shows(free, "Free Starter Course"));
        assertEquals(View.VISIBLE, find(free, R.id.myLibBtn).getVisibility());
        assertEquals(View.GONE, find(free, R.id.buyNowBtn).getVisibility());
    }

    @Test
    public void tilesFolderStripPagingAndSearch() throws Exception {
        CourseActivity activity = open("103");
        waitUntil(activity, () -> shows(activity, "Forty lessons on logical reasoning."));
        // The FAQ tile swaps the course description for its questions.
        clickText(activity, "FAQ");
        waitUntil(activity, () -> shows(activity, "Is there a test series?"));

        // Course 112's folder tile does not load in place. It starts FolderActivity with tile_id
        // "122" and revert_api "0#0#0#0".
        CourseActivity papers = open("112");
        waitUntil(papers, () -> shows(papers, "Papers in folders."));
        clickText(papers, "Sample papers");
        Intent folderScreen = nextStarted(papers);
        assertEquals(FolderActivity.class.getName(), folderScreen.getComponent().getClassName());
        assertEquals("122", folderScreen.getStringExtra("tile_id"));
        assertEquals("0#0#0#0", folderScreen.getStringExtra("revert_api"));

        // Course 104 is bought first. Its first page shows lessons up to Lesson 3, and Lesson 4 is
        // not yet on screen.
        bought("10", "104");
        CourseActivity folder = open("104");
        waitUntil(folder, () -> shows(folder, "Lesson 3"));
        // The tile strip holds All, Notes and Group chat. It is read on its own, apart from the
        // content list.
        String strip = texts(find(folder, R.id.studyCourseRVTile));
        assertTrue(strip, strip.contains("All") && strip.contains("Notes") && strip.contains("Group chat"));
        assertFalse(shows(folder, "Lesson 4"));
        clickText(folder, "Notes");
        // Switching tiles must replace the list rather than append to it, which is why the wait
        // also requires Lesson 1 to be gone.
        waitUntil(folder, () -> shows(folder, "Notes: Number series") && !shows(folder, "Lesson 1"));
        clickText(folder, "Group chat");
        // Sleeps without idling the looper, so tasks posted during this half second all run on the
        // first idle of the next wait.
        Thread.sleep(500);
        waitUntil(folder, () -> shows(folder, "Welcome to the batch!"));
        assertTrue(shows(folder, "Welcome to the batch!"));
        clickText(folder, "All");
        // Back on All, the lessons return and the chat message leaves the list.
        waitUntil(folder, () -> shows(folder, "Lesson 3") && !shows(folder, "Welcome to the batch!"));

        NestedScrollView scroll = (NestedScrollView) find(folder, R.id.nestedScrollView);
        // Reflection reads NestedScrollView's private mOnScrollChangeListener, so the test can
        // call it with chosen scroll positions without a real scroll.
        Field listener = NestedScrollView.class.getDeclaredField("mOnScrollChangeListener");
        listener.setAccessible(true);
        ((NestedScrollView.OnScrollChangeListener) listener.get(scroll)).onScrollChange(scroll, 0, 1, 0, 0);
        // The first call (y from 0 to 1) loads another page up to Lesson 5. The second call (y
        // from 1 to 2) loads up to Lesson 7.
        waitUntil(folder, () -> shows(folder, "Lesson 5"));
        ((NestedScrollView.OnScrollChangeListener) listener.get(scroll)).onScrollChange(scroll, 0, 2, 0, 1);
        waitUntil(folder, () -> shows(folder, "Lesson 7"));
        // Paging appends, so lessons 1 through 7 are all on screen together.
        for (int lesson = 1; lesson <= 7; lesson++) assertTrue("Lesson " + lesson, shows(folder, "Lesson " + lesson));

        EditText search = (EditText) find(folder, R.id.searchET);
        search.setText("syllogism");
        // IME_ACTION_SEARCH submits "syllogism". The list then drops Lesson 1 and keeps "Lesson 5:
        // Syllogism".
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(folder, () -> !shows(folder, "Lesson 1"));
        assertTrue(shows(folder, "Lesson 5: Syllogism"));
    }

    @Test
    public void buyOpensThePurchaseScreenAndBookQuantityRecomputesThePrice() throws Exception {
        CourseActivity activity = open("103");
        waitUntil(activity, () -> shows(activity, "Reasoning Masterclass"));
        // For course 103, Buy now starts PurchaseActivity with the whole CourseDetail serialized
        // under "single_study", is_book "2" and delivery_charge "0".
        find(activity, R.id.buyNowBtn).performClick();
        Intent purchase = nextStarted(activity);
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("103", ((CourseDetail) purchase.getSerializableExtra("single_study")).getData().getCourseDetail().getId());
        assertEquals("2", purchase.getStringExtra("is_book"));
        assertEquals("0", purchase.getStringExtra("delivery_charge"));

        // Course 201's installment text, which contains "3 instalments", reaches the purchase
        // screen inside its CourseDetail.
        CourseActivity emi = open("201");
        waitUntil(emi, () -> shows(emi, "Banking Exams Foundation"));
        find(emi, R.id.buyNowBtn).performClick();
        assertTrue(((CourseDetail) nextStarted(emi).getSerializableExtra("single_study")).getData().getCourseDetail().getInstallment().contains("3 instalments"));

        CourseActivity book = open("102");
        // Waits until the add button exists, as the book controls are not there straight after
        // open().
        waitUntil(book, () -> find(book, R.id.addButton) != null);
        // Two taps take the quantity from 1 to 3. The price then reads 1497, and Buy now passes
        // quantityOfBooks "3".
        find(book, R.id.addButton).performClick();
        find(book, R.id.addButton).performClick();
        assertTrue(((TextView) find(book, R.id.id_lay_by_theme2).findViewById(R.id.priceTV)).getText().toString().contains("1497"));
        find(book, R.id.buyNowBtn).performClick();
        assertEquals("3", nextStarted(book).getStringExtra("quantityOfBooks"));

        CourseActivity outOfStock = open("109");
        waitUntil(outOfStock, () -> shows(outOfStock, "Out of Stock Book"));
        while (nextStarted(outOfStock) != null) ;
        // Intents from opening were drained just above, so a null here shows that Buy now on the
        // out-of-stock book started nothing.
        find(outOfStock, R.id.buyNowBtn).performClick();
        assertNull(nextStarted(outOfStock));
    }

    @Test
    public void freeEnrolAddToCartAndTheCartButton() throws Exception {
        CourseActivity free = open("108");
        waitUntil(free, () -> shows(free, "Free Starter Course"));
        // Enrolling in free course 108 reopens CourseActivity for the same course_id_main.
        find(free, R.id.myLibBtn).performClick();
        // Uses peek rather than next, so the wait does not consume the intent that the next line
        // reads.
        waitUntil(free, () -> shadowOf(free).peekNextStartedActivity() != null);
        Intent reopened = nextStarted(free);
        assertEquals(CourseActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("108", reopened.getStringExtra("course_id_main"));

        // With is_cart "1" the add-to-cart control is visible. signIn removes the key again before
        // the next test.
        SharedPreference.getInstance().putString("is_cart", "1");
        // A saved cart line for course 302 with quantity 2, owned by user "1", which the bag lists
        // alongside the book added here.
        JsonObject saved = new JsonObject();
        saved.addProperty("id", "90");
        saved.addProperty("user_id", "1");
        saved.addProperty("course_id", "302");
        saved.addProperty("quantity", "2");
        ApiServer.data().getAsJsonArray("carts").add(saved);
        CourseActivity book = open("102");
        waitUntil(book, () -> shows(book, "General Studies Book"));
        assertEquals(View.VISIBLE, find(book, R.id.linear_addToCart).getVisibility());
        find(book, R.id.linear_addToCart).performClick();
        // Adding the book must set cart_count to "2" and show the go-to-cart bar.
        waitUntil(book, () -> book.cart_count.getText().toString().equals("2"));
        assertEquals(View.VISIBLE, book.linear_gotoCart.getVisibility());
        book.gotoCart.performClick();
        Intent cart = nextStarted(book);
        assertEquals(MyBagActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("102", cart.getStringExtra("courseId"));
        // Robolectric records started intents but does not launch them, so the bag screen is built
        // by hand from the recorded intent.
        MyBagActivity bag = Robolectric.buildActivity(MyBagActivity.class, cart).setup().get();
        RecyclerView rows = bag.findViewById(R.id.cartRV);
        // Same polling as waitUntil, but on MyBagActivity, and only until both rows are attached.
        for (int i = 0; i < 200 && rows.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The saved line with quantity 2 comes first, then the book just added with quantity 1.
        assertEquals("Reasoning Workbook 2\nGeneral Studies Book 1", row(rows, 0) + "\n" + row(rows, 1));
    }

    @Test
    public void activationKeyAndKycForm() throws Exception {
        // Courses 106 and 107 are bought first, so opening them brings up the activation key
        // prompt and the KYC form.
        bought("11", "106");
        bought("12", "107");
        CourseActivity wrong = open("106");
        // The latest dialog with an et_post field is the activation key prompt.
        waitUntil(wrong, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_post) != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        ((EditText) refused.findViewById(R.id.et_post)).setText("KEY-000");
        // A wrong key brings the toast "Invalid activation key", and the screen is finishing 200
        // ms of looper time later.
        refused.findViewById(R.id.btn_submit).performClick();
        waitUntil(wrong, () -> "Invalid activation key".equals(ShadowToast.getTextOfLatestToast()));
        // idleFor advances the looper clock by 200 ms, running the delayed tasks due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(wrong.isFinishing());

        // A ThemeSettings row whose left_menu JSON sets kyc_form to "1" makes opening course 107
        // show the KYC form.
        UtkashRoom.getAppDatabase(wrong).getWritableDatabase().execSQL("INSERT INTO ThemeSettings (left_menu) VALUES (?)", new Object[]{"{\"kyc_form\":\"1\"}"});
        CourseActivity kyc = open("107");
        waitUntil(kyc, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.stateSpinner) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        // Cancel on the form finishes the screen straight away.
        form.findViewById(R.id.cancelBtn).performClick();
        assertTrue(kyc.isFinishing());

        CourseActivity filled = open("107");
        // The "!= form" check skips the cancelled form, which may still be the latest dialog.
        waitUntil(filled, () -> ShadowDialog.getLatestDialog() != form && ShadowDialog.getLatestDialog().findViewById(R.id.stateSpinner) != null);
        Dialog kycForm = ShadowDialog.getLatestDialog();
        // Each image row starts a picker, and the test answers it with RESULT_OK and a file URI
        // built from that row's view id.
        for (int image : new int[]{R.id.picUserImgLL, R.id.picAadharImgLL}) {
            kycForm.findViewById(image).performClick();
            shadowOf(filled).receiveResult(nextStarted(filled), Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/" + image + ".jpg")));
        }
        ((EditText) kycForm.findViewById(R.id.et_stname)).setText("Asha Verma");
        ((EditText) kycForm.findViewById(R.id.et_fname)).setText("Ravi Verma");
        ((RadioButton) kycForm.findViewById(R.id.rb_stProff_student)).setChecked(true);
        ((RadioButton) kycForm.findViewById(R.id.rb_ftProff_agri)).setChecked(true);
        ((EditText) kycForm.findViewById(R.id.et_pAddress)).setText("12 Station Road");
        ((EditText) kycForm.findViewById(R.id.et_stmobile)).setText("9876543210");
        ((EditText) kycForm.findViewById(R.id.et_fmobile)).setText("9876543211");
        ((EditText) kycForm.findViewById(R.id.emailTV)).setText("asha@example.com");
        // The birth-date row opens a DatePickerDialog. DatePicker months start at 0, so month
        // index 2 is month 3.
        kycForm.findViewById(R.id.dobRl).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2001, 2, 3);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // State and city are chosen, in that order, from list dialogs filled from the server's
        // get_states and get_cities answers.
        pick(filled, kycForm, R.id.state, "Search State", "Rajasthan");
        pick(filled, kycForm, R.id.city, "Search City", "Jaipur");
        // Day 3 and month index 2 plus 1 both print as 3, and the shown text ends with a space.
        assertEquals("3/3/2001 ", ((TextView) kycForm.findViewById(R.id.dobTV)).getText().toString());
        // Submitting closes the form, shows the course description and stores is_activated "1" in
        // the local course row "107_107".
        kycForm.findViewById(R.id.submitBtn).performClick();
        waitUntil(filled, () -> shows(filled, "Needs the enrolment form."));
        assertFalse(kycForm.isShowing());
        assertEquals("1", UtkashRoom.getAppDatabase(filled).getCourseDetaildata().getcoursedetail("107_107", "1").get(0).getIs_activated());
    }

    @Test
    public void rateReviewShareAndDueEmi() throws Exception {
        CourseActivity activity = open("103");
        waitUntil(activity, () -> shows(activity, "Reasoning Masterclass"));
        // RattingActivity receives is_purchased "0", as course 103 is not bought in this test.
        activity.rate.performClick();
        Intent rate = nextStarted(activity);
        assertEquals(RattingActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("0", rate.getStringExtra("is_purchased"));

        // Share wraps its intent in a chooser, so the started action is ACTION_CHOOSER.
        activity.shareIV.performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(activity).getAction());

        // The Reviews tile lists the server's reviews. The write-review sheet then posts 4 stars
        // and a comment, which shows up in the list.
        clickText(activity, "Reviews");
        waitUntil(activity, () -> shows(activity, "Clear and well paced."));
        clickText(activity, activity.getString(R.string.course_write_review));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RatingBar) sheet.findViewById(R.id.sendCourseRating)).setRating(4);
        ((EditText) sheet.findViewById(R.id.ratingComment)).setText("Helpful examples");
        sheet.findViewById(R.id.submitRating).performClick();
        waitUntil(activity, () -> shows(activity, "Helpful examples"));

        CourseDetailTable row = UtkashRoom.getAppDatabase(activity).getCourseDetaildata().getcoursedetail("103_103", "1").get(0);
        assertNotNull(row);
        // A DueEmiTable row for course 103 makes the reopened screen show the due-EMI bar. Pay
        // then opens InstallmentDetailActivity with fromWhere "DueEmi".
        UtkashRoom.getAppDatabase(activity).getWritableDatabase().execSQL("INSERT INTO DueEmiTable (course_id, expiry_date, url) VALUES (?, ?, ?)",
                new Object[]{"103", "1767225600", "http://127.0.0.1:8765/invoice/1"});
        CourseActivity due = open("103");
        // Laid out once, without waiting, so the due bar must come from the local row.
        layout(due);
        assertEquals(View.VISIBLE, find(due, R.id.dueEmiLayout).getVisibility());
        find(due, R.id.payEmi).performClick();
        Intent emi = nextStarted(due);
        assertEquals(InstallmentDetailActivity.class.getName(), emi.getComponent().getClassName());
        assertEquals("DueEmi", emi.getStringExtra("fromWhere"));
    }

    @Test
    public void scholarshipTest() throws Exception {
        CourseActivity activity = open("105");
        waitUntil(activity, () -> shows(activity, "Scholarship Test 2026"));
        // Buy now on test course 105 starts PurchaseActivity, and its test_data string contains
        // "521".
        find(activity, R.id.buyNowBtn).performClick();
        waitUntil(activity, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent test = nextStarted(activity);
        assertEquals(PurchaseActivity.class.getName(), test.getComponent().getClassName());
        assertTrue(test.getStringExtra("test_data").contains("521"));

        CourseActivity closed = open("110");
        waitUntil(closed, () -> shows(closed, "Scholarship Test (closed)"));
        while (nextStarted(closed) != null) ;
        // Intents left from opening were drained, so the null below means the tap on closed test
        // 110 started nothing and only showed a toast.
        find(closed, R.id.buyNowBtn).performClick();
        waitUntil(closed, () -> "Scholarship Test is not available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Scholarship Test is not available", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(closed));
    }

    @Test
    public void courseDetailErrorShowsTheNoDataView() throws Exception {
        // Unknown course 999 ends on the no-data view.
        CourseActivity missing = open("999");
        waitUntil(missing, () -> find(missing, R.id.no_data_found_RL).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, find(missing, R.id.no_data_found_RL).getVisibility());

        // With the server stopped, the no-data view shows and the studyCourseRV list is gone. The
        // finally block restarts the server for the later tests.
        ApiServer.stop();
        try {
            CourseActivity offline = open("103");
            waitUntil(offline, () -> find(offline, R.id.no_data_found_RL).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, find(offline, R.id.no_data_found_RL).getVisibility());
            assertEquals(View.GONE, find(offline, R.id.studyCourseRV).getVisibility());
        } finally {
            ApiServer.start(ApiServer.DEFAULT_PORT);
        }
    }

    /** Taps a KYC form row (state or city) until its list dialog opens, then picks the name. */
    static void pick(CourseActivity activity, Dialog form, int row, String hint, String name) throws InterruptedException {
        // Taps the row again on every round until the latest dialog is the list with this search
        // hint and it lists the name.
        waitUntil(activity, () -> {
            EditText search = ShadowDialog.getLatestDialog().findViewById(R.id.et_search);
            if (search == null || !hint.contentEquals(search.getHint())) form.findViewById(row).performClick();
            return search != null && hint.contentEquals(search.getHint()) && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name) != null;
        });
        // Searches the dialog's own window, not the activity's, since the list lives in the
        // dialog.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name);
    }

    /** Taps the first visible view showing exactly this text (a tile or a row). */
    static void clickText(CourseActivity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Climbs from the matching text view to the first ancestor with a click listener, for example
     * a tile's label up to its row. It fails if no ancestor has one.
     */
    static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull(text, view);
        while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
        assertNotNull(text + " is not clickable", view);
        view.performClick();
    }

    /**
     * Depth-first search for an exact text among visible views. The first match in child order
     * wins, and hidden subtrees are skipped.
     */
    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters with the CharSequence, so styling spans in the text do
        // not affect the match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
