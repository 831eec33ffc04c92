/*
 * Drives the book store screen under Robolectric against local servers and a seeded Room database.
 * It checks what the screen lists, how its filters and refresh behave, and where its buttons lead.
 * Before each test, seed starts the servers, reports an internet-capable active network and
 * inserts one master category, two banners and three categories. openStore then builds the
 * activity and polls until its book list fills. Tests that change the shared server data returned
 * by ApiServer.data() put it back in finally blocks, so later tests see the original course list.
 */
package com.selriren.android.book_theme_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selriren.android.Courses.Activity.SearchActivity;
import com.selriren.android.R;
import com.selriren.android.Room.RoomRows;
import com.selriren.android.Room.UtkashRoom;
import com.selriren.android.book_theme_2.activity.BookStoreActivity;
import com.selriren.android.book_theme_2.activity.MyBagActivity;
import com.selriren.android.table.BannerListTable;
import com.selriren.android.table.MasteAllCatTable;
import com.selriren.android.table.MasterCat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BookStoreTest {

    /**
     * Runs before each test. The user id is set to the same empty value as user_id on both
     * banners. Category 5 has parent "0" and categories 9 and 11 name 5 as their parent, which
     * matches what the tests expect: "Competitive Exams" in the toolbar and two sub-category tabs.
     */
    @Before
    public void seed() throws Exception {
        stubs.server.Servers.startAll();
        com.selriren.android.Utils.MakeMyExam.setUserId("");
        // Gives the active network the internet capability, so a check of the active network's
        // capabilities sees a connection.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        MasterCat master = new MasterCat();
        master.id = "1";
        BannerListTable banner1 = new BannerListTable();
        banner1.user_id = "";
        banner1.course_or_book = "1";
        BannerListTable banner2 = new BannerListTable();
        banner2.user_id = "";
        banner2.course_or_book = "1";
        // All six rows are inserted in one call before any activity is built in a test.
        RoomRows.add(RuntimeEnvironment.getApplication(), master, banner1, banner2,
                category("5", "Competitive Exams", "0"), category("9", "SSC Books", "5"), category("11", "Maths", "5"));
    }

    /**
     * Builds one category row; every category seeded here uses master_type "1".
     */
    private static MasteAllCatTable category(String id, String name, String parent) {
        MasteAllCatTable row = new MasteAllCatTable();
        row.id = id;
        row.name = name;
        row.parent_id = parent;
        row.master_type = "1";
        return row;
    }

    /**
     * Polls the condition for up to 10 s. Between checks it runs pending main-looper work and
     * sleeps 20 ms so background threads can progress. On timeout it returns quietly, leaving the
     * assertion that follows to report the failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Treats a list with no adapter yet as empty, so waits can poll before the screen has set one.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Reads a filter chip's checked state through Checkable.
     */
    private static boolean checked(BookStoreActivity store, int chip) {
        return ((android.widget.Checkable) store.findViewById(chip)).isChecked();
    }

    /**
     * setup() takes the activity through create, start and resume. The method then blocks until
     * the book list has at least one item, meaning the first load has finished.
     */
    private static BookStoreActivity openStore() throws InterruptedException {
        BookStoreActivity store = Robolectric.buildActivity(BookStoreActivity.class).setup().get();
        RecyclerView books = store.findViewById(R.id.courseListRV);
        waitFor(() -> count(books) > 0);
        return store;
    }

    /**
     * Expects 3 books, 2 tabs (categories 9 and 11 under 5) and 2 banners, and expects the slider
     * to move from item 0 to item 1 on its own within the wait.
     */
    @Test
    public void storeShowsBannersCategoryTabsAndBooksThenTheCache() throws Exception {
        BookStoreActivity store = openStore();
        assertEquals("Competitive Exams", ((android.widget.TextView) store.findViewById(R.id.toolbartitleTV)).getText().toString());
        assertEquals(2, count(store.findViewById(R.id.subCatTabRecycler)));
        assertEquals(3, count(store.findViewById(R.id.courseListRV)));
        ViewPager2 banners = store.findViewById(R.id.sliderViewPager);
        assertEquals(2, banners.getAdapter().getItemCount());
        waitFor(() -> banners.getCurrentItem() == 1);
        assertEquals(1, banners.getCurrentItem());

        // fewer books than the page limit: the next open reads the local cache, not the server
        JsonArray courses = ApiServer.data().getAsJsonArray("courses");
        // Removes the second-to-last course before the second open. The second screen still counts
        // 3 books, the count from before the removal. The finally block appends the course back to
        // the end of the array even when the assertion fails.
        JsonElement removed = courses.remove(courses.size() - 2);
        try {
            BookStoreActivity again = openStore();
            assertEquals(3, count(again.findViewById(R.id.courseListRV)));
        } finally {
            courses.add(removed);
        }

        // a tab without books shows the no-data view
        RecyclerView tabs = store.findViewById(R.id.subCatTabRecycler);
        // Position 1 is the second tab; the search test shows that the first tab carries category
        // 9.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        View noData = store.findViewById(R.id.noDataFoundRl);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noData.getVisibility());
    }

    /**
     * Clicking a chip re-filters the loaded list: paid leaves 2 of the 3 books, free leaves 1 and
     * all brings back 3. Clicking isPaidIV switches to the free filter, checks that chip and
     * leaves 1 book.
     */
    @Test
    public void filtersPaidToggleAndRefreshAfterInterval() throws Exception {
        BookStoreActivity store = openStore();
        RecyclerView books = store.findViewById(R.id.courseListRV);
        assertTrue(checked(store, R.id.allFilter) && !checked(store, R.id.paidFilter));
        store.findViewById(R.id.paidFilter).performClick();
        assertEquals(2, count(books));
        store.findViewById(R.id.freeFilter).performClick();
        assertEquals(1, count(books));
        store.findViewById(R.id.allFilter).performClick();
        assertEquals(3, count(books));
        store.findViewById(R.id.isPaidIV).performClick();
        assertEquals(1, count(books));
        assertTrue(checked(store, R.id.freeFilter) && !checked(store, R.id.allFilter));

        SwipeRefreshLayout refresh = store.findViewById(R.id.pullToReferesh);
        // Reads SwipeRefreshLayout's private listener field, so the test can call onRefresh
        // directly instead of simulating a pull gesture.
        Field listenerField = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listenerField.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) listenerField.get(refresh);
        // Adds a copy of the second course under id 199; a refresh that reaches the server then
        // has 4 books under the all filter.
        JsonObject newBook = ApiServer.data().getAsJsonArray("courses").get(1).getAsJsonObject().deepCopy();
        newBook.addProperty("id", "199");
        ApiServer.data().getAsJsonArray("courses").add(newBook);
        try {
            // The first pull, with the free filter still checked, leaves the list at 1 book.
            // update_api_version then rewrites the stored API version row. After the second pull
            // and a click on the all filter, the list reaches 4: the 3 books plus the copy.
            pull.onRefresh();
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            assertEquals(1, count(books));
            UtkashRoom.getAppDatabase(store).getApidao().update_api_version("ut_010", "", "1000", "300", "0");
            pull.onRefresh();
            store.findViewById(R.id.allFilter).performClick();
            waitFor(() -> count(books) == 4);
            assertEquals(4, count(books));
        } finally {
            // Removes the added copy, so later tests see the original course list.
            ApiServer.data().getAsJsonArray("courses").remove(newBook);
        }
    }

    /**
     * The cart icon opens MyBagActivity. The sub-category layout opens SearchActivity with "0",
     * "1" and "9" under the keys checked below, where "9" is the first tab's category id. The
     * hamburger finishes the screen.
     */
    @Test
    public void cartAndSearchButtons() throws Exception {
        BookStoreActivity store = openStore();
        store.findViewById(R.id.cartIcon).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call yields the search
        // intent rather than the cart intent.
        assertEquals(MyBagActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        store.findViewById(R.id.subChatLayout).performClick();
        Intent search = shadowOf(store).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("0", search.getStringExtra("couse_type"));
        assertEquals("1", search.getStringExtra("cat_type"));
        assertEquals("9", search.getStringExtra("allsubcatindex"));
        assertFalse(store.isFinishing());
        store.findViewById(R.id.hamburgerRl).performClick();
        assertTrue(store.isFinishing());
    }
}
