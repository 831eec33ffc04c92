package com.selriren.android.Courses.Interfaces;

import java.io.File;

/**
 * Told when a background download finishes: the result word and the file it wrote (null when none).
 */
public interface AsyncTaskCompleteListener {
    void onTaskComplete(String result, File file);
}
