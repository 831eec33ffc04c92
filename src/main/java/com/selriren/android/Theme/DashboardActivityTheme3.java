package com.selriren.android.Theme;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Dashboard of theme 3, opened after sign-in.
 */
public class DashboardActivityTheme3 extends AppCompatActivity {
}
