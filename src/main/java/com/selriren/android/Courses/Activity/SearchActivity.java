package com.selriren.android.Courses.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Course/book search screen, opened with "couse_type", "cat_type" and "allsubcatindex".
 */
public class SearchActivity extends AppCompatActivity {
}
