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

import stubs.server.Servers;

/** The live class / video screen (issue 9), opened as the course screens open it, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MakeMyExam.class)
public class LiveStreamingYoutubeTest {

    @BeforeClass
    public static void startServers() throws Exception {
        Servers.startAll();
    }

    @Before
    public void signIn() {
        MakeMyExam.setUserId("1");
        SharedPreference.getInstance().setLoggedInUser(new Gson().fromJson("{\"id\":\"1\",\"name\":\"Asha\",\"mobile\":\"5550001111\"}", User.class));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    static Intent intent(String videoId, String live) {
        return new Intent(RuntimeEnvironment.getApplication(), LiveStreamingYoutube.class)
                .putExtra("video_link", "abc123").putExtra("live", live).putExtra("is_ved_live", "1".equals(live) ? "0" : "1")
                .putExtra("isaudio", "0").putExtra("video_id", videoId).putExtra("video_name", "Lesson " + videoId)
                .putExtra("Chat_node", videoId + "_chat").putExtra("courseid", "103").putExtra("tileid", "7")
                .putExtra("tiletype", "video").putExtra("pos", "0");
    }

    static ActivityController<LiveStreamingYoutube> open(Intent intent) {
        return Robolectric.buildActivity(LiveStreamingYoutube.class, intent).setup();
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
    }

    static boolean visible(LiveStreamingYoutube a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void job1_opensARecordedVideoAndALiveClass() throws Exception {
        LiveStreamingYoutube recorded = open(intent("v1", "1")).get();
        waitUntil(() -> visible(recorded, R.id.index_btn));
        assertTrue(visible(recorded, R.id.index_btn));
        assertTrue(visible(recorded, R.id.pdf_btn));
        assertTrue(visible(recorded, R.id.newYoutubePlayer));

        LiveStreamingYoutube live = open(intent("L1", "4")).get();
        waitUntil(() -> visible(live, R.id.chat_btn));
        assertTrue(visible(live, R.id.chat_btn));
        assertTrue(visible(live, R.id.youtube_player_view));
    }
}
