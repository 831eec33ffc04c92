/*
 * Drives the LiveStreamingYoutube screen under Robolectric with a signed-in user and a network
 * reported as online. Each test opens the screen with extras built by intent() and checks which
 * controls appear for recorded and live content. The servers started once by Servers.startAll
 * answer the screen's requests, and the tests read back what those requests stored through
 * LiveEndpoints.data(). Because the responses arrive asynchronously, waitUntil alternates idling
 * the main looper with real sleeps. The helpers iframeReady, webView and row reach into the
 * YouTube iframe WebView and the RecyclerView so the tests can click and inspect them.
 */
package com.selriren.android.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.selriren.android.Model.User;
import com.selriren.android.R;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.SharedPreference;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.BooleanSupplier;

import android.app.Dialog;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.LiveEndpoints;

import stubs.server.Servers;

/** The live class / video screen, opened as the course screens open it, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MakeMyExam.class)
public class LiveStreamingYoutubeTest {

    /**
     * Runs once for the whole class, before any activity is built, so the screen's first requests
     * already have servers to answer them.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        Servers.startAll();
    }

    @Before
    public void signIn() {
        // Sets both the global user id and the stored logged-in user, parsed from JSON by Gson, so
        // the screen sees user 1 as signed in.
        MakeMyExam.setUserId("1");
        SharedPreference.getInstance().setLoggedInUser(new Gson().fromJson("{\"id\":\"1\",\"name\":\"Asha\",\"mobile\":\"5550001111\"}", User.class));
        // Gives the active network in Robolectric's ConnectivityManager capabilities that include
        // NET_CAPABILITY_INTERNET, so a connectivity check made through NetworkCapabilities
        // reports the device as online.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /**
     * The live argument picks the mode, and is_ved_live is derived from it: live "1" gives "0",
     * and any other value, such as "4" or "5", gives "1". videoId also forms the name ("Lesson
     * v1") and the chat node ("v1_chat"). video_link is always abc123, and the course, tile and
     * position are fixed.
     */
    static Intent intent(String videoId, String live) {
        return new Intent(RuntimeEnvironment.getApplication(), LiveStreamingYoutube.class)
                .putExtra("video_link", "abc123").putExtra("live", live).putExtra("is_ved_live", "1".equals(live) ? "0" : "1")
                .putExtra("isaudio", "0").putExtra("video_id", videoId).putExtra("video_name", "Lesson " + videoId)
                .putExtra("Chat_node", videoId + "_chat").putExtra("courseid", "103").putExtra("tileid", "7")
                .putExtra("tiletype", "video").putExtra("pos", "0");
    }

    static ActivityController<LiveStreamingYoutube> open(Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible. The
        // controller is returned so that callers can drive later lifecycle steps, such as pause.
        return Robolectric.buildActivity(LiveStreamingYoutube.class, intent).setup();
    }

    /**
     * Polls up to 200 times. Each round advances the main looper clock by 50 ms and runs what is
     * due, checks the condition, then sleeps 50 ms of real time so background work can progress.
     * After about 10 s of looper time and 10 s of real time it returns silently, so callers assert
     * afterwards to make the failure visible.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
    }

    /**
     * An id missing from the layout makes findViewById return null and this throws, which fails
     * the test instead of reporting the view as invisible.
     */
    static boolean visible(LiveStreamingYoutube a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensARecordedVideoAndALiveClass() throws Exception {
        // Live value "1" opens as a recorded video with index and notes buttons and the
        // newYoutubePlayer view.
        LiveStreamingYoutube recorded = open(intent("v1", "1")).get();
        waitUntil(() -> visible(recorded, R.id.index_btn));
        assertTrue(visible(recorded, R.id.index_btn));
        assertTrue(visible(recorded, R.id.pdf_btn));
        assertTrue(visible(recorded, R.id.newYoutubePlayer));

        // Live value "4" opens as a live class with the chat button and youtube_player_view.
        LiveStreamingYoutube live = open(intent("L1", "4")).get();
        waitUntil(() -> visible(live, R.id.chat_btn));
        assertTrue(visible(live, R.id.chat_btn));
        assertTrue(visible(live, R.id.youtube_player_view));

        // leaving the screen reports the view time
        int before = LiveEndpoints.data().getAsJsonArray("video_views").size();
        // The count is taken first so that views already stored by earlier screens don't matter.
        // Pausing triggers the report, and the new record is expected at index before in
        // video_views.
        ActivityController<LiveStreamingYoutube> c = open(intent("v1", "1"));
        c.pause();
        waitUntil(() -> LiveEndpoints.data().getAsJsonArray("video_views").size() > before);
        assertEquals("v1", LiveEndpoints.data().getAsJsonArray("video_views").get(before).getAsJsonObject().get("video_id").getAsString());
    }

    /** The iframe player's page, as YouTube's script tells it: the API and the player are ready. */
    static YouTubePlayerBridge iframeReady(LiveStreamingYoutube a) {
        // Finds the WebView inside youtube_player2 and fetches the object the page calls as
        // YouTubePlayerBridge. It then fires the API-ready and player-ready callbacks in that
        // order, and idling delivers them to the main thread.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(webView(a.findViewById(R.id.youtube_player2))).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        shadowOf(Looper.getMainLooper()).idle();
        return bridge;
    }

    /**
     * Depth-first search that returns the first WebView at v or below it, or null when there is
     * none. A null v also yields null, because instanceof fails.
     */
    static android.webkit.WebView webView(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = webView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    static RecyclerView list(LiveStreamingYoutube a) {
        return a.findViewById(R.id.recycler_view);
    }

    static View row(LiveStreamingYoutube a, int position) {
        RecyclerView rv = list(a);
        // A RecyclerView that was never laid out has no view holders. It is therefore measured at
        // exactly 1080 px wide and at most 1920 px tall, then laid out, so the row at position
        // gets bound. A row beyond that height still has no holder, and .itemView then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static int userBookmarks() {
        // Number of timestamp bookmarks stored in video_index.
        return LiveEndpoints.data().getAsJsonArray("video_index").size();
    }

    @Test
    public void timestampBookmarksIndexAndWholeVideoBookmark() throws Exception {
        LiveStreamingYoutube a = open(intent("v1", "1")).get();
        waitUntil(() -> visible(a, R.id.index_btn));
        YouTubePlayerBridge iframe = iframeReady(a);

        // the index: a tap seeks the iframe player to the entry's time
        a.findViewById(R.id.index_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 of the index list is the entry whose tap loads javascript:seekTo(330.0) into the
        // iframe WebView.
        row(a, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:seekTo(330.0)", shadowOf(webView(a.findViewById(R.id.youtube_player2))).getLastLoadedUrl());
        // Reports 330.4 s as the current time, which the bookmark is later expected to store as
        // 00:05:30: 330 s is 5 min 30 s, with the fraction dropped.
        iframe.sendVideoCurrentTime("330.4");
        shadowOf(Looper.getMainLooper()).idle();

        // add a bookmark at the current time
        a.findViewById(R.id.bookmark_btn).performClick();
        a.findViewById(R.id.add_bookmark).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with an empty title only shows the add_title toast and leaves the dialog
        // open.
        dialog.findViewById(R.id.btn_dialog_submit).performClick();
        assertEquals(a.getString(R.string.add_title), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.nameTV)).setText("Key formula");
        // With a title set, the submit stores the bookmark, and the list is awaited until it shows
        // that single entry.
        dialog.findViewById(R.id.btn_dialog_submit).performClick();
        waitUntil(() -> list(a).getAdapter().getItemCount() == 1);
        assertEquals(1, list(a).getAdapter().getItemCount());
        JsonElement stored = LiveEndpoints.data().getAsJsonArray("video_index").get(0);
        assertEquals("Key formula", stored.getAsJsonObject().get("info").getAsString());
        assertEquals("00:05:30", stored.getAsJsonObject().get("time").getAsString());

        // delete it
        android.view.ViewGroup bookmarkRow = (android.view.ViewGroup) row(a, 0);
        // Child 1 of the bookmark row is the delete control. Deleting empties both the list and
        // the stored video_index.
        bookmarkRow.getChildAt(1).performClick();
        waitUntil(() -> list(a).getAdapter().getItemCount() == 0);
        assertEquals(0, list(a).getAdapter().getItemCount());
        assertEquals(0, userBookmarks());

        // the whole-video bookmark (offered for recorded videos of kind "5")
        LiveStreamingYoutube b = open(intent("v1", "5")).get();
        // Kind "5" shows video_bookmark, and tapping it is expected to store one content_bookmarks
        // entry whose content_id is the video id.
        assertTrue(visible(b, R.id.video_bookmark));
        b.findViewById(R.id.video_bookmark).performClick();
        waitUntil(() -> LiveEndpoints.data().getAsJsonArray("content_bookmarks").size() == 1);
        assertEquals("v1", LiveEndpoints.data().getAsJsonArray("content_bookmarks").get(0).getAsJsonObject().get("content_id").getAsString());
    }

    @Test
    public void notesListAndPdfOnTheSameScreenAndFullScreen() throws Exception {
        LiveStreamingYoutube a = open(intent("v1", "1")).get();
        waitUntil(() -> visible(a, R.id.pdf_btn));
        a.findViewById(R.id.pdf_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 of the notes list is a plain TextView holding the note's title, and tapping it is
        // expected to show the PDF in rl_pdf_data on this screen.
        android.widget.TextView note = (android.widget.TextView) row(a, 0);
        assertEquals("Lesson notes", note.getText().toString());
        note.performClick();
        waitUntil(() -> visible(a, R.id.pdfView));
        assertTrue(visible(a, R.id.rl_pdf_data));
        assertTrue(visible(a, R.id.pdfView));

        a.findViewById(R.id.ic_full_pdf).performClick();
        // Full screen starts a separate activity and passes the PDF's address as the url extra.
        Intent full = shadowOf(a).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8765/s3/notes/lesson.pdf", full.getStringExtra("url"));
    }

    @Test
    public void autoplayStartsTheNextUnlockedVideo() throws Exception {
        // Switches autoplay on through the stored preference; the last line switches it back off.
        SharedPreference.getInstance().putString("is_auto_play", "1");
        // v1 is the current video, v2 is locked, and v3 is unlocked with its own file_url. The
        // next video started therefore skips v2 and opens v3 with link xyz789.
        String list = "[{\"id\":\"v1\",\"file_type\":\"3\",\"video_type\":\"1\"},"
                + "{\"id\":\"v2\",\"title\":\"Locked\",\"file_type\":\"3\",\"video_type\":\"1\",\"is_locked\":\"1\"},"
                + "{\"id\":\"v3\",\"title\":\"Next lesson\",\"file_type\":\"3\",\"video_type\":\"1\",\"is_locked\":\"0\","
                + "\"file_url\":\"xyz789\",\"payloadData\":{\"course_id\":\"103\",\"tile_id\":\"7\",\"tile_type\":\"video\"}}]";
        LiveStreamingYoutube a = open(intent("v1", "1").putExtra("all_videos_list", list)).get();
        assertTrue(visible(a, R.id.autoplayRow));
        a.findViewById(R.id.nextVideo).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("v3", next.getStringExtra("video_id"));
        assertEquals("xyz789", next.getStringExtra("video_link"));
        // The current screen is expected to finish after starting the next one.
        assertTrue(a.isFinishing());
        SharedPreference.getInstance().putString("is_auto_play", "0");
    }
}
