/*
 * Sends one API request and routes its reply. The constructor holds a context and the callback.
 * NetworkAPICall asks that callback's getAPIB for a Call built on one shared service, optionally
 * shows a progress dialog, and enqueues the call. When the call finishes on the main thread, the
 * dialog is dismissed and either SuccessCallBack or ErrorCallBack runs. The Retrofit service is a
 * static created once for the whole process, while the dialog belongs to each NetworkCall, which
 * is meant for one request at a time.
 */
package com.selriren.android.Utils.Network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selriren.android.R;
import com.selriren.android.Utils.MakeMyExam;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Runs one API request: the caller's getAPIB builds it for the given url, Retrofit sends it to the
 * server named by the api_base_url setting, and the reply goes back to SuccessCallBack (or a failure
 * to ErrorCallBack) with the same url and typeApi strings.
 */
public class NetworkCall {

    /**
     * Shared by all instances. It is built lazily by getService, and the base URL is read only on
     * that first build.
     */
    private static APIInterface apiService;

    private final Context context;
    private final MyNetworkCallBack myNetworkCallBack;
    /**
     * Per-request dialog. It is set only while a request shown with progress is running and is
     * reset to null by dismissProgress.
     */
    private ProgressDialog progressDialog;

    public NetworkCall(Context context, MyNetworkCallBack myNetworkCallBack) {
        this.context = context;
        this.myNetworkCallBack = myNetworkCallBack;
    }

    public void NetworkAPICall(final String url, final String typeApi, final boolean showprogress, boolean isCancelable) {
        // getAPIB may return null to skip the request. In that case no dialog is shown and neither
        // callback runs.
        Call<String> call = myNetworkCallBack.getAPIB(url, typeApi, getService(context));
        if (call == null) {
            return;
        }
        // A dialog needs an activity window, so no dialog appears for non-Activity contexts or an
        // activity that is already finishing.
        if (showprogress && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(isCancelable);
            progressDialog.show();
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                // A non-2xx status or an empty body counts as an error. The message is the HTTP
                // reason phrase unless the error body can be read, and a failure while reading it
                // is ignored, so the reason phrase stays.
                if (!response.isSuccessful() || response.body() == null) {
                    String error = response.message();
                    try {
                        if (response.errorBody() != null) {
                            error = response.errorBody().string();
                        }
                    } catch (Exception ignored) {
                    }
                    myNetworkCallBack.ErrorCallBack(error, url, typeApi);
                    return;
                }
                try {
                    // The reply must be a JSON object, so an array or plain text goes to
                    // ErrorCallBack with the parser's message. A JSONException thrown by
                    // SuccessCallBack itself is routed the same way.
                    myNetworkCallBack.SuccessCallBack(new JSONObject(response.body()), url, typeApi, showprogress);
                } catch (JSONException e) {
                    myNetworkCallBack.ErrorCallBack(e.getMessage(), url, typeApi);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                // String.valueOf turns a null exception message into the text "null" rather than
                // passing null on.
                myNetworkCallBack.ErrorCallBack(String.valueOf(t.getMessage()), url, typeApi);
            }
        });
    }

    /**
     * Safe to call when no dialog was shown. Clearing the field keeps a finished request from
     * touching an old dialog.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * One Retrofit service for the app, on the api_base_url setting. Each request carries the
     * signed-in user's id (header "userid"); replies are handed over on the main thread.
     */
    static synchronized APIInterface getService(Context context) {
        // The lock ensures that concurrent first calls build only one service. The context is used
        // only to read the base URL, through the application context.
        if (apiService == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            // The interceptor reads the user id on every request, not once, so logging in or out
            // after the service exists changes the header of later requests.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("userid", String.valueOf(MakeMyExam.getUserId_2())).build()))
                    .build();
            // Posting callbacks through the main looper lets SuccessCallBack and ErrorCallBack
            // touch views directly.
            apiService = new Retrofit.Builder()
                    .baseUrl(context.getApplicationContext().getString(R.string.api_base_url))
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build()
                    .create(APIInterface.class);
        }
        return apiService;
    }

    /**
     * Implemented by callers such as MainFragment. The url and apitype strings they pass in come
     * back unchanged with the reply, so one implementation can serve several requests.
     */
    public interface MyNetworkCallBack {
        Call<String> getAPIB(String url, String apitype, APIInterface service);

        void SuccessCallBack(JSONObject jsonObject, String url, String apitype, boolean showprogress) throws JSONException;

        void ErrorCallBack(String message, String url, String apitype);
    }
}
