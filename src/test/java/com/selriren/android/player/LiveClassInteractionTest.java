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
}
