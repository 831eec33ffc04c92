package com.selriren.android.folder.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A course folder's contents. Opened from the course screen (content_type "1") with the extras
 * "title", "firstTime", "study_data", "examprep", "frag_type", "is_combo", "content_type",
 * "tab_tile_visibility", "list", "tile_id", "tile_type" and "revert_api".
 * Only the class is needed by its callers so far.
 */
public class FolderActivity extends AppCompatActivity {
}
