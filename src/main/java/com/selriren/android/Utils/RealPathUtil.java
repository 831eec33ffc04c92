/*
 * Turns a Uri into a filesystem path. A file Uri gives its path directly. Other Uris are queried
 * through the content resolver for the media DATA column, falling back to the Uri's own path when
 * the query finds nothing or throws.
 */
package com.selriren.android.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a picked content or file Uri.
 */
public class RealPathUtil {
    public static String getPath(Context context, Uri uri) {
        // A null Uri gives the empty string rather than null.
        if (uri == null) return "";
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor c = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                String path = c.getString(0);
                if (path != null) return path;
            }
        } catch (Exception ignored) {
        }
        return uri.getPath();
    }
}
