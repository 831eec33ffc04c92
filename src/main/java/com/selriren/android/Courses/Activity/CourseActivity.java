/*
 * Hosts the course detail fragment. On a fresh start it builds SingleStudy from the launch extras
 * and commits it synchronously. On recreation it picks up the fragment that the FragmentManager
 * restored. A static instance field lets other code reach the live screen, and it is cleared on
 * destroy only while it still points here. Picking a KYC image runs as a chain: storage permission
 * check, system picker, onActivityResult, then a static setter on SingleStudy. The request code (1
 * or 2) is carried unchanged through every step.
 */
package com.selriren.android.Courses.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selriren.android.Courses.Fragment.SingleStudy;
import com.selriren.android.R;

/**
 * Host of the course detail screen. It shows SingleStudy.newInstance(...) built from the extras
 * that the purchase screens and SingleStudy pass ("frag_type" = "single_study", "course_id_main",
 * "course_parent_id", "content_type_1", "is_combo", "combo_id", "course_name", "valid_to"), and
 * owns the toolbar views the fragment drives: share, rate, cart (with its count badge) and search.
 */
public class CourseActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this object, so a
     * newer screen created before the old one is destroyed keeps its registration.
     */
    private static CourseActivity instance;
    public ImageView shareIV, rate, gotoCart, searchIV;
    public LinearLayout linear_gotoCart;
    public RelativeLayout relative_gotoCart;
    public TextView cart_count;
    /**
     * Comes from the "is_coupon" extra and defaults to false when the extra is absent.
     */
    public boolean is_coupon = false;
    /**
     * Starts empty; this class never writes it.
     */
    public String contentType = "";
    TextView toolbarTitle;
    EditText searchET;
    SingleStudy singleStudy;

    public static Activity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_course);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        shareIV = findViewById(R.id.shareIV);
        rate = findViewById(R.id.rate);
        gotoCart = findViewById(R.id.gotoCart);
        searchIV = findViewById(R.id.searchIV);
        searchET = findViewById(R.id.searchET);
        linear_gotoCart = findViewById(R.id.linear_gotoCart);
        relative_gotoCart = findViewById(R.id.relative_gotoCart);
        cart_count = findViewById(R.id.cart_count);
        findViewById(R.id.image_back).setOnClickListener(v -> finish());

        Intent intent = getIntent();
        is_coupon = intent.getBooleanExtra("is_coupon", false);
        String courseName = intent.getStringExtra("course_name");
        // setToolbarTitle turns a null title into an empty string, so a missing "course_name"
        // extra shows a blank title.
        setToolbarTitle(courseName);

        // The search icon only toggles the search field between visible and gone; searching starts
        // from the keyboard action.
        searchIV.setOnClickListener(v -> searchET.setVisibility(searchET.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        searchET.setOnEditorActionListener((v, actionId, event) -> {
            // Handles only the keyboard's search action, and only once the fragment exists.
            // Returning true consumes the event; false lets the default editor handling run.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && singleStudy != null) {
                singleStudy.searchContent(searchET.getText().toString().trim());
                return true;
            }
            return false;
        });

        // A null bundle means a fresh start. After recreation the FragmentManager has already
        // restored the fragment, so building a new one would replace it and lose its state.
        if (savedInstanceState == null) {
            // A null parent id or combo id becomes "", while the course id, valid_to and content
            // type are passed as they arrive, possibly null.
            singleStudy = SingleStudy.newInstance(intent.getStringExtra("course_id_main"),
                    intent.getBooleanExtra("is_combo", false),
                    intent.getStringExtra("course_parent_id") == null ? "" : intent.getStringExtra("course_parent_id"),
                    courseName,
                    intent.getStringExtra("valid_to"),
                    intent.getStringExtra("combo_id") == null ? "" : intent.getStringExtra("combo_id"),
                    intent.getStringExtra("content_type_1"));
            // commitNow runs the transaction at once, so the fragment is attached before onCreate
            // returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, singleStudy).commitNow();
        } else {
            // If the container holds something other than a SingleStudy, singleStudy stays null;
            // the search listener checks for that.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof SingleStudy) {
                singleStudy = (SingleStudy) fragment;
            }
        }
    }

    public void setToolbarTitle(String title) {
        toolbarTitle.setText(title == null ? "" : title);
    }

    /**
     * Picks an image for the KYC form: request code 1 is the student photo, 2 the Aadhaar image.
     * The chosen image comes back through SingleStudy.setUserAndAdharImage.
     */
    public void checkStoragePermission(int requestCode) {
        // From Android 13 (TIRAMISU) on, the READ_EXTERNAL_STORAGE check is skipped and the picker
        // opens directly. Below that, the picker opens only if the permission is already granted;
        // otherwise the permission is requested under the same request code, so the result
        // callback still knows which image is wanted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            pickImage(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        }
    }

    private void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first result is checked. A denial does
        // nothing further.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickImage(requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes, and results without a URI are ignored.
        if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Passes the content URI as a string, not a file path, through a static method, so no
            // fragment reference is needed here.
            SingleStudy.setUserAndAdharImage(data.getData().toString());
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
