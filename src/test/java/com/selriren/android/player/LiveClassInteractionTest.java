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

import stubs.server.LiveEndpoints;
import stubs.server.Servers;

/** The live class's interaction, from the live class screen, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MakeMyExam.class)
public class LiveClassInteractionTest {

    /**
     * Starts the servers once for all tests in this class.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        Servers.startAll();
    }

    /**
     * Before each test the default student is signed in through LiveStreamingYoutubeTest and
     * FirebaseDatabase.reset() runs; tests that need the operator change the user after this.
     */
    @Before
    public void signIn() {
        new LiveStreamingYoutubeTest().signIn();
        FirebaseDatabase.reset();
    }

    static DatabaseReference chat(LiveStreamingYoutube a) {
        return FirebaseDatabase.getInstance(a.getString(R.string.firebase_db_url)).getReference().child("695/chat_master/L1_chat");
    }

    /**
     * Returns -1 while the chat list has no adapter, so a wait for 0 passes only once the list is
     * set up and empty.
     */
    static int shown(LiveStreamingYoutube a) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /**
     * Counts children through a single-value listener, whose callbacks run on the main looper; the
     * looper is idled before returning. The result stays -1 if no data callback ran by then, for
     * instance when the read was cancelled.
     */
    static long count(DatabaseReference ref) {
        long[] n = {-1};
        ref.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override public void onDataChange(DataSnapshot s) { n[0] = 0; for (DataSnapshot c : s.getChildren()) n[0]++; }
            @Override public void onCancelled(com.google.firebase.database.DatabaseError e) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return n[0];
    }

    /**
     * Seeds one message a minute old, then checks history loading, sending, a live incoming
     * message, and that setting offline_status to 0 under completevideo finishes the screen.
     */
    @Test
    public void firebaseChatHistorySendAndReceive() throws Exception {
        // Written before the screen opens, so the list can only show it as history, giving 1 item.
        FirebaseDatabase.getInstance("http://127.0.0.1:9000/").getReference().child("695/chat_master/L1_chat/1TOM").push()
                .setValue(new chatPojo("9", "Welcome to the class", "Teacher", System.currentTimeMillis() - 60000, "1", "text", "103"));
        LiveStreamingYoutube a = LiveStreamingYoutubeTest.open(LiveStreamingYoutubeTest.intent("L1", "4")).get();
        LiveStreamingYoutubeTest.waitUntil(() -> shown(a) == 1);
        assertEquals(1, shown(a));

        ((EditText) a.findViewById(R.id.et_message)).setText("What is a vector?");
        // The sent message shows in the list and is stored, so 1TOM now holds 2 messages.
        a.findViewById(R.id.iv_send).performClick();
        LiveStreamingYoutubeTest.waitUntil(() -> shown(a) == 2);
        assertEquals(2, shown(a));
        assertEquals(2, count(chat(a).child("1TOM")));

        // A push by user 12 while the screen is open reaches the list through its listener,
        // bringing it to 3.
        chat(a).child("1TOM").push().setValue(new chatPojo("12", "Same question", "Ravi", System.currentTimeMillis(), "1", "text", "103"));
        LiveStreamingYoutubeTest.waitUntil(() -> shown(a) == 3);
        assertEquals(3, shown(a));

        // class end
        chat(a).child("completevideo/offline_status").setValue(0);
        // Finishing is the screen's response to the offline_status write.
        LiveStreamingYoutubeTest.waitUntil(a::isFinishing);
        assertTrue(a.isFinishing());
    }

    /**
     * Returns the snapshot's raw value after idling the main looper: a String, Long or Map, or
     * null when the path is empty or no callback ran.
     */
    static Object value(DatabaseReference ref) {
        Object[] v = {null};
        ref.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override public void onDataChange(DataSnapshot s) { v[0] = s.getValue(); }
            @Override public void onCancelled(com.google.firebase.database.DatabaseError e) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return v[0];
    }

    /**
     * Long-presses a chat row and fires the latest popup menu's listener directly for every item
     * whose title equals the choice, so the menu never has to be shown. With no matching title
     * nothing is chosen. Idling afterwards lets the database work started by the choice run.
     */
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
    public void presenceLockPinUnpinAndDeleteByTheOperator() throws Exception {
        // Makes the operator, user 9 named Teacher, both the user id and the stored logged-in user
        // before the screen opens.
        MakeMyExam.setUserId("9");
        com.selriren.android.Utils.SharedPreference.getInstance().setLoggedInUser(
                new com.google.gson.Gson().fromJson("{\"id\":\"9\",\"name\":\"Teacher\"}", com.selriren.android.Model.User.class));
        // Inserts a raw ThemeSettings row whose left_menu holds chatPinUnPin set to "1", before
        // the screen opens.
        ContentValues theme = new ContentValues();
        theme.put("bottom", "{}");
        theme.put("left_menu", "{\"chatPinUnPin\":\"1\"}");
        UtkashRoom.getAppDatabase(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase().insert("ThemeSettings", null, theme);
        DatabaseReference tom = FirebaseDatabase.getInstance("http://127.0.0.1:9000/").getReference().child("695/chat_master/L1_chat/1TOM");
        // The seed messages from users 12 and 13 are 2 s and 1 s old. Row 0 is then pinned and
        // unpinned, and row 1 is deleted.
        tom.push().setValue(new chatPojo("12", "First", "Ravi", System.currentTimeMillis() - 2000, "1", "text", "103"));
        tom.push().setValue(new chatPojo("13", "Spam", "Mala", System.currentTimeMillis() - 1000, "1", "text", "103"));
        LiveStreamingYoutube a = LiveStreamingYoutubeTest.open(LiveStreamingYoutubeTest.intent("L1", "4")).get();
        LiveStreamingYoutubeTest.waitUntil(() -> shown(a) == 2);
        // Opening the screen marks user 9 online, stored as the string "true".
        assertEquals("true", value(chat(a).child("User/9/online")));

        longPressAndChoose(a, 0, "Pin");
        // Pin stores the string "1" in the message's pin field and Unpin stores "0"; the key is
        // the first one in the map read from 1TOM.
        java.util.Map<?, ?> messages = (java.util.Map<?, ?>) value(chat(a).child("1TOM"));
        Object firstKey = messages.keySet().iterator().next();
        assertEquals("1", value(chat(a).child("1TOM/" + firstKey + "/pin")));
        longPressAndChoose(a, 0, "Unpin");
        assertEquals("0", value(chat(a).child("1TOM/" + firstKey + "/pin")));

        // Deleting row 1 removes the message from the database and from the list, leaving 1 in
        // each.
        longPressAndChoose(a, 1, "Delete");
        assertEquals(1, count(chat(a).child("1TOM")));
        assertEquals(1, shown(a));

        // a locked user loses the chat input
        chat(a).child("User/9/is_chat_locked").setValue("1");
        // Polls until the lock written to is_chat_locked reaches the screen and the input bar is
        // gone.
        LiveStreamingYoutubeTest.waitUntil(() -> a.findViewById(R.id.bottomlayout).getVisibility() == View.GONE);
        assertEquals(View.GONE, a.findViewById(R.id.bottomlayout).getVisibility());
    }

    /** Another participant on the broker. */
    static org.eclipse.paho.client.mqttv3.MqttClient participant() throws Exception {
        // A second client whose id is made unique with nanoTime; an MQTT broker drops an existing
        // connection when another client connects with the same id. MemoryPersistence keeps its
        // in-flight state off disk.
        org.eclipse.paho.client.mqttv3.MqttClient c = new org.eclipse.paho.client.mqttv3.MqttClient(
                "tcp://127.0.0.1:1883", "other_" + System.nanoTime(), new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence());
        c.connect();
        return c;
    }

    @Test
    public void mqttChatSendReceiveAndRoomLock() throws Exception {
        LiveStreamingYoutube a = LiveStreamingYoutubeTest.open(LiveStreamingYoutubeTest.intent("M1", "4")).get();
        // A count of 0 shows the chat list is set up and empty, and the screen's own listening
        // client must be connected before anything is sent.
        LiveStreamingYoutubeTest.waitUntil(() -> shown(a) == 0 && a.getMqttClientListen().isConnected());
        // The real sleeps let the client threads run, and the looper advance runs main-thread work
        // posted with delays of up to 500 ms, all before the other client subscribes.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        Thread.sleep(500);
        // Paho calls the subscriber's listener on its own thread. heard is therefore a
        // CopyOnWriteArrayList, which the test thread can read while that thread appends.
        java.util.List<String> heard = new java.util.concurrent.CopyOnWriteArrayList<>();
        org.eclipse.paho.client.mqttv3.MqttClient other = participant();
        other.subscribe("M1_chat", (topic, m) -> heard.add(new String(m.getPayload())));

        ((EditText) a.findViewById(R.id.et_message)).setText("Hello over MQTT");
        // The screen lists its own message and publishes it on M1_chat, so the other client hears
        // it.
        a.findViewById(R.id.iv_send).performClick();
        LiveStreamingYoutubeTest.waitUntil(() -> shown(a) == 1);
        assertEquals(1, shown(a));
        assertTrue(heard.get(0).contains("Hello over MQTT"));

        // An incoming chat message is JSON with type, id, name, message, platform and date,
        // published at QoS 2 without the retain flag.
        other.publish("M1_chat", "{\"type\":\"text\",\"id\":\"12\",\"name\":\"Ravi\",\"message\":\"Hi all\",\"platform\":\"1\",\"date\":1}".getBytes(), 2, false);
        LiveStreamingYoutubeTest.waitUntil(() -> shown(a) == 2);
        assertEquals(2, shown(a));
        // an attachment is shown by its kind, as in Firebase mode
        other.publish("M1_chat", "{\"type\":\"image\",\"id\":\"12\",\"name\":\"Ravi\",\"message\":\"http://127.0.0.1:8765/s3/board.jpg\",\"platform\":\"1\",\"date\":2}".getBytes(), 2, false);
        LiveStreamingYoutubeTest.waitUntil(() -> shown(a) == 3);
        // An image message is rendered as the sender's name, then [image], then the file URL.
        assertEquals("Ravi: [image] http://127.0.0.1:8765/s3/board.jpg", ((android.widget.TextView) LiveStreamingYoutubeTest.row(a, 2)).getText().toString());

        // A room_lock command on the settings topic hides the input bar, as the Firebase lock
        // does.
        other.publish("M1_settings", "{\"type\":\"room_lock\"}".getBytes(), 2, false);
        LiveStreamingYoutubeTest.waitUntil(() -> a.findViewById(R.id.bottomlayout).getVisibility() == View.GONE);
        assertEquals(View.GONE, a.findViewById(R.id.bottomlayout).getVisibility());
        other.disconnect();
    }

    /**
     * Measures the list at 1080 wide and up to 1920 high, then lays it out. A RecyclerView creates
     * view holders only during layout, and findViewHolderForAdapterPosition returns null before
     * then. In these rows child 0 marks the right answer, child 1 is the option text and child 2
     * removes the option.
     */
    static android.view.ViewGroup optionRow(LiveStreamingYoutube a, int position) {
        RecyclerView rv = a.findViewById(R.id.addOptionRecycler);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        return (android.view.ViewGroup) rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the first shown framework AlertDialog that has a list view, or null, so waitUntil
     * can poll for the leaderboard.
     */
    static android.app.AlertDialog leaderboard() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.AlertDialog && d.isShowing() && ((android.app.AlertDialog) d).getListView() != null) return (android.app.AlertDialog) d;
        }
        return null;
    }

    /**
     * Text of the most recent toast, or null if none has been shown.
     */
    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * The student screen s is opened first and switched to its poll tab. The operator screen a
     * then creates a quiz poll through the form, the student answers, and the operator reads the
     * results and the leaderboard.
     */
    @Test
    public void operatorCreatesAQuizPollItOpensIsAnsweredAndCounted() throws Exception {
        LiveStreamingYoutube s = LiveStreamingYoutubeTest.open(LiveStreamingYoutubeTest.intent("L1", "4")).get();
        LiveStreamingYoutubeTest.waitUntil(() -> LiveStreamingYoutubeTest.visible(s, R.id.chat_btn));
        s.findViewById(R.id.poll).performClick();
        // From here the signed-in user is the operator, user 9, until signIn switches back to the
        // student.
        MakeMyExam.setUserId("9");
        com.selriren.android.Utils.SharedPreference.getInstance().setLoggedInUser(
                new com.google.gson.Gson().fromJson("{\"id\":\"9\",\"name\":\"Teacher\"}", com.selriren.android.Model.User.class));
        LiveStreamingYoutube a = LiveStreamingYoutubeTest.open(LiveStreamingYoutubeTest.intent("L1", "4")).get();
        LiveStreamingYoutubeTest.waitUntil(() -> LiveStreamingYoutubeTest.visible(a, R.id.chat_btn));
        a.findViewById(R.id.poll).performClick();
        assertTrue(LiveStreamingYoutubeTest.visible(a, R.id.createPollNestedScrollView));
        // the form opens with four options: one removed, one added back
        a.findViewById(R.id.createPoll).performClick();
        // The create button shows the form's submit button.
        assertTrue(a.findViewById(R.id.submitPoll).isShown());
        RecyclerView options = a.findViewById(R.id.addOptionRecycler);
        // Child 2 of the third option row removes it, taking the list from 4 options to 3;
        // addOptionRl adds one back, restoring 4.
        optionRow(a, 2).getChildAt(2).performClick();
        assertEquals(3, options.getAdapter().getItemCount());
        a.findViewById(R.id.addOptionRl).performClick();
        assertEquals(4, options.getAdapter().getItemCount());
        ((EditText) a.findViewById(R.id.enterQuestionET)).setText("2 + 2 = ?");
        ((EditText) a.findViewById(R.id.enterDelayET)).setText("0");
        ((EditText) optionRow(a, 3).getChildAt(1)).setText("22");

        // the form's checks
        ((EditText) optionRow(a, 1).getChildAt(1)).setText("");
        // SystemClock.sleep moves Robolectric's clock forward by 1.1 s, so each submit click comes
        // more than a second after the previous one.
        android.os.SystemClock.sleep(1100);
        a.findViewById(R.id.submitPoll).performClick();
        // A blank option B is refused first; once options A and B hold "3" and "4", the form is
        // refused because no right answer is marked.
        assertEquals("Option can't be blank", toast());
        ((EditText) optionRow(a, 0).getChildAt(1)).setText("3");
        ((EditText) optionRow(a, 1).getChildAt(1)).setText("4");
        android.os.SystemClock.sleep(1100);
        a.findViewById(R.id.submitPoll).performClick();
        assertEquals("Please select any answer", toast());

        // right answer B, then the poll is created and reaches the list
        optionRow(a, 1).getChildAt(0).performClick();
        // Child 0 of row 1 has just marked B, "4", as right; after this submit the poll is created
        // and appears in the operator's list.
        android.os.SystemClock.sleep(1100);
        a.findViewById(R.id.submitPoll).performClick();
        RecyclerView polls = a.findViewById(R.id.recylerViewPollOperator);
        LiveStreamingYoutubeTest.waitUntil(() -> polls.getAdapter() != null && polls.getAdapter().getItemCount() == 1);
        assertEquals(1, polls.getAdapter().getItemCount());

        // it reaches the student; Ravi's answer, given with 1 s left, is in before Asha's (given at once)
        LiveStreamingYoutubeTest.waitUntil(() -> shown(s) == 1);
        // The poll's key is the one key under Poll. User 12's answer, "2" with timeleft "1", is
        // written straight under users/12, so it lands in the answers without touching the attempt
        // counters.
        String key = ((java.util.Map<?, ?>) value(chat(a).child("Poll"))).keySet().iterator().next().toString();
        chat(a).child("Poll/" + key + "/users/12").setValue(java.util.Map.of("id", "12", "name", "Ravi", "answer", "2", "timeleft", "1"));
        // Signs the student back in, so the row click below is the student's answer.
        new LiveStreamingYoutubeTest().signIn();
        // Asha answers "4" (B): counted under attempt_2, then the results show 100% for B
        ((android.view.ViewGroup) LiveStreamingYoutubeTest.row(s, 0)).getChildAt(2).performClick();
        // The counter is read back as a Long, hence the comparison with Long.valueOf(1).
        LiveStreamingYoutubeTest.waitUntil(() -> Long.valueOf(1).equals(value(chat(a).child("Poll/" + key + "/attempt_2"))));
        assertEquals(1L, value(chat(a).child("Poll/" + key + "/attempt_2")));
        // The poll row's second-to-last child shows the results. attempt_2 is 1 and the direct
        // write added no count, so B has 1 of 1 counted answers: "4  100%".
        android.view.ViewGroup poll = pollRow(polls);
        poll.getChildAt(poll.getChildCount() - 2).performClick();
        // Layout runs inside the wait because the row is rebound when results arrive, so a fresh
        // holder must be looked up on each check.
        LiveStreamingYoutubeTest.waitUntil(() -> {
            polls.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            polls.layout(0, 0, 1080, 1920);
            android.view.ViewGroup row = (android.view.ViewGroup) polls.findViewHolderForAdapterPosition(0).itemView;
            return ((android.widget.TextView) row.getChildAt(2)).getText().toString().contains("100%");
        });
        android.view.ViewGroup shown = (android.view.ViewGroup) polls.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("4  100%", ((android.widget.TextView) shown.getChildAt(2)).getText().toString());

        // the leaderboard, from the answers under the poll in the chat database: most time left first
        shown.getChildAt(shown.getChildCount() - 1).performClick();
        // The last child opens the leaderboard. The student answered at once and so has more time
        // left than user 12's "1", which puts the student first.
        LiveStreamingYoutubeTest.waitUntil(() -> leaderboard() != null);
        assertEquals("1. Asha", leaderboard().getListView().getAdapter().getItem(0).toString());
        assertEquals("2. Ravi", leaderboard().getListView().getAdapter().getItem(1).toString());
    }

    /**
     * An M1 student sends a like reaction: the button is disabled, an ImageView is added to
     * topImage, and an emoji_lock command from another client hides the button.
     */
    @Test
    public void emojiReactionFliesCoolsDownAndLocks() throws Exception {
        LiveStreamingYoutube a = LiveStreamingYoutubeTest.open(LiveStreamingYoutubeTest.intent("M1", "4")).get();
        // Waits both for the broker connection and for the reaction button to be visible.
        LiveStreamingYoutubeTest.waitUntil(() -> a.getMqttClientListen().isConnected() && LiveStreamingYoutubeTest.visible(a, R.id.loveImage));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // Lays out the whole window at 1080×1920, so the views have real sizes before the reaction
        // is added.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        android.widget.RelativeLayout top = a.findViewById(R.id.topImage);
        java.util.List<View> flying = new java.util.ArrayList<>();
        // Records every child added to topImage, so the test still sees the reaction view if it is
        // removed later.
        top.setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) { flying.add(child); }
            @Override public void onChildViewRemoved(View parent, View child) { }
        });

        a.findViewById(R.id.loveImage).performClick();
        // The reaction chooser is a PopupWindow, found as the latest one the application shadow
        // recorded; like_text picks the reaction.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.like_text).performClick();
        // The reaction button is disabled at once after a reaction is sent.
        assertTrue(!a.findViewById(R.id.loveImage).isEnabled());
        LiveStreamingYoutubeTest.waitUntil(() -> flying.size() > 0);
        assertTrue(flying.get(0) instanceof android.widget.ImageView);

        org.eclipse.paho.client.mqttv3.MqttClient other = participant();
        // emoji_lock on M1_settings hides the reaction button.
        other.publish("M1_settings", "{\"type\":\"emoji_lock\"}".getBytes(), 2, false);
        LiveStreamingYoutubeTest.waitUntil(() -> !LiveStreamingYoutubeTest.visible(a, R.id.loveImage));
        assertTrue(!LiveStreamingYoutubeTest.visible(a, R.id.loveImage));
        other.disconnect();
    }

    /**
     * Searches the view tree depth-first for a TextView whose text contains the given text; it
     * finds snackbar messages inside the decor view.
     */
    static boolean showsText(View v, String text) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (showsText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Clicks the positive button of the latest dialog, which must be an androidx AlertDialog, then
     * idles the main looper so the confirmed action runs.
     */
    static void confirm() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The operator lists two doubts and publishes them; a student then tries to submit with
     * nothing chosen, chooses the first doubt and submits.
     */
    @Test
    public void doubtsPublishedByTheOperatorListedAndUpvoted() throws Exception {
        MakeMyExam.setUserId("9");
        com.selriren.android.Utils.SharedPreference.getInstance().setLoggedInUser(
                new com.google.gson.Gson().fromJson("{\"id\":\"9\",\"name\":\"Teacher\"}", com.selriren.android.Model.User.class));
        // Opens the screen as the operator, user 9, on the MQTT video M1.
        LiveStreamingYoutube op = LiveStreamingYoutubeTest.open(LiveStreamingYoutubeTest.intent("M1", "4")).get();
        LiveStreamingYoutubeTest.waitUntil(() -> op.getMqttClientListen().isConnected() && LiveStreamingYoutubeTest.visible(op, R.id.doubt_btn));
        Thread.sleep(500);
        op.findViewById(R.id.doubt_btn).performClick();
        // The doubt list shows the 2 doubts held by the live endpoints server.
        LiveStreamingYoutubeTest.waitUntil(() -> shown(op) == 2);
        assertEquals(2, shown(op));
        // Publishing asks for confirmation, which confirm accepts.
        op.findViewById(R.id.publishDoubts).performClick();
        confirm();
        // the server tells the class over MQTT; the snackbar shows its message
        LiveStreamingYoutubeTest.waitUntil(() -> showsText(op.getWindow().getDecorView(), "Doubts are published"));
        assertTrue(showsText(op.getWindow().getDecorView(), "Doubts are published"));

        // Signs the student back in and opens a separate student screen.
        new LiveStreamingYoutubeTest().signIn();
        LiveStreamingYoutube a = LiveStreamingYoutubeTest.open(LiveStreamingYoutubeTest.intent("M1", "4")).get();
        LiveStreamingYoutubeTest.waitUntil(() -> LiveStreamingYoutubeTest.visible(a, R.id.doubt_btn));
        a.findViewById(R.id.doubt_btn).performClick();
        LiveStreamingYoutubeTest.waitUntil(() -> shown(a) == 2);
        // Submitting with no doubt checked is refused with a snackbar message.
        a.findViewById(R.id.submitDoubts).performClick();
        LiveStreamingYoutubeTest.waitUntil(() -> showsText(a.getWindow().getDecorView(), "Please select atleast one doubt"));
        assertTrue(showsText(a.getWindow().getDecorView(), "Please select atleast one doubt"));
        ((android.widget.CheckBox) LiveStreamingYoutubeTest.row(a, 0)).setChecked(true);
        a.findViewById(R.id.submitDoubts).performClick();
        confirm();
        // After the confirmed submit the button goes away, and the server's first doubt lists "1"
        // as its only voter.
        LiveStreamingYoutubeTest.waitUntil(() -> !LiveStreamingYoutubeTest.visible(a, R.id.submitDoubts));
        assertEquals("[\"1\"]", LiveEndpoints.data().getAsJsonArray("doubts").get(0).getAsJsonObject().get("voters").toString());
    }

    /**
     * Same layout step as optionRow, for the first row of the operator's poll list.
     */
    static android.view.ViewGroup pollRow(RecyclerView polls) {
        polls.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        polls.layout(0, 0, 1080, 1920);
        return (android.view.ViewGroup) polls.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Same poll flow as the Firebase test, but on M1, where user 12's answer goes to the poll
     * server's manage_poll endpoint instead of the database.
     */
    @Test
    public void mqttPollThroughThePollServerAnsweredWithResultsAndLeaderboard() throws Exception {
        LiveStreamingYoutube s = LiveStreamingYoutubeTest.open(LiveStreamingYoutubeTest.intent("M1", "4")).get();
        LiveStreamingYoutubeTest.waitUntil(() -> s.getMqttClientListen().isConnected() && LiveStreamingYoutubeTest.visible(s, R.id.chat_btn));
        s.findViewById(R.id.poll).performClick();
        MakeMyExam.setUserId("9");
        com.selriren.android.Utils.SharedPreference.getInstance().setLoggedInUser(
                new com.google.gson.Gson().fromJson("{\"id\":\"9\",\"name\":\"Teacher\"}", com.selriren.android.Model.User.class));
        LiveStreamingYoutube a = LiveStreamingYoutubeTest.open(LiveStreamingYoutubeTest.intent("M1", "4")).get();
        LiveStreamingYoutubeTest.waitUntil(() -> a.getMqttClientListen().isConnected() && LiveStreamingYoutubeTest.visible(a, R.id.chat_btn));
        Thread.sleep(500);
        a.findViewById(R.id.poll).performClick();
        a.findViewById(R.id.createPoll).performClick();
        ((EditText) a.findViewById(R.id.enterQuestionET)).setText("2 + 2 = ?");
        ((EditText) a.findViewById(R.id.enterDelayET)).setText("0");
        ((EditText) optionRow(a, 0).getChildAt(1)).setText("3");
        ((EditText) optionRow(a, 1).getChildAt(1)).setText("4");
        // Only options A and B are filled, and child 0 of row 1 marks "4" as right.
        optionRow(a, 1).getChildAt(0).performClick();
        android.os.SystemClock.sleep(1100);
        a.findViewById(R.id.submitPoll).performClick();
        RecyclerView polls = a.findViewById(R.id.recylerViewPollOperator);
        LiveStreamingYoutubeTest.waitUntil(() -> polls.getAdapter() != null && polls.getAdapter().getItemCount() == 1);
        assertEquals(1, polls.getAdapter().getItemCount());

        // it reaches the student; Ravi's answer, given with 1 s left, is in before Asha's (given at once)
        LiveStreamingYoutubeTest.waitUntil(() -> shown(s) == 1);
        // setDoOutput makes HttpURLConnection send the body as a POST. poll_id is the random key
        // of the poll the student screen received, attempted "2" picks B, and timeleft "1" ranks
        // user 12 after the student.
        java.net.HttpURLConnection ravi = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:8765/poll/manage_poll").openConnection();
        ravi.setDoOutput(true);
        ravi.getOutputStream().write(("{\"type\":\"UPDATE_POLL\",\"poll_id\":\"" + s.getPollarraylist().get(0).getRendomkey()
                + "\",\"attempted\":\"2\",\"user_id\":\"12\",\"name\":\"Ravi\",\"timeleft\":\"1\",\"video_id\":\"M1\"}").getBytes());
        // Reading the response completes the request; its body must contain "Answer submitted".
        assertTrue(new String(ravi.getInputStream().readAllBytes()).contains("Answer submitted"));
        new LiveStreamingYoutubeTest().signIn();
        ((android.view.ViewGroup) LiveStreamingYoutubeTest.row(s, 0)).getChildAt(2).performClick();
        // The student's click goes through the screen, and the same "Answer submitted" text comes
        // back as a toast.
        LiveStreamingYoutubeTest.waitUntil(() -> "Answer submitted".equals(toast()));
        assertEquals("Answer submitted", toast());
        android.view.ViewGroup row = pollRow(polls);
        // Both answers chose option 2, so B holds 100% of them.
        row.getChildAt(row.getChildCount() - 2).performClick();
        LiveStreamingYoutubeTest.waitUntil(() -> ((android.widget.TextView) pollRow(polls).getChildAt(2)).getText().toString().contains("%"));
        assertEquals("4  100%", ((android.widget.TextView) pollRow(polls).getChildAt(2)).getText().toString());
        row = pollRow(polls);
        // The student answered at once and so ranks above user 12 with "1" left.
        row.getChildAt(row.getChildCount() - 1).performClick();
        LiveStreamingYoutubeTest.waitUntil(() -> leaderboard() != null);
        android.app.AlertDialog board = leaderboard();
        assertEquals("1. Asha", board.getListView().getAdapter().getItem(0).toString());
        assertEquals("2. Ravi", board.getListView().getAdapter().getItem(1).toString());
    }

    /**
     * The message box is not long-clickable and ignores a paste from the clipboard, while text
     * appended to it still goes in.
     */
    @Test
    public void chatBoxBlocksCopyAndPaste() throws Exception {
        LiveStreamingYoutube a = LiveStreamingYoutubeTest.open(LiveStreamingYoutubeTest.intent("L1", "4")).get();
        LiveStreamingYoutubeTest.waitUntil(() -> LiveStreamingYoutubeTest.visible(a, R.id.chat_btn));
        EditText box = a.findViewById(R.id.et_message);
        assertTrue(!box.isLongClickable());
        box.setText("Hi");
        box.setSelection(2);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) a.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("answer", " copied answer"));
        // Runs the paste action the context menu would run; the text stays "Hi" although the
        // clipboard holds " copied answer".
        box.onTextContextMenuItem(android.R.id.paste);
        assertEquals("Hi", box.getText().toString());
        box.getText().append("!");
        assertEquals("Hi!", box.getText().toString());
    }

    /**
     * setupDoc uploads a PDF to the file store and sends its URL as a pdf chat message; a path
     * with another extension gets the format error toast.
     */
    @Test
    public void documentUploadedToTheFileStoreAndSentAsAChatMessage() throws Exception {
        LiveStreamingYoutube a = LiveStreamingYoutubeTest.open(LiveStreamingYoutubeTest.intent("L1", "4")).get();
        LiveStreamingYoutubeTest.waitUntil(() -> shown(a) == 0);
        // Writes a small file in the app's files directory, so its bytes can be compared after
        // download.
        java.io.File doc = new java.io.File(a.getFilesDir(), "notes.pdf");
        java.nio.file.Files.write(doc.toPath(), "%PDF-1.4 my notes".getBytes());

        a.setupDoc(doc.getPath());
        LiveStreamingYoutubeTest.waitUntil(() -> shown(a) == 1);
        assertEquals(1, shown(a));
        // The sent message is the only one under 1TOM; its message field is the stored file's URL
        // under /s3/.
        java.util.Map<?, ?> sent = (java.util.Map<?, ?>) ((java.util.Map<?, ?>) value(chat(a).child("1TOM"))).values().iterator().next();
        assertEquals("pdf", sent.get("type"));
        String url = sent.get("message").toString();
        assertTrue(url.startsWith("http://127.0.0.1:8765/s3/"));
        // Downloading that URL returns exactly the bytes written.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertEquals("%PDF-1.4 my notes", new String(in.readAllBytes()));
        }

        // a file of another kind is refused with its message
        a.setupDoc(new java.io.File(a.getFilesDir(), "song.exe").getPath());
        // song.exe is never created; only its path is passed, and the refusal comes back as the
        // file_format_error toast.
        assertEquals(a.getString(R.string.file_format_error), toast());
    }

    /** The chat message the screen sent: its type and the stored file's bytes. */
    static String[] sentFile(LiveStreamingYoutube a) throws Exception {
        // Waits until one message is shown, then takes the first value under 1TOM, so it fits the
        // first file sent in a test.
        LiveStreamingYoutubeTest.waitUntil(() -> shown(a) == 1);
        java.util.Map<?, ?> sent = (java.util.Map<?, ?>) ((java.util.Map<?, ?>) value(chat(a).child("1TOM"))).values().iterator().next();
        try (java.io.InputStream in = new java.net.URL(sent.get("message").toString()).openStream()) {
            // ISO-8859-1 maps each byte to one char, so binary content can be checked as a string
            // prefix.
            return new String[] {sent.get("type").toString(), new String(in.readAllBytes(), "ISO-8859-1")};
        }
    }

    /** Dexter asks through its own screen; it is brought up here as the system would. */
    static void dexter(LiveStreamingYoutube a) {
        // Dexter's permission screen is started as an activity. Building it from that intent runs
        // its request, idling lets the outcome reach the live screen, and pause, stop and destroy
        // close it again.
        android.content.Intent i = shadowOf(a).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<?> d = org.robolectric.Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class, i).setup();
        shadowOf(Looper.getMainLooper()).idle();
        d.pause().stop().destroy();
    }

    /**
     * Sends three attachments from an L1 screen: a camera photo, a gallery image and a voice note,
     * each uploaded to the file store and sent as a chat message.
     */
    @Test
    public void cameraPhotoGalleryImageAndVoiceNoteUploadedAndSentAsChatMessages() throws Exception {
        LiveStreamingYoutube a = LiveStreamingYoutubeTest.open(LiveStreamingYoutubeTest.intent("L1", "4")).get();
        LiveStreamingYoutubeTest.waitUntil(() -> shown(a) == 0);
        // FileProvider keeps each authority's roots in a static cache; every test has its own files directories
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // All four permissions are granted up front, so Dexter's checks pass without a prompt.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);

        // a camera photo
        a.findViewById(R.id.chatAddButton).performClick();
        // After the permission step the add button shows a chooser dialog, whose item 0 starts the
        // camera.
        dexter(a);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The camera intent carries an EXTRA_OUTPUT URI. The test writes an 8×8 PNG there, as a
        // camera app would, then returns RESULT_OK.
        android.content.Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100,
                a.getContentResolver().openOutputStream(out));
        shadowOf(a).receiveResult(camera, android.app.Activity.RESULT_OK, new android.content.Intent());
        // The message's type is image, and the stored file's first two bytes are compared with a
        // fixed pair.
        String[] image = sentFile(a);
        assertEquals("image", image[0]);
        assertTrue(image[1].startsWith("\u00ff\u00d8"));

        // a gallery image
        java.io.File png = new java.io.File(a.getFilesDir(), "picked.png");
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(png));
        // Moves the clock forward 1.1 s before the add button is clicked again.
        android.os.SystemClock.sleep(1100);
        a.findViewById(R.id.chatAddButton).performClick();
        dexter(a);
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the chooser picks from the gallery; the result carries the PNG as a file URI
        // in its data, and the list grows to 2.
        items.performItemClick(null, 1, 1);
        android.content.Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(png)));
        LiveStreamingYoutubeTest.waitUntil(() -> shown(a) == 2);
        assertEquals(2, shown(a));

        // a voice note: Record (the shadow recorder writes nothing, so the test writes the microphone's bytes), then Send
        a.findViewById(R.id.startaudio).performClick();
        android.app.Dialog rec = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        rec.findViewById(R.id.send).performClick();
        // Send before any recording is refused with the please_record_audio toast.
        assertEquals(a.getString(R.string.please_record_audio), toast());
        rec.findViewById(R.id.record).performClick();
        // Fills the path the screen reports through getFileName with known bytes, so the upload
        // can be compared after download.
        java.nio.file.Files.write(java.nio.file.Paths.get(a.getFileName()), "ADTS voice".getBytes());
        android.os.SystemClock.sleep(1100);
        rec.findViewById(R.id.send).performClick();
        // The third shown message is the voice note.
        LiveStreamingYoutubeTest.waitUntil(() -> shown(a) == 3);
        java.util.Map<?, ?> voice = null;
        // Scans the stored messages for the one typed audio, then downloads its URL and compares
        // the bytes written above.
        for (Object m : ((java.util.Map<?, ?>) value(chat(a).child("1TOM"))).values()) {
            if ("audio".equals(((java.util.Map<?, ?>) m).get("type"))) voice = (java.util.Map<?, ?>) m;
        }
        try (java.io.InputStream in = new java.net.URL(voice.get("message").toString()).openStream()) {
            assertEquals("ADTS voice", new String(in.readAllBytes()));
        }
    }

}
