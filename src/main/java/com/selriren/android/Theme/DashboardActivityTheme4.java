package com.selriren.android.Theme;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Dashboard of theme 4, opened after sign-in.
 */
public class DashboardActivityTheme4 extends AppCompatActivity {
}
