package com.selriren.android.Theme;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Dashboard of theme 9, opened after sign-in.
 */
public class DashboardActivityTheme9 extends AppCompatActivity {
}
