// Stand-in for the Truecaller OAuth SDK (com.truecaller.android.sdk:truecaller-sdk), which is not served by Maven Central.
package com.truecaller.android.sdk.oAuth;

public interface TcOAuthCallback {
    void onSuccess(TcOAuthData tcOAuthData);

    void onVerificationRequired(TcOAuthError tcOAuthError);

    void onFailure(TcOAuthError tcOAuthError);
}
