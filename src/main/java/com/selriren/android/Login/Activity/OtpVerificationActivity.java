/*
 * Verifies the typed OTP. The Verify click checks that the field is not blank, then NetworkCall
 * asks getAPIB for the request, which sends the mobile extra and the trimmed OTP as AES-encrypted
 * JSON. SuccessCallBack saves the returned user with the c_code extra and finishes; a false status
 * or a failed call shows the message in a toast.
 */
package com.selriren.android.Login.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.selriren.android.EncryptionModel.EncryptionData;
import com.selriren.android.Model.User;
import com.selriren.android.R;
import com.selriren.android.Utils.AES;
import com.selriren.android.Utils.Network.APIInterface;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.SharedPreference;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * The OTP entry screen that the sign-in flow opens once an OTP has been sent. Takes the extras of
 * Helper.GoToOtpVerificationActivityOtp (mobile, c_code, ...); Verify sends the typed OTP to
 * send_verification_otp, and a match saves the signed-in user and returns to the launcher, which
 * goes on to the dashboard.
 */
public class OtpVerificationActivity extends AppCompatActivity implements NetworkCall.MyNetworkCallBack {

    private static final String SEND_OTP = "https://api.example/index.php/data_model/users/send_verification_otp";

    /**
     * Kept as a field because getAPIB reads it later, when NetworkCall builds the request, not
     * inside the click handler.
     */
    EditText otpET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        TextView sentTo = findViewById(R.id.otpSentToTV);
        otpET = findViewById(R.id.otpET);
        Button verify = findViewById(R.id.verifyOtpBtn);
        sentTo.setText(getString(R.string.otp_sent_to, getIntent().getStringExtra("c_code"), getIntent().getStringExtra("mobile")));
        verify.setOnClickListener(v -> {
            // Trimming first means an OTP made only of spaces counts as empty and never reaches
            // the server.
            if (TextUtils.isEmpty(otpET.getText().toString().trim())) {
                Toast.makeText(this, R.string.please_enter_otp, Toast.LENGTH_SHORT).show();
                return;
            }
            new NetworkCall(this, this).NetworkAPICall(SEND_OTP, "", true, false);
        });
    }

    @Override
    public Call<String> getAPIB(String url, String apitype, APIInterface service) {
        // Only mobile and otp are set, so with nulls left out the body is {"mobile":…,"otp":…}
        // before AES.encrypt.
        EncryptionData data = new EncryptionData();
        data.setMobile(getIntent().getStringExtra("mobile"));
        data.setOtp(otpET.getText().toString().trim());
        return service.getOtpVerification(AES.encrypt(new Gson().toJson(data)));
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String url, String apitype, boolean showprogress) {
        // Only the exact text true counts as success; a missing status reads as empty and goes to
        // the toast branch.
        if (jsonObject.optString("status").equals("true")) {
            User user = new Gson().fromJson(jsonObject.optJSONObject("data").toString(), User.class);
            // c_code is set after parsing, so the intent's value replaces any c_code that came in
            // the response data.
            user.c_code = getIntent().getStringExtra("c_code");
            SharedPreference.getInstance().setLoggedInUser(user);
            // Finishing returns to the screen below, whose onResume then finds the saved user.
            finish();
        } else {
            Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void ErrorCallBack(String message, String url, String apitype) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
