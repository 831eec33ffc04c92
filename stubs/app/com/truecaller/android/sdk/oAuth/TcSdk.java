// Stand-in for the Truecaller OAuth SDK (com.truecaller.android.sdk:truecaller-sdk), which is not served by Maven Central.
// The Truecaller app is not on this device, so the one-tap flow is reported as not usable and an
// authorization request fails through the callback.
package com.truecaller.android.sdk.oAuth;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class TcSdk {
    public static final int ERROR_TYPE_TRUECALLER_NOT_INSTALLED = 11;

    private static TcSdk instance;
    private final TcSdkOptions options;

    private TcSdk(TcSdkOptions options) {
        this.options = options;
    }

    public static void init(TcSdkOptions options) {
        instance = new TcSdk(options);
    }

    public static TcSdk getInstance() {
        if (instance == null) {
            throw new IllegalStateException("TcSdk.init must be called first");
        }
        return instance;
    }

    public boolean isOAuthFlowUsable() {
        return false;
    }

    public void setOAuthState(String state) {
    }

    public void setOAuthScopes(String[] scopes) {
    }

    public void setCodeChallenge(String codeChallenge) {
    }

    public void getAuthorizationCode(Fragment fragment) {
        options.callback.onFailure(new TcOAuthError(ERROR_TYPE_TRUECALLER_NOT_INSTALLED, "Truecaller app not installed"));
    }

    public boolean onActivityResultObtained(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
