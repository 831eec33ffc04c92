package com.selriren.android.Login.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selriren.android.Login.Fragment.LoginWithOtpFragment;
import com.selriren.android.R;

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
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fourFragmentLayout, LoginWithOtpFragment.Companion.newInstance())
                    .commit();
        }
    }
}
