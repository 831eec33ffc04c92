/*
 * Prefills name and mobile from the signed-in user and checks on the register tap that both are
 * non-blank. It then passes every incoming extra, plus is_load_form, on to PurchaseActivity and
 * closes itself.
 */
package com.selriren.android.TestRegisteration;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Payment.PurchaseActivity;
import com.selriren.android.R;
import com.selriren.android.Utils.SharedPreference;

/**
 * Registration for a test course before it is bought. Takes the purchase screen's extras
 * (single_study, test_data, test_id, is_book, delivery_charge); once name and mobile are given it
 * goes on to the purchase screen with is_load_form false, so that screen does not send it back here.
 */
public class RegisterationTest extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registeration_test);
        // null when the extra is absent; the toolbar title is then left as the layout sets it.
        CourseDetail courseDetail = (CourseDetail) getIntent().getSerializableExtra("single_study");
        TextView title = findViewById(R.id.toolbarTitleTV);
        EditText name = findViewById(R.id.nameET);
        EditText mobile = findViewById(R.id.mobileET);
        Button register = findViewById(R.id.registerBtn);
        ImageView back = findViewById(R.id.image_back);
        back.setOnClickListener(v -> finish());
        if (courseDetail != null) {
            title.setText(courseDetail.getData().getCourseDetail().getTitle());
        }
        // With no signed-in user, both fields start empty and must be typed in.
        if (SharedPreference.getInstance().getLoggedInUser() != null) {
            name.setText(SharedPreference.getInstance().getLoggedInUser().getName());
            mobile.setText(SharedPreference.getInstance().getLoggedInUser().getMobile());
        }
        register.setOnClickListener(v -> {
            // Trimmed, so a value of only spaces counts as empty. Name is checked before mobile,
            // so only one toast shows per tap.
            if (TextUtils.isEmpty(name.getText().toString().trim())) {
                Toast.makeText(this, R.string.name_field_is_required, Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(mobile.getText().toString().trim())) {
                Toast.makeText(this, R.string.mobile_field_is_required, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, PurchaseActivity.class);
            // Copies all incoming extras, such as single_study, test_id and delivery_charge, so
            // the purchase screen gets what this screen was given.
            intent.putExtras(getIntent());
            // Set after the copy, so it replaces any is_load_form that came in.
            intent.putExtra("is_load_form", false);
            startActivity(intent);
            // Closing this screen means Back from the purchase screen does not return to this
            // form.
            finish();
        });
    }
}
