package com.selriren.android.Utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.selriren.android.Model.User;

/**
 * The app's Application: holds the application context and the signed-in user's id for the
 * screens.
 */
public class MakeMyExam extends Application {

    private static Context appContext;

    public static String userId = "";
    public static boolean anythingChanges = false;
    public static boolean isDeliveryAddressNeeded = false;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        userId = getUserId_2();
        com.facebook.FacebookSdk.sdkInitialize(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /** The signed-in user's id: the saved user's, or userId when none is saved. */
    public static String getUserId_2() {
        User user = SharedPreference.getInstance().getLoggedInUser();
        return user != null && !TextUtils.isEmpty(user.getId()) ? user.getId() : userId;
    }

    /** The current time in seconds. */
    public static long getTime_server() {
        return System.currentTimeMillis() / 1000;
    }
}
