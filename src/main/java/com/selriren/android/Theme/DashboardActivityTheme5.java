package com.selriren.android.Theme;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Dashboard of theme 5, opened after sign-in.
 */
public class DashboardActivityTheme5 extends AppCompatActivity {
}
