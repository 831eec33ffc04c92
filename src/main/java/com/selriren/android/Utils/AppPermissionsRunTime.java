package com.selriren.android.Utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks at run time for the permissions in the list that are not granted yet.
 */
public class AppPermissionsRunTime {
    public enum MyPermissionConstants {
        PERMISSION_CAMERA("android.permission.CAMERA"),
        PERMISSION_RECORD_AUDIO("android.permission.RECORD_AUDIO"),
        PERMISSION_READ_EXTERNAL_STORAGE("android.permission.READ_EXTERNAL_STORAGE"),
        PERMISSION_WRITE_EXTERNAL_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE");

        public final String permission;

        MyPermissionConstants(String permission) {
            this.permission = permission;
        }
    }

    public static boolean checkPermission(Activity activity, ArrayList<MyPermissionConstants> list, int requestCode) {
        ArrayList<String> missing = new ArrayList<>();
        for (MyPermissionConstants p : list) {
            if (ContextCompat.checkSelfPermission(activity, p.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p.permission);
            }
        }
        if (missing.isEmpty()) return true;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
