package com.selriren.android.Login.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.selriren.android.Login.Fragment.LoginWithOtpFragment;
import com.selriren.android.Model.User;
import com.selriren.android.R;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.base.ThemeNavControllerKt;

/**
 * The launcher. Holds the deep-link fields that a notification or share brought in, which
 * base/ThemeNavController copies into the dashboard's extras after sign-in.
 */
public class SignInActivity extends AppCompatActivity {

    public int notification_code;
    public String course_id, fieldid, topicid, tileid, tiletype, revertapi, title, post_id,
            message_target, url, message, shareType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // the deep-link fields come in under the keys the dashboard reads them back by
        Intent intent = getIntent();
        notification_code = intent.getIntExtra("notification_code", 0);
        course_id = intent.getStringExtra("course_id");
        fieldid = intent.getStringExtra("file_id");
        topicid = intent.getStringExtra("topic_id");
        tileid = intent.getStringExtra("tile_id");
        tiletype = intent.getStringExtra("tile_type");
        revertapi = intent.getStringExtra("revert_api");
        title = intent.getStringExtra("title");
        post_id = intent.getStringExtra("post_id");
        message_target = intent.getStringExtra("target");
        url = intent.getStringExtra("url");
        message = intent.getStringExtra("message");
        shareType = intent.getStringExtra("share_type");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fourFragmentLayout, LoginWithOtpFragment.Companion.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a signed-in user (back from the OTP screen, or reopening the app) goes on to the dashboard
        User user = SharedPreference.getInstance().getLoggedInUser();
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            ThemeNavControllerKt.loginToDashboard(this);
        }
    }
}
