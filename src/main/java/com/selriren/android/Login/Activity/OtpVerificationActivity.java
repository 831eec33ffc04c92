package com.selriren.android.Login.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The OTP entry screen that the sign-in flow opens once an OTP has been sent.
 */
public class OtpVerificationActivity extends AppCompatActivity {
}
