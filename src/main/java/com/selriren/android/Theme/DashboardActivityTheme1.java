package com.selriren.android.Theme;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Dashboard of theme 1, opened after sign-in.
 */
public class DashboardActivityTheme1 extends AppCompatActivity {
}
