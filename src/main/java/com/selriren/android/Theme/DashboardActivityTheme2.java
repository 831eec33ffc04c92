package com.selriren.android.Theme;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Dashboard of theme 2, opened after sign-in.
 */
public class DashboardActivityTheme2 extends AppCompatActivity {
}
