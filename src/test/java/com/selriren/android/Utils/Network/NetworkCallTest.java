/*
 * Sends one OTP request through NetworkCall to the server started by Servers.startAll and checks
 * which callback the reply reaches. Recorder supplies the Retrofit call, with an encrypted body or
 * an empty one, and records what the success or error callback is handed. send() then polls until
 * one of them has set its url.
 */
package com.selriren.android.Utils.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.selriren.android.EncryptionModel.EncryptionData;
import com.selriren.android.Utils.AES;
import com.selriren.android.Utils.MakeMyExam;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Call;
import stubs.server.Servers;

@RunWith(RobolectricTestRunner.class)
@Config(application = MakeMyExam.class)
public class NetworkCallTest {

    static final String OTP = "data_model/users/send_verification_otp";

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, before any request.
        Servers.startAll();
    }

    /** Sends one request through NetworkCall and waits (at most 10 s) for its callback. */
    static Recorder send(String url, boolean withBody) throws InterruptedException {
        Recorder recorder = new Recorder(withBody);
        new NetworkCall(RuntimeEnvironment.getApplication(), recorder).NetworkAPICall(url, "otp", false, false);
        // 200 rounds of 50 ms give the 10 s limit; idling the main looper after each sleep lets a
        // callback posted there run.
        for (int i = 0; i < 200 && recorder.url == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder;
    }

    @Test
    public void replyComesBackToSuccessCallBackUnderTheSameUrl() throws Exception {
        Recorder recorder = send(OTP, true);
        assertEquals(OTP, recorder.url);
        assertEquals("otp", recorder.typeApi);
        assertEquals("true", recorder.reply.optString("status"));
        // The server returns the mobile number sent in the encrypted body, here "9988776655".
        assertEquals("9988776655", recorder.reply.getJSONObject("data").optString("mobile"));
    }

    @Test
    public void errorReplyReachesErrorCallBack() throws Exception {
        // With an empty string instead of an encrypted body, the reply goes to ErrorCallBack with
        // a message saying it could not be read.
        Recorder recorder = send(OTP, false);
        assertEquals(OTP, recorder.url);
        assertFalse(recorder.success);
        assertTrue(recorder.error.contains("could not be read"));
    }

    static class Recorder implements NetworkCall.MyNetworkCallBack {
        final boolean withBody;
        /**
         * Both callbacks write url last and url is volatile, so once send() sees it non-null, the
         * fields written before it are visible too.
         */
        volatile String url, typeApi, error;
        JSONObject reply;
        boolean success;

        Recorder(boolean withBody) {
            this.withBody = withBody;
        }

        @Override
        public Call<String> getAPIB(String url, String apitype, APIInterface service) {
            if (!withBody) {
                return service.getOtpVerification("");
            }
            // The body is this EncryptionData serialized by Gson and passed through AES.encrypt,
            // the form in which getOtpVerification is sent here.
            EncryptionData data = new EncryptionData();
            data.setMobile("9988776655");
            data.setIs_registration("1");
            return service.getOtpVerification(AES.encrypt(new Gson().toJson(data)));
        }

        @Override
        public void SuccessCallBack(JSONObject jsonObject, String url, String apitype, boolean showprogress) {
            reply = jsonObject;
            success = true;
            typeApi = apitype;
            this.url = url;
        }

        @Override
        public void ErrorCallBack(String message, String url, String apitype) {
            error = message;
            typeApi = apitype;
            this.url = url;
        }
    }
}
