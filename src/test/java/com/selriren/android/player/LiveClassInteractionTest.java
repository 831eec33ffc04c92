package com.selriren.android.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.selriren.android.Model.chatPojo;
import com.selriren.android.R;
import com.selriren.android.Utils.MakeMyExam;

import android.content.ContentValues;
import android.widget.PopupMenu;
import com.selriren.android.Room.UtkashRoom;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.Servers;

/** The live class's interaction (issue 10), from the live class screen, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MakeMyExam.class)
public class LiveClassInteractionTest {

    @BeforeClass
    public static void startServers() throws Exception {
        Servers.startAll();
    }

    @Before
    public void signIn() {
        new LiveStreamingYoutubeTest().signIn();
        FirebaseDatabase.reset();
    }

    static DatabaseReference chat(LiveStreamingYoutube a) {
        return FirebaseDatabase.getInstance(a.getString(R.string.firebase_db_url)).getReference().child("695/chat_master/L1_chat");
    }

    static int shown(LiveStreamingYoutube a) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    static long count(DatabaseReference ref) {
        long[] n = {-1};
        ref.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override public void onDataChange(DataSnapshot s) { n[0] = s.getChildrenCount(); }
            @Override public void onCancelled(com.google.firebase.database.DatabaseError e) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return n[0];
    }

    @Test
    public void job1_firebaseChatHistorySendAndReceive() throws Exception {
        FirebaseDatabase.getInstance("http://127.0.0.1:9000/").getReference().child("695/chat_master/L1_chat/1TOM").push()
                .setValue(new chatPojo("9", "Welcome to the class", "Teacher", System.currentTimeMillis() - 60000, "1", "text", "103"));
        LiveStreamingYoutube a = LiveStreamingYoutubeTest.open(LiveStreamingYoutubeTest.intent("L1", "4")).get();
        LiveStreamingYoutubeTest.waitUntil(() -> shown(a) == 1);
        assertEquals(1, shown(a));

        ((EditText) a.findViewById(R.id.et_message)).setText("What is a vector?");
        a.findViewById(R.id.iv_send).performClick();
        LiveStreamingYoutubeTest.waitUntil(() -> shown(a) == 2);
        assertEquals(2, shown(a));
        assertEquals(2, count(chat(a).child("1TOM")));

        chat(a).child("1TOM").push().setValue(new chatPojo("12", "Same question", "Ravi", System.currentTimeMillis(), "1", "text", "103"));
        LiveStreamingYoutubeTest.waitUntil(() -> shown(a) == 3);
        assertEquals(3, shown(a));

        // class end
        chat(a).child("completevideo/offline_status").setValue(0);
        LiveStreamingYoutubeTest.waitUntil(a::isFinishing);
        assertTrue(a.isFinishing());
    }

    static Object value(DatabaseReference ref) {
        Object[] v = {null};
        ref.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override public void onDataChange(DataSnapshot s) { v[0] = s.getValue(); }
            @Override public void onCancelled(com.google.firebase.database.DatabaseError e) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return v[0];
    }

    static void longPressAndChoose(LiveStreamingYoutube a, int position, String choice) {
        LiveStreamingYoutubeTest.row(a, position).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (choice.contentEquals(menu.getMenu().getItem(i).getTitle())) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void job2_presenceLockPinUnpinAndDeleteByTheOperator() throws Exception {
        MakeMyExam.setUserId("9");
        com.selriren.android.Utils.SharedPreference.getInstance().setLoggedInUser(
                new com.google.gson.Gson().fromJson("{\"id\":\"9\",\"name\":\"Teacher\"}", com.selriren.android.Model.User.class));
        ContentValues theme = new ContentValues();
        theme.put("bottom", "{}");
        theme.put("left_menu", "{\"chatPinUnPin\":\"1\"}");
        UtkashRoom.getAppDatabase(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase().insert("ThemeSettings", null, theme);
        DatabaseReference tom = FirebaseDatabase.getInstance("http://127.0.0.1:9000/").getReference().child("695/chat_master/L1_chat/1TOM");
        tom.push().setValue(new chatPojo("12", "First", "Ravi", System.currentTimeMillis() - 2000, "1", "text", "103"));
        tom.push().setValue(new chatPojo("13", "Spam", "Mala", System.currentTimeMillis() - 1000, "1", "text", "103"));
        LiveStreamingYoutube a = LiveStreamingYoutubeTest.open(LiveStreamingYoutubeTest.intent("L1", "4")).get();
        LiveStreamingYoutubeTest.waitUntil(() -> shown(a) == 2);
        assertEquals("true", value(chat(a).child("User/9/online")));

        longPressAndChoose(a, 0, "Pin");
        java.util.Map<?, ?> messages = (java.util.Map<?, ?>) value(chat(a).child("1TOM"));
        Object firstKey = messages.keySet().iterator().next();
        assertEquals("1", value(chat(a).child("1TOM/" + firstKey + "/pin")));
        longPressAndChoose(a, 0, "Unpin");
        assertEquals("0", value(chat(a).child("1TOM/" + firstKey + "/pin")));

        longPressAndChoose(a, 1, "Delete");
        assertEquals(1, count(chat(a).child("1TOM")));
        assertEquals(1, shown(a));

        // a locked user loses the chat input
        chat(a).child("User/9/is_chat_locked").setValue("1");
        LiveStreamingYoutubeTest.waitUntil(() -> a.findViewById(R.id.bottomlayout).getVisibility() == View.GONE);
        assertEquals(View.GONE, a.findViewById(R.id.bottomlayout).getVisibility());
    }
}
