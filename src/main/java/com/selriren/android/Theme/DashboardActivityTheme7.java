package com.selriren.android.Theme;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Dashboard of theme 7, opened after sign-in.
 */
public class DashboardActivityTheme7 extends AppCompatActivity {
}
