/*
 * Shows the stored user's name, mobile and email in the text views of activity_profile, and the
 * back image finishes the activity. With no stored user, the views keep whatever text the layout
 * gives them.
 */
package com.selriren.android.Profile;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selriren.android.Model.User;
import com.selriren.android.R;
import com.selriren.android.Utils.SharedPreference;

/** The signed-in user's profile: name, mobile and email. */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ImageView back = findViewById(R.id.image_back);
        back.setOnClickListener(v -> finish());
        User user = SharedPreference.getInstance().getLoggedInUser();
        // Guards against no stored user. A null field inside a stored user just shows as empty
        // text, since TextView treats null as "".
        if (user != null) {
            ((TextView) findViewById(R.id.profileNameTV)).setText(user.getName());
            ((TextView) findViewById(R.id.profileMobileTV)).setText(user.getMobile());
            ((TextView) findViewById(R.id.profileEmailTV)).setText(user.getEmail());
        }
    }
}
