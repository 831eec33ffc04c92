package com.selriren.android.Zoom.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Rates a course. Opened from the course screen's rate button with the extras "courseId" and "is_purchased".
 * Only the class is needed by its callers so far.
 */
public class RattingActivity extends AppCompatActivity {
}
