package com.selriren.android.Utils.Network.retrofit;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.SharedPreference;

/**
 * Handles the auth_code of a failed API reply: auth_code "100" (session expired) drops the saved
 * login; the message is shown when asked for.
 */
public class RetrofitResponse {

    public static void GetApiData(Context context, String authCode, String message, boolean showMessage) {
        if ("100".equals(authCode)) {
            SharedPreference.getInstance().remove("loggedInUser");
            MakeMyExam.userId = "";
        }
        if (showMessage && context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
