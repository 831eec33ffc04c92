package com.selriren.android.home.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen of the themes that open it instead of a dashboard.
 */
public class HomeActivity extends AppCompatActivity {
}
