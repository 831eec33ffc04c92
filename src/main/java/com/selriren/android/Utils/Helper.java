package com.selriren.android.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers the screens share: network state, navigation, toasts and dialogs, keyboard,
 * input checks and formatting.
 */
public class Helper {

    /** Size (dp) of a grid tile. */
    public static float grideHeight = 120f;
    public static float grideWidth = 100f;

    private static ProgressDialog progressDialog;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static void showInternetToast(Context context) {
        Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    public static void showProgressDialog(Context context) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void gotoActivity(Intent intent, Activity activity) {
        activity.startActivity(intent);
    }

    public static void gotoActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void gotoActivity_finish(Intent intent, Activity activity) {
        activity.startActivity(intent);
        activity.finish();
    }

    public static void setThumbnailImage(Context context, String url, Drawable placeholder, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** Light status bar (dark icons). */
    public static void setSystemBarLight(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Allows screenshots of the screen (clears FLAG_SECURE). */
    public static void enableScreenShot(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static float convertDpToPixel(int dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void closeHideKeyboard(Activity activity) {
        closeKeyboard(activity);
        hideSoftKeyboard(activity);
    }

    /** Logs msg under tag at the level type ("e", "w", "i", "d"; else verbose). */
    public static void logPrinter(String tag, String type, String msg, String extra) {
        String text = TextUtils.isEmpty(extra) ? String.valueOf(msg) : msg + " " + extra;
        switch (String.valueOf(type)) {
            case "e":
                Log.e(tag, text);
                break;
            case "w":
                Log.w(tag, text);
                break;
            case "i":
                Log.i(tag, text);
                break;
            case "d":
                Log.d(tag, text);
                break;
            default:
                Log.v(tag, text);
        }
    }

    public static String GetText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static String getTextFromEditText(EditText editText) {
        return GetText(editText);
    }

    /** Marks an empty field as required; returns false (not valid). */
    public static boolean DataNotValid(EditText editText, Context context) {
        editText.setError("This field is required");
        editText.requestFocus();
        return false;
    }

    /** Marks a field as invalid, type 1 an email and 2 a mobile number; returns false (not valid). */
    public static boolean DataNotValid(EditText editText, int type, Context context) {
        editText.setError(type == 1 ? "Please enter a valid email" : type == 2 ? "Please enter a valid mobile number" : "Please enter a valid value");
        editText.requestFocus();
        return false;
    }

    /** Shows error under a field, or hides it when error is null. */
    public static void enableErrorInTextview(TextView textView, String error) {
        if (error == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(error);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public static boolean isInValidIndianMobile(String mobile) {
        return mobile == null || !mobile.matches("[6-9][0-9]{9}");
    }

    public static boolean checkMobileNumber(String mobile) {
        return !isInValidIndianMobile(mobile);
    }

    /** "+91" gives 91; anything that is not a number gives 91 (India). */
    public static int converToIntCountryCode(String code) {
        try {
            return Integer.parseInt(code.replace("+", "").trim());
        } catch (Exception e) {
            return 91;
        }
    }

    public static boolean IsValidUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    public static String removeHTML(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /** "10:30 am" gives "10:30 AM". */
    public static String changeAMPM(String time) {
        return time.replace("am", "AM").replace("pm", "PM");
    }

    /** A date from epoch milliseconds, as "dd MMM yyyy". */
    public static String getdate(long millis) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(millis));
    }

    /** The push token saved for this device ("device_token"). */
    public static String getFirebaseToken(Context context) {
        return SharedPreference.getInstance().getString("device_token");
    }

    /** The signed-in user's JWT ("jwt"), saved at sign-in. */
    public static String getUserJWT() {
        return SharedPreference.getInstance().getString("jwt");
    }

    /** Whether the user's mobile number is shown floating over videos ("is_floating_mobile" = "1"). */
    public static boolean isShowingFloatingMobile() {
        return "1".equals(SharedPreference.getInstance().getString("is_floating_mobile"));
    }

    public static void shareCourse(Activity activity, String courseId, String isCombo, String parentId, String courseName, String image, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + courseName + "\ncourse_id=" + courseId + "&parent_id=" + parentId + "&is_combo=" + isCombo);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /** Opens the OTP screen for the number an OTP was just sent to. */
    public static void GoToOtpVerificationActivityOtp(Activity activity, String email, int type, String from, String fragType,
                                                      boolean isPhone, Drawable countryFlag, String cCode, String mobile,
                                                      String socialType, String isSocial, String cName, String cNameCode) {
        Intent intent = new Intent(activity, com.selriren.android.Login.Activity.OtpVerificationActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("type", type);
        intent.putExtra("from", from);
        intent.putExtra("frag_type", fragType);
        intent.putExtra("is_phone", isPhone);
        intent.putExtra("c_code", cCode);
        intent.putExtra("mobile", mobile);
        intent.putExtra("social_type", socialType);
        intent.putExtra("is_social", isSocial);
        intent.putExtra("c_name", cName);
        intent.putExtra("c_name_code", cNameCode);
        activity.startActivity(intent);
    }

    /**
     * Lets the user pick one of the payment gateways in list (each {"name", "mode_name"}); the pick
     * goes to check.onPaymentType(name, data), closing the dialog otherwise to onPaymentTypeCancel.
     */
    public static void callPaymentTypeDialog(Activity activity, ArrayList<JsonObject> list, PaymentTypeCheck check, JSONObject data) {
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            JsonObject item = list.get(i);
            names[i] = (item.has("mode_name") ? item.get("mode_name") : item.get("name")).getAsString();
        }
        final boolean[] picked = {false};
        new AlertDialog.Builder(activity)
                .setTitle("Select payment mode")
                .setItems(names, (dialog, which) -> {
                    picked[0] = true;
                    check.onPaymentType(list.get(which).get("name").getAsString(), data);
                })
                .setOnDismissListener(dialog -> {
                    if (!picked[0]) check.onPaymentTypeCancel();
                })
                .show();
    }

    /**
     * Opens the live class / YouTube screen (LiveStreamingYoutube) for a video, with the extras it reads.
     */
    public static void GoToLiveVideoActivity(String chatNode, Context context, String url, String live, String videoId,
                                             String videoName, String isAudio, String thumbnail, String isLocked,
                                             String courseId, String pos, String parentId, String tileId, String tileType,
                                             String bookmark, String isVedLive, ArrayList<com.selriren.android.Model.Video> list) {
        Intent intent = new Intent(context, com.selriren.android.player.LiveStreamingYoutube.class);
        intent.putExtra("video_link", url);
        intent.putExtra("live", live);
        intent.putExtra("is_ved_live", isVedLive);
        intent.putExtra("isaudio", isAudio);
        intent.putExtra("video_id", videoId);
        intent.putExtra("video_name", videoName);
        intent.putExtra("Chat_node", chatNode);
        intent.putExtra("islocked", isLocked);
        intent.putExtra("courseid", courseId);
        intent.putExtra("parentid", parentId);
        intent.putExtra("tileid", tileId);
        intent.putExtra("tiletype", tileType);
        intent.putExtra("bookmark", bookmark);
        intent.putExtra("pos", pos);
        intent.putExtra("thumbnail", thumbnail);
        intent.putExtra("all_videos_list", new com.google.gson.Gson().toJson(list));
        context.startActivity(intent);
    }

    /** The recorded-video (AWS) player screen; it is not part of this repository, so it is named by class name. */
    public static void GoToLiveAwsVideoActivity(String videoType, String chatNode, Context context, String videoId,
                                                String type, String id, String title, String isAudio, String thumbnail,
                                                String courseId, String tileId, String tileType, String isLocked, String pos,
                                                String parentId, String startDate, ArrayList<com.selriren.android.Model.Video> list) {
        context.startActivity(awsIntent(context, "LiveAwsVideoActivity", videoType, chatNode, videoId, title, isAudio, thumbnail,
                courseId, tileId, tileType, isLocked, pos, parentId, startDate, list));
    }

    /** As GoToLiveAwsVideoActivity, for the live-recording player screen. */
    public static void GoToLiveAwsVideoActivity1(String videoType, String chatNode, Context context, String videoId,
                                                 String type, String id, String title, String isAudio, String thumbnail,
                                                 String courseId, String tileId, String tileType, String isLocked, String pos,
                                                 String parentId, String startDate, ArrayList<com.selriren.android.Model.Video> list) {
        context.startActivity(awsIntent(context, "LiveAwsVideoActivity1", videoType, chatNode, videoId, title, isAudio, thumbnail,
                courseId, tileId, tileType, isLocked, pos, parentId, startDate, list));
    }

    /** The DRM player screen, with the user's id and device id; not part of this repository either. */
    public static void GoToVideoCryptActivity(Context context, String vdcId, String userId, String deviceId, String videoType,
                                              String chatNode, String videoId, String type, String id, String title,
                                              String isAudio, String thumbnail, String courseId, String tileId, String tileType,
                                              String isLocked, String pos, String parentId, String startDate, String isDownload,
                                              ArrayList<com.selriren.android.Model.Video> list) {
        Intent intent = awsIntent(context, "VideoCryptActivity", videoType, chatNode, videoId, title, isAudio, thumbnail,
                courseId, tileId, tileType, isLocked, pos, parentId, startDate, list);
        intent.putExtra("vdc_id", vdcId);
        intent.putExtra("user_id", userId);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    private static Intent awsIntent(Context context, String screen, String videoType, String chatNode, String videoId,
                                    String title, String isAudio, String thumbnail, String courseId, String tileId,
                                    String tileType, String isLocked, String pos, String parentId, String startDate,
                                    ArrayList<com.selriren.android.Model.Video> list) {
        Intent intent = new Intent().setClassName(context, context.getPackageName() + ".player." + screen);
        intent.putExtra("video_type", videoType);
        intent.putExtra("Chat_node", chatNode);
        intent.putExtra("video_id", videoId);
        intent.putExtra("video_name", title);
        intent.putExtra("isaudio", isAudio);
        intent.putExtra("thumbnail", thumbnail);
        intent.putExtra("courseid", courseId);
        intent.putExtra("tileid", tileId);
        intent.putExtra("tiletype", tileType);
        intent.putExtra("islocked", isLocked);
        intent.putExtra("pos", pos);
        intent.putExtra("parentid", parentId);
        intent.putExtra("start_date", startDate);
        intent.putExtra("all_videos_list", new com.google.gson.Gson().toJson(list));
        return intent;
    }

    /**
     * Opens a PDF full screen (PdfDetailScreen).
     */
    public static void GoToWebViewPDFActivity(Context context, String id, String url, boolean isDownload, String title, String courseId) {
        Intent intent = new Intent(context, com.selriren.android.Courses.Activity.PdfDetailScreen.class);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("pdf_name", title);
        intent.putExtra("is_download", isDownload);
        intent.putExtra("course_id", courseId);
        context.startActivity(intent);
    }
}
